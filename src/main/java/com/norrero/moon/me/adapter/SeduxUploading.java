/*
 * Shows one zoomable PhotoView page per image bean and loads the bean's preview URL into it
 * through Glide. The ViewPager calls instantiateItem to build a page and destroyItem to remove it.
 * isViewFromObject pairs them because the page object is the view itself. When logLoadErrors is
 * set, a failed load sends an analytics event with the error message and URL. Tapping a photo
 * finishes the hosting activity.
 */
package com.norrero.moon.me.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxSureBean;

import java.util.List;

import com.bumptech.glide.load.model.GlideUrl;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import app.util.Analytics;

public class SeduxUploading extends PagerAdapter {

    private final List<SeduxSureBean> images;
    private final AppCompatActivity activity;
    private final int wlmCount;
    /**
     * Set once in the constructor; when true, each failed Glide load tracks a log_loading_img_err
     * event.
     */
    private boolean logLoadErrors;

    public SeduxUploading(List<SeduxSureBean> images, AppCompatActivity activity, int wlmCount, boolean logLoadErrors) {
        this.images = images;
        this.activity = activity;
        this.wlmCount = wlmCount;
        this.logLoadErrors = logLoadErrors;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never calls instantiateItem and never reads
        // the list.
        return images != null ? images.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping existing pages.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        // Without a preview URL, the PhotoView is returned without being loaded, added to the
        // container or given a tap listener.
        if (images.get(position).getPreview_url() != null){
            BaseRequestOptions<RequestOptions> options = new RequestOptions();
            options.priority(Priority.IMMEDIATE);
            options.placeholder(R.drawable.corners_load);
            Glide.with(activity).load(new GlideUrl(images.get(position).getPreview_url())).apply(options).centerCrop().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (logLoadErrors) {
                        // The URL is read from the list again, at the captured position, when the
                        // failure fires. A null exception is sent as an empty message.
                        Analytics.instance.track(
                                SeduxVipdialog.getInstance().getThinkingSdk(),
                                "log_loading_img_err", // Nome do evento
                                "err_msg", e != null ? e.getMessage() : "", // Passa a mensagem de erro
                                "url", images.get(position).getPreview_url() // Passa a URL da imagem
                        );
                    }
                    // Returning false lets Glide continue its normal failure handling on the
                    // target.
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // False lets Glide put the loaded drawable into the PhotoView as usual.
                    return false;
                }
            }).into(photoView);
            container.addView(photoView);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the photo closes the whole viewer activity instead of changing
                    // pages.
                    activity.finish();
                }
            });
        }
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the PhotoView as the page object, so an identity check is
        // enough.
        return view == object;
    }

}
