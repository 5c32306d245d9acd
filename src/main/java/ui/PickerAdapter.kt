/*
 * Shows each CoverGroup as a row with its name and a FlowLayout of chips, one inflated
 * vf_user_pugin view per cover, carrying the cover's name and, when present, its icon. The adapter
 * attaches itself to the RecyclerView it is given, so constructing it is enough to display it.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ImageLoader2
import com.norrero.moon.register.bean.CoverGroup
import com.sedux.freyr.R
import com.galrafen.you.libs.widget.FlowLayout
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder

class PickerAdapter<T : CoverGroup>(recyclerView: RecyclerView) : SeduxOverlayGird<T, BaseViewHolder>(recyclerView, R.layout.mv_picker_able) {
    override fun convertData(baseViewHolder: BaseViewHolder?, t: T, position: Int, isScrolling: Boolean) {
        baseViewHolder?.findTextView(R.id.tv_name)?.text = t.name
        val data = t.getCovers()
        // Holders are recycled, so chips from the previously bound group are cleared first;
        // without this they would pile up.
        baseViewHolder?.findView<FlowLayout>(R.id.flow_layout)?.removeAllViews()
        for (i in data.indices) {
            val tabView = LayoutInflater.from(mContext).inflate(R.layout.vf_user_pugin, null)
            val title = tabView.findViewById<TextView>(R.id.tv_name)
            val iv_pic = tabView.findViewById<ImageView>(R.id.iv_select)
            title.setText(data.get(i).getName())
            tabView.findViewById<View?>(io.rong.imkit.R.id.ll_contain)?.setBackgroundResource(R.drawable.fw_bean_mentioned)
            baseViewHolder?.findView<FlowLayout>(R.id.flow_layout)?.addView(tabView)
            // An empty icon string skips loading and leaves iv_select as the layout inflated it.
            if (data.get(i).getIcon().isNotEmpty()) {
                ImageLoader2.loadImage(iv_pic, data.get(i).getIcon())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    init {
        recyclerView.setAdapter(this)
    }
}
