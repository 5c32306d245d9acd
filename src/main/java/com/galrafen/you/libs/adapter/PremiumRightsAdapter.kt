/*
 * A list of plain text lines: each string in the given list becomes one row whose tv_right text is
 * that string, and a null list shows no rows.
 */
package com.galrafen.you.libs.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sedux.freyr.R
/**
 * The rights of the limited-time premium offer (PMatch), one line of text each.
 */
class PremiumRightsAdapter(private val rights: List<String>?) :
    RecyclerView.Adapter<PremiumRightsAdapter.RightHolder>() {

    class RightHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_right)
    }

    /**
     * A null list counts as zero rows, so onBindViewHolder is only reached when rights holds at
     * least position + 1 entries.
     */
    override fun getItemCount(): Int = rights?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RightHolder =
        RightHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_right, parent, false))

    override fun onBindViewHolder(holder: RightHolder, position: Int) {
        holder.text.text = rights!![position]
    }
}
