/*
 * Binds selectable cover items into a RecyclerView and lets taps toggle them. Each row shows the
 * bean's name, picks one of two backgrounds from its isSelect flag, and may show an icon. A tap
 * first asks SelectCallback whether the bean may change. If allowed, the code flips isSelect on
 * the bean itself and repaints that row's background in place. The init block attaches the
 * adapter, a FlowLayoutManager and a spacing decoration to the RecyclerView, so creating the
 * adapter is enough to show it.
 */
package com.norrero.moon.register.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import click.ClickDebouncer
import com.norrero.moon.me.adapter.SeduxCompat
import com.norrero.moon.register.bean.BQCCoverBean
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager
import io.rong.imkit.R
import app.util.ImageLoader2

/**
 * When selectable is false, every row hides its icon view whatever the bean's icon holds; it does
 * not affect whether a tap can toggle the row.
 */
class CoverSelectAdapter<T : BQCCoverBean?>(
    recyclerView: RecyclerView,
    selectCallback: SelectCallback,
    private val selectable: Boolean = true
) : SeduxOverlayGird<T, BaseViewHolder?>(
    recyclerView,
    com.sedux.freyr.R.layout.vf_user_pugin
) {
    private val selectCallback: SelectCallback

    init {
        // FlowLayoutManager places rows one after another and wraps them onto new lines instead of
        // stacking them vertically.
        recyclerView.setLayoutManager(FlowLayoutManager())
        recyclerView.setAdapter(this)
        recyclerView.addItemDecoration(
            SeduxCompat(
                mContext.getResources().getDimensionPixelOffset(R.dimen.eaveLimited), true
            )
        )
        this.selectCallback = selectCallback
    }

    /**
     * Does nothing when canSelect returns false. Otherwise the flag lives on the bean, so
     * convertData repaints the same state after rebinding. For example, isSelect false becomes
     * true and ll_contain gets oz_realtime_rules.
     */
    private fun toggleSelection(bean: BQCCoverBean, holder: BaseViewHolder?, view: View) {
        if (selectCallback.canSelect(bean)) {
            // Runs only after the callback has accepted the toggle, so a refused tap never reaches
            // the debouncer.
            ClickDebouncer.debounce(view)
            bean.isSelect = !bean.isSelect
            if (!bean!!.isSelect) {
                val view = holder?.getView<View>(R.id.ll_contain)
                if (view != null) {
                    view.setBackgroundResource(com.sedux.freyr.R.drawable.xf_blur)
                }
            } else {
                val view = holder?.getView<View>(R.id.ll_contain)
                if (view != null) {
                    view.setBackgroundResource(com.sedux.freyr.R.drawable.oz_realtime_rules)
                }
            }
        }
    }

    /**
     * Holders are recycled, so the background and click listener are set again on every bind from
     * the current bean rather than kept from an earlier bind.
     */
    override fun convertData(holder: BaseViewHolder?, bean: T, position: Int, isRefresh: Boolean) {
        val textView = holder?.getTextView(com.sedux.freyr.R.id.tv_name)
        if (textView != null) {
            textView.text = bean!!.getName()
        }
        if (!bean!!.isSelect) {
            val view = holder?.getView<View>(R.id.ll_contain)
            if (view != null) {
                view.setBackgroundResource(com.sedux.freyr.R.drawable.xf_blur)
            }
        } else {
            val view = holder?.getView<View>(R.id.ll_contain)
            if (view != null) {
                view.setBackgroundResource(com.sedux.freyr.R.drawable.oz_realtime_rules)
            }
        }
        val view = holder?.getView<View>(R.id.ll_contain)
        if (view != null) {
            // A new listener replaces the old one on each bind. It captures this bind's bean and
            // holder, so a recycled row toggles the bean it now shows.
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    toggleSelection(bean, holder, v!!)
                }
            })
        }

        // Unlike the null-tolerant lookups above, this line requires a non-null holder and throws
        // if it is null.
        val imageView: ImageView = holder!!.getImageView(com.sedux.freyr.R.id.iv_select)
        if (selectable) {
            if (TextUtils.isEmpty(bean!!.getIcon())) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                ImageLoader2.loadImage(imageView, bean.getIcon())
            }
        } else {
            imageView.visibility = View.GONE
        }
    }

    /**
     * A false return leaves both the bean's flag and the row background untouched.
     */
    interface SelectCallback {
        fun canSelect(bean: BQCCoverBean): Boolean
    }
}
