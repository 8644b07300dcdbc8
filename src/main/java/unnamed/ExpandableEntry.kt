/*
 * Lets an entry report its list item type from its expanded state, so an adapter can pick a layout
 * for each state.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

internal interface ExpandableEntry : MultiItemEntity {

    // 展开与收起状态使用不同的条目类型
    override val itemType: Int
        get() = if (isExpanded)
            ExpandableEntry.TYPE_EXPANDED else
            ExpandableEntry.TYPE_COLLAPSED
    val isExpanded: Boolean

    companion object {
        const val TYPE_EXPANDED = -99
        const val TYPE_COLLAPSED = -100
    }

}
