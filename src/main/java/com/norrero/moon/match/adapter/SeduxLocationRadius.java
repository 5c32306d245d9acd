/*
 * Pages a list of SeduxSolid photos in a ViewPager, making one rounded, center-cropped image view
 * per position at a fixed width and height. The pager drives the calls: instantiateItem builds and
 * adds a view, setPrimaryItem records the shown one for getCurrentView, and destroyItem removes
 * it. The view itself serves as the page key.
 */
package com.norrero.moon.match.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Priority;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import io.rong.imkit.R;

import java.util.List;

import app.util.ImageLoader2;

public class SeduxLocationRadius extends PagerAdapter {

    /**
     * Holds the last view passed to setPrimaryItem; it is null until the pager first picks a
     * primary page.
     */
    private View currentView;
    private final List<SeduxSolid> items;
    private final int width;
    private final int height;

    public SeduxLocationRadius(List<SeduxSolid> items, int width, int height) {
        this.items = items;
        this.width = width;
        this.height = height;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never asked for an item.
        return items != null ? items.size() : 0;
    }

    public View getCurrentView() {
        return currentView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof SeduxSolid){
            return 0;
        }
        // POSITION_NONE makes the pager destroy and rebuild the page on notifyDataSetChanged, so
        // changes to the list show up.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        SeduxEllipsizeKissView photoView = new SeduxEllipsizeKissView.Builder(container.getContext())
                .setShapeType(0)
                .setRadius(container.getContext()
                        .getResources()
                        .getDimensionPixelOffset(R.dimen.lifecycleCoordinatorAnimated))
                .build();
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setBackground(container.getContext().getResources().getDrawable(R.drawable.upload_workaround_cross));
        photoView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // An empty or null URL falls back to the placeholder drawable, the same one used as the
        // background; otherwise the URL is loaded at the page size with normal priority.
        if (TextUtils.isEmpty(items.get(position).getUrl())){
            ImageLoader2.loadResourceImageSized(photoView,R.drawable.upload_workaround_cross,width,height);
        }else {
            ImageLoader2.loadImageWithPriority(photoView, items.get(position).getUrl(),width,height, Priority.NORMAL);
        }
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // An identity check is enough because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
