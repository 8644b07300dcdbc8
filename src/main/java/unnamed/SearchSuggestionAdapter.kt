/*
 * Shows Baidu suggestion results as list rows and sends a tap on a row's navigation view to one
 * stored callback. The click handler looks the item up by position, skips stale positions, then
 * calls whichever callback was set last.
 */
package unnamed

import com.baidu.mapapi.search.sug.SuggestionResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evravio.navigation.jdzndh.R

class SearchSuggestionAdapter : BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder>(
    R.layout.item_search_result
) {

    private var itemClickListener
            : ((SuggestionResult.SuggestionInfo) -> Unit)? = null

    init {
        setOnItemChildClickListener { adapter, view, position ->
            val info = getItemSafely(position)
            // If no callback is set or the position is outside data, the tap does nothing.
            info?.let {
                itemClickListener?.invoke(it)
            }
        }
        // Only clicks on this child view reach the handler above.
        addChildClickViewIds(R.id.rl_result_pre_navigation)
    }

    override fun convert(holder: BaseViewHolder, item: SuggestionResult.SuggestionInfo) {
        bindItem(holder, item)
    }

    private fun bindItem(holder: BaseViewHolder, info: SuggestionResult.SuggestionInfo) {
        holder.setText(R.id.tv_search_result_title, info.key)
        holder.setText(
            R.id.tv_search_result_address,
            if (info.address.isEmpty()) info.key else info.address
        )
    }

    private fun getItemSafely(position: Int): SuggestionResult.SuggestionInfo? {
        return if (position in 0..<data.size) data[position] else null
    }

    // 外部设置点击监听
    fun setItemClickListener(listener: ((SuggestionResult.SuggestionInfo) -> Unit)?) {
        this.itemClickListener = listener
    }

    fun getItemClickListener(): ((SuggestionResult.SuggestionInfo) -> Unit)? = itemClickListener


    fun setItemClickCallback(listener: (SuggestionResult.SuggestionInfo) -> Unit) {
        // Same field as setItemClickListener, so the later of the two calls wins.
        itemClickListener = listener
    }
}
