/*
 * Shows a vertical list of BQCCoverBean items that toggle on click. The init block installs a
 * vertical LinearLayoutManager, sets itself as adapter, adds a spacing decoration and then stores
 * the callback. Selection lives in each bean's own flag, so convertData draws one of two styles
 * from it, and a click flips the flag, restyles the row in place and reports back.
 */
package ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.ClickDebouncer
import com.norrero.moon.register.bean.BQCCoverBean
import com.sedux.freyr.R
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder
import ui.decor.SpacingItemDecoration

class SelectableAdapter<T : BQCCoverBean>(recyclerView: RecyclerView, selectionCallback: SelectionCallback) : SeduxOverlayGird<T, BaseViewHolder>(recyclerView, R.layout.lp_msguser) {
    /**
     * Null until init finishes; with no callback, canSelect can't return true, so clicks do
     * nothing.
     */
    private var selectionCallback: SelectionCallback? = null

    /**
     * canSelect is asked before every toggle, for deselecting as well as selecting; onSelected
     * runs after the flag has flipped and the row has been restyled.
     */
    interface SelectionCallback {
        fun onSelected(t: BQCCoverBean)
        fun canSelect(t: BQCCoverBean): Boolean
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = this
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                mContext.resources.getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention),
                0, 0, 0, 0
            )
        )
        this.selectionCallback = selectionCallback
    }

    override fun convertData(baseViewHolder: BaseViewHolder?, t: T, position: Int, isScrolling: Boolean) {
        baseViewHolder?.findTextView(R.id.tv_name)?.text = t.getName()
        // Both branches set the background, icon and text colour, so a recycled holder never keeps
        // the previous item's look.
        if (!t.isSelect()) {
            baseViewHolder?.findLinearLayout(io.rong.imkit.R.id.ll_contain)?.setBackgroundResource(R.drawable.s_name)
            baseViewHolder?.findImageView(R.id.iv_select)?.setImageResource(R.drawable.gift_decoration)
            baseViewHolder?.findTextView(R.id.tv_name)?.setTextColor(ContextCompat.getColor(mContext, R.color.densityTimerFantasies))
        } else {
            baseViewHolder?.findLinearLayout(io.rong.imkit.R.id.ll_contain)?.setBackgroundResource(R.drawable.i_point)
            baseViewHolder?.findImageView(R.id.iv_select)?.setImageResource(R.drawable.videolayout_settings)
            baseViewHolder?.findTextView(R.id.tv_name)?.setTextColor(ContextCompat.getColor(mContext, R.color.selectionChoosesexCopy_w5))
        }


        // A new listener is set on each bind, so it always acts on the item currently bound to
        // this holder.
        baseViewHolder?.findLinearLayout(io.rong.imkit.R.id.ll_contain)?.setOnClickListener(View.OnClickListener { v ->
            if (selectionCallback?.canSelect(t) == true) {
                ClickDebouncer.debounce(v)
                // The bean is changed directly with no notify call; the three views are restyled
                // by hand below to match convertData.
                t.setSelect(!t.isSelect())
                if (!t.isSelect()) {
                    baseViewHolder?.findTextView(R.id.tv_name)?.setTextColor(ContextCompat.getColor(mContext, R.color.densityTimerFantasies))
                    baseViewHolder?.findLinearLayout(io.rong.imkit.R.id.ll_contain)?.setBackgroundResource(R.drawable.s_name)
                    baseViewHolder?.findImageView(R.id.iv_select)?.setImageResource(R.drawable.gift_decoration)
                } else {
                    baseViewHolder?.findLinearLayout(io.rong.imkit.R.id.ll_contain)?.setBackgroundResource(R.drawable.i_point)
                    baseViewHolder?.findImageView(R.id.iv_select)?.setImageResource(R.drawable.videolayout_settings)
                    baseViewHolder?.findTextView(R.id.tv_name)?.setTextColor(ContextCompat.getColor(mContext, R.color.selectionChoosesexCopy_w5))
                }
                selectionCallback?.onSelected(t)
            }
        })
    }
}
