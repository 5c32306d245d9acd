/*
 * Shows a vertical list of cover groups, one row per group, each with the group name and a
 * FlowLayout of chips. The chips are built by hand, one per cover, from the same vf_user_pugin
 * layout and the same two backgrounds that CoverSelectAdapter uses. A tap on a chip goes through
 * the same SelectCallback interface, which may refuse the change. If it accepts, isSelect is
 * flipped on the cover bean and that chip is repainted. Rebinding therefore redraws each chip from
 * the stored flags. The init block sets up the layout manager, the adapter and the spacing on the
 * given RecyclerView.
 */
package com.norrero.moon.register.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrero.moon.register.bean.BQCCoverBean
import com.norrero.moon.register.bean.CoverGroup
import com.sedux.freyr.R
import com.galrafen.you.libs.widget.FlowLayout
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder
import ui.decor.SpacingItemDecoration
import app.util.ImageLoader2

/**
 * Reusing CoverSelectAdapter.SelectCallback lets one callback rule on taps in both adapters.
 */
class QYFull<T : CoverGroup>(recyclerView: RecyclerView, selectCallback: CoverSelectAdapter.SelectCallback) :
    SeduxOverlayGird<T, BaseViewHolder>(recyclerView, R.layout.rn_query) {
    private val selectCallback: CoverSelectAdapter.SelectCallback

    init {
        val layoutManager: LinearLayoutManager =
            object : LinearLayoutManager(
                mContext,
                VERTICAL,
                false
            ) {
                // Rows default to full width and wrap_content height, so each FlowLayout has the
                // whole row width to wrap its chips into.
                override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                    return RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                }
            }
        // Auto-measure lets the RecyclerView take its size from the measured rows.
        layoutManager.setAutoMeasureEnabled(true)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(this)
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                mContext.getResources()
                    .getDimensionPixelOffset(io.rong.imkit.R.dimen.kernelNewlikeOnly), 0, 0, 0, 0
            )
        )
        this.selectCallback = selectCallback
    }

    /**
     * The tapped chip's root view is captured in the click closure and passed in as itemView, so
     * only that chip is repainted, not the whole group row.
     */
    private fun toggleSelection(beans: List<BQCCoverBean>, index: Int, itemView: View, view: View?) {
        if (selectCallback.canSelect(beans[index])) {
            beans[index].isSelect = !beans[index].isSelect
            if (!beans[index].isSelect) {
                val view = itemView.findViewById<View>(io.rong.imkit.R.id.ll_contain)
                if (view != null) {
                    view.setBackgroundResource(R.drawable.xf_blur)
                }
            } else {
                val view = itemView.findViewById<View>(io.rong.imkit.R.id.ll_contain)
                if (view != null) {
                    view.setBackgroundResource(R.drawable.oz_realtime_rules)
                }
            }
        }
    }

    /**
     * Every bind rebuilds the chips from scratch. removeAllViews runs first because the holder may
     * still hold chips from another group. For example, a holder that showed 5 chips and is
     * rebound to a group of 3 ends up with exactly 3.
     */
    override fun convertData(holder: BaseViewHolder?, coverGroup: T, position: Int, isRefresh: Boolean) {
        val view = holder?.getTextView(R.id.tv_name)
        if (view != null) {
            view.text = coverGroup.getName()
        }
        val beans: List<BQCCoverBean> = coverGroup.getCovers()

        (holder?.findView(R.id.flow_layout) as FlowLayout?)?.removeAllViews()
        // Each chip is inflated with a null parent, so the layout_* attributes on its XML root are
        // ignored. It gets whatever default params FlowLayout supplies in addView.
        for (index in 0..<beans.size) {
            val itemView = LayoutInflater.from(mContext).inflate(R.layout.vf_user_pugin, null)
            val textView = itemView.findViewById<TextView>(R.id.tv_name)
            val imageView = itemView.findViewById<ImageView>(R.id.iv_select)

            textView.text = beans[index].getName()
            if (!beans[index].isSelect) {
                val view = itemView.findViewById<View>(io.rong.imkit.R.id.ll_contain)
                if (view != null) {
                    view.setBackgroundResource(R.drawable.xf_blur)
                }
            } else {
                val view = itemView.findViewById<View>(io.rong.imkit.R.id.ll_contain)
                if (view != null) {
                    view.setBackgroundResource(R.drawable.oz_realtime_rules)
                }
            }
            val view1 = itemView.findViewById<View>(io.rong.imkit.R.id.ll_contain)
            if (view1 != null) {
                view1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The closure captures this group's list and the loop index, so the toggle
                        // flips beans[index] of the group bound at that moment.
                        toggleSelection(beans, index, itemView, v)
                    }
                })
            }

            // With a null holder the chip is still built but never attached to any layout.
            if (holder != null) {

                val flow_layout = holder.findView(R.id.flow_layout) as FlowLayout?
                if (flow_layout != null) {
                    flow_layout.addView(itemView)
                }
            }

            // The icon is shown only for a non-empty icon string. There is no selectable switch
            // here as there is in CoverSelectAdapter.
            if (TextUtils.isEmpty(beans[index].getIcon())) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                ImageLoader2.loadImage(imageView, beans[index].getIcon())
            }
        }
    }

    /**
     * Returns the base class's holder unchanged.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        return viewHolder
    }
}
