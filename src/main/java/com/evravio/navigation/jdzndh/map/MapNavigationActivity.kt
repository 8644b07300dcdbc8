/*
 * Destination search and route planning. It receives the current fix (currentLocation), its city
 * and its address (addrStr), shows the address as the start, asks the suggestion search for each
 * keyword typed in that city and lists the results with SearchSuggestionAdapter. A tap on a row's
 * navigation view hands the route from the current fix to that suggestion's point to the navigation
 * SDK's route planning; the planned length or a failure is shown as a toast. Back closes the page.
 */
package com.evravio.navigation.jdzndh.map

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.IBNRoutePlanManager
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.base.BaseActivity
import unnamed.SearchSuggestionAdapter
import unnamed.Toaster
import unnamed.onClick

class MapNavigationActivity : BaseActivity() {

    private var currentLocation: BDLocation? = null
    private var city: String? = null
    private var addrStr: String? = null
    private val suggestionSearch = SuggestionSearch.newInstance()
    private val adapter = SearchSuggestionAdapter()

    override fun setLayoutId(): Int = R.layout.activity_map_navigation

    override fun initView(savedInstanceState: Bundle?) {
        currentLocation = intent.getParcelableExtra("currentLocation")
        city = intent.getStringExtra("city")
        addrStr = intent.getStringExtra("addrStr")

        findViewById<ImageView>(R.id.iv_back).onClick { finish() }
        findViewById<TextView>(R.id.tv_start_address).text = addrStr
        val list = findViewById<RecyclerView>(R.id.rv_search_result)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        adapter.setItemClickListener { planRoute(it) }

        suggestionSearch.setOnGetSuggestionResultListener { adapter.setList(it.allSuggestions) }
        findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString().trim()
                // An empty keyword empties the list instead of asking the search.
                if (keyword.isEmpty()) adapter.setList(null)
                else suggestionSearch.requestSuggestion(SuggestionSearchOption().keyword(keyword).city(city))
            }
        })
    }

    override fun initData() {
    }

    private fun planRoute(info: SuggestionResult.SuggestionInfo) {
        val location = currentLocation ?: return
        val nodes = listOf(
            BNRoutePlanNode(location.latitude, location.longitude, addrStr),
            BNRoutePlanNode(info.pt.latitude, info.pt.longitude, info.key)
        )
        BaiduNaviManagerFactory.getRoutePlanManager().routePlanToNavi(nodes, object : IBNRoutePlanManager.OnRoutePlanListener {
            override fun onRoutePlanSuccess(distance: Double) {
                Toaster.show("路线规划成功，全程约%.1f公里".format(distance / 1000))
            }

            override fun onRoutePlanFailed(errorCode: Int) {
                Toaster.show("路线规划失败，请稍后重试")
            }
        })
    }

    override fun onDestroy() {
        suggestionSearch.destroy()
        super.onDestroy()
    }
}
