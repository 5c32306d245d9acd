/*
 * Fills rows of the item_privilege layout from SeduxShapeBean items through convertData. The
 * constructor sets the list's layout manager and inflates and adds the header once. Callers reach
 * the header through getHeaderLayout to set its title.
 */
package com.galrafen.you.libs.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrafen.you.libs.bean.SeduxShapeBean;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;

import app.util.ImageLoader2;
import com.sedux.freyr.R;

/**
 * The premium benefits (premium_descriptions): icon, title and description each, under a header
 * whose title (tv_privilege_title) the caller fills. Sets its own linear layout manager,
 * horizontal or vertical.
 */
public class PrivilegeAdapter extends SeduxOverlayGird<SeduxShapeBean, BaseViewHolder> {

    private final View headerLayout;

    public PrivilegeAdapter(RecyclerView recyclerView, boolean horizontal) {
        super(recyclerView, R.layout.item_privilege);
        // A layout manager the caller sets on the same RecyclerView later replaces this one.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        // Inflating against the RecyclerView with attachToRoot false gives the header the parent's
        // layout params without attaching it. It is handed to addHeaderView instead.
        headerLayout = LayoutInflater.from(mContext).inflate(R.layout.header_privilege, recyclerView, false);
        addHeaderView(headerLayout);
    }

    /** The header view; its tv_privilege_title is the list's title. */
    public View getHeaderLayout() {
        return headerLayout;
    }

    @Override
    protected void convertData(BaseViewHolder holder, SeduxShapeBean item, int position, boolean isScrolling) {
        ImageView icon = holder.findImageView(R.id.iv_icon);
        // INVISIBLE keeps the icon's space, so rows with and without an icon keep the same layout.
        if (TextUtils.isEmpty(item.getIcon())) {
            icon.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set on both branches because holders are reused: a holder hidden for
            // one item must be shown again for the next.
            icon.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(icon, item.getIcon());
        }
        holder.findTextView(R.id.tv_title).setText(item.getTitle());
        holder.findTextView(R.id.tv_description).setText(item.getDescription());
    }
}
