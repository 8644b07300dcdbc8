/*
 * Shows the bin's notes, each note's text as one item (laid out by a FlexboxLayoutManager).
 */
package com.evravio.navigation.jdzndh.dustbin

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evravio.navigation.jdzndh.R
import com.evravio.navigation.jdzndh.dustbin.bean.DustbinBean

/**
 * Shows the bin's notes in a RecyclerView, one text item per DustbinBean. setData replaces the
 * whole list and calls notifyDataSetChanged, so every row is bound again. onBindViewHolder puts
 * the note's content into the holder's tv_content view. Holder finds that view once, when the
 * item_dustbin layout is inflated with the adapter's context. Until setData is called the list is
 * empty and no rows show.
 */
class DustbinAdapter(private val context: Context) : RecyclerView.Adapter<DustbinAdapter.Holder>() {

    private var list: List<DustbinBean> = emptyList()

    fun setData(list: List<DustbinBean>) {
        this.list = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_dustbin, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.content.text = list[position].content
    }

    override fun getItemCount(): Int = list.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val content: TextView = view.findViewById(R.id.tv_content)
    }
}
