/*
 * Stand-in for the Baidu search SDK's SuggestionSearch (the suggestion server): answers a keyword
 * in a city with the places of that city in pois.json whose name contains the keyword, in file
 * order. The answer is delivered on the main looper, as the SDK delivers server replies.
 */
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        try (InputStream in = SuggestionSearch.class.getResourceAsStream("/com/baidu/mapapi/search/sug/pois.json")) {
            JSONArray pois = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < pois.length(); i++) {
                JSONObject poi = pois.getJSONObject(i);
                if (poi.getString("city").equals(option.city) && poi.getString("key").contains(option.keyword)) {
                    SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                    info.key = poi.getString("key");
                    info.address = poi.optString("address");
                    info.city = poi.getString("city");
                    info.pt = new LatLng(poi.getDouble("lat"), poi.getDouble("lng"));
                    found.add(info);
                }
            }
        } catch (java.io.IOException | JSONException e) {
            return false;
        }
        handler.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(new SuggestionResult(found));
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
