/*
 * Binds one page per product and keeps the index of the selected one. A caller moves the selection
 * with select and reads it back with getSelected; select rebinds the old and new pages, and each
 * bind redraws the selected state and every text field. Currency symbols come from CurrencyUtils
 * on each bind.
 */
package com.galrafen.you.libs.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CurrencyUtils
import com.galrafen.you.libs.bean.SeduxFratureError
import com.sedux.freyr.R
/**
 * Pages of a ViewPager2, one price (product) each: title, price with its unit, the crossed-out
 * price and the saving. The selected product is the page the pager settled on (select).
 */
class PriceAdapter<T : SeduxFratureError>(private val items: List<T>) :
    RecyclerView.Adapter<PriceAdapter.PriceHolder>() {

    /**
     * Starts at 0, so the first product is selected until select is called; with an empty list
     * getSelected returns null.
     */
    private var selected = 0

    class PriceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
        val price: TextView = view.findViewById(R.id.tv_price)
        val unit: TextView = view.findViewById(R.id.tv_time_unit)
        val crossedPrice: TextView = view.findViewById(R.id.tv_crossed_price)
        val saving: TextView = view.findViewById(R.id.tv_saving)
    }

    /** The selected product; null when there is none. */
    fun getSelected(): T? = items.getOrNull(selected)

    fun select(position: Int) {
        // Repeats and out-of-range indexes are ignored: with three items, select(3) or select(-1)
        // keeps the current selection.
        if (position == selected || position !in items.indices) return
        val old = selected
        selected = position
        // Both rows are rebound so the old page loses its selected state and the new page gains
        // it.
        notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PriceHolder =
        PriceHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_price_page, parent, false))

    override fun onBindViewHolder(holder: PriceHolder, position: Int) {
        val item = items[position]
        val currency = CurrencyUtils.getLocalCurrencySymbol()
        holder.itemView.isSelected = position == selected
        holder.title.text = item.title ?: item.category
        holder.price.text = currency + item.price
        // A null time_unit leaves the unit blank; "month" shows "/month".
        holder.unit.text = item.time_unit?.let { "/$it" } ?: ""
        holder.crossedPrice.text = item.crossed_price?.let { currency + it } ?: ""
        // The flag is OR-ed in, so rebinding a reused holder leaves it set and does not toggle it
        // off.
        holder.crossedPrice.paintFlags = holder.crossedPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // A saving of 0 shows nothing, and 25 shows "25%".
        holder.saving.text = if (item.saving != 0) "${item.saving}%" else ""
    }
}
