/*
 * Stand-in for the Baidu search SDK's OnGetSuggestionResultListener: receives a search's result.
 */
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
