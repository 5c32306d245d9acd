/*
 * Wraps Glide so that views can be filled from remote URLs, drawable resources or GIF preloads,
 * with placeholders, fixed sizes, rounded corners or blur. Each loader first passes a context to
 * isContextAlive and returns silently when the owning Activity is destroyed. It then builds one
 * request, usually center-cropped, and sends it either into an ImageView or, for other views, into
 * a target that sets the background. Blank URLs clear the view instead of loading. Other helpers
 * map gender and feature labels to drawable ids, and pause, resume or preload requests on a
 * context's request manager.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.sedux.freyr.R;

/**
 * Glide 图片加载工具
 */
public class ImageLoader2 {

    /**
     * An Activity counts as alive until it is destroyed; a null context or any non-Activity
     * context counts as alive, so the later null checks in callers still matter.
     */
    private static boolean isContextAlive(Context context) {
        if (context != null && context instanceof Activity) {
            return !((Activity) context).isDestroyed();
        }
        return context == null || !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public static void loadImageWithFallback(Context context, ImageView imageView, String url, int placeholderRes, int fallbackRes, boolean isTransition, int compressSize) {
        // Liveness is checked on the view's context, but the request is bound to the passed
        // context and is skipped when that context is null.
        if (!isContextAlive(imageView.getContext())) return;
        // A null or whitespace-only URL cancels any pending load on the view and shows the
        // placeholder directly; a placeholderRes of 0 leaves the view with no image.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageResource(placeholderRes);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            // A true isTransition turns animations off. Placeholder and error drawables are set
            // only when their ids are non-zero, and a positive compressSize forces a square decode
            // size, so 200 gives 200x200.
            if (isTransition) {
                requestOptions.dontAnimate();
            }
            if (placeholderRes != 0) {
                requestOptions.placeholder(placeholderRes);
            }
            if(fallbackRes !=0){
                requestOptions.error(fallbackRes);
            }
            if(compressSize > 0){
                requestOptions.override(compressSize, compressSize);
            }
            if (context !=null) {
                Glide.with(context).load(new GlideUrl(url)).apply(requestOptions).centerCrop().into(imageView);
            }
        }
    }

    /**
     * 加载本地图片资源
     */
    public static void loadResourceImage(ImageView view, final int resId) {
        if (!isContextAlive(view.getContext())) return;
        if (view.getContext() != null) {
            Glide.with(view.getContext()).load(resId).centerCrop().into(view);
        }
    }

    /**
     * 按指定尺寸加载本地图片资源
     */
    public static void loadResourceImageSized(ImageView view, final int resId, int cpWidth, int cpHeight) {
        if (!isContextAlive(view.getContext())) return;
        RequestOptions options = new RequestOptions();
        options.dontAnimate();

        options.override(cpWidth, cpHeight);

        if (view.getContext() != null) {
            Glide.with(view.getContext()).load(resId).apply(options).centerCrop().into(view);
        }
    }

    public static void loadImage(ImageView view, String url) {
        // Delegates with no placeholder, no error image, animations off and no size override.
        loadImageWithOptions(view, url, 0, 0, true, 0);
    }

    public static void loadImageWithPriority(ImageView view, String url, int placeholderRes, int errorRes, Priority priority) {
        if (!isContextAlive(view.getContext())) return;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The error drawable is always the default image; errorRes is not used as an error
        // drawable.
        RequestOptions options = new RequestOptions().error(R.drawable.defaultImage);
        options.priority(priority);
        // In both branches, placeholderRes and errorRes are passed to override as the target width
        // and height, so 300 and 200 decode at 300x200.
        if(placeholderRes != 0 && errorRes != 0) {
            if (view.getContext()!=null) {
                Glide.with(view.getContext()).load(new GlideUrl(url)).apply(options).centerCrop().override(placeholderRes, errorRes).into(view);
            }
        }else {
            if (view.getContext()!=null) {
                Glide.with(view.getContext()).load(new GlideUrl(url)).override(placeholderRes, errorRes).apply(options).centerCrop().into(view);
            }
        }

    }

    public static void loadImageWithOptions(ImageView imageView, String url, int placeholderRes, int fallbackRes, boolean isTransition, int compressSize) {
        if (!isContextAlive(imageView.getContext())) return;
        if (url == null || TextUtils.isEmpty(url.trim())) {
            Glide.with(imageView.getContext()).clear(imageView);
            imageView.setImageResource(placeholderRes);
        } else {
            RequestOptions requestOptions = new RequestOptions();
            if (isTransition) {
                requestOptions.dontAnimate();
            }
            if (placeholderRes != 0) {
                requestOptions.placeholder(placeholderRes);
            }
            if(fallbackRes !=0){
                requestOptions.error(fallbackRes);
            }
            if(compressSize > 0){
                requestOptions.override(compressSize, compressSize);
            }
            if (imageView.getContext() !=null) {
                // This works like loadImageWithFallback but is bound to the view's own context and
                // adds a 15000 ms timeout to the fetch.
                Glide.with(imageView.getContext()).load(new GlideUrl(url)).apply(requestOptions).timeout(15000).centerCrop().into(imageView);
            }
        }
    }

    public static void loadImageCached(ImageView imageView, String url, boolean isTransition) {
        // Delegates with no placeholder, error image or size override, and passes isTransition
        // through.
        loadImageWithOptions(imageView, url, 0, 0, isTransition, 0);
    }

    public static void loadBlurredResource(final View view, int resource, boolean canBlur) {
        if (!isContextAlive(view.getContext())) return;
        // The resource is center-cropped; with canBlur, the transformation becomes a center crop
        // followed by a blur with radius 25 and sampling 3.
        RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(resource).centerCrop();
        if (canBlur) {
            builder.transform(new CenterCrop(), new BlurTransformation(25, 3));
        }
        if (view instanceof ImageView) {
            builder.into((ImageView) view);
        } else {
            // Views other than ImageView get the drawable as their background; clearing the
            // request leaves the last background in place.
            builder.into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    view.setBackground(drawable);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }


    public static void loadBlurred(final View view, String resource) {
        // Blurred URL load with the blur always on.
        loadBlurredUrl(view, resource, true);
    }

    public static void loadBlurredUrl(final View view, String resource, boolean canBlur) {
        if (!isContextAlive(view.getContext())) return;
        // A blank URL clears the ImageView's image or the view's background instead of loading.
        if (resource == null || TextUtils.isEmpty(resource.trim())) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(0);
            } else {
                view.setBackgroundResource(0);
            }
        } else {
            // The placeholder colour shows while loading and again on error; the blur here uses
            // radius 8 and sampling 8.
            RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(new GlideUrl(resource))
                .placeholder(R.color.imagePlaceholder)
                .error(R.color.imagePlaceholder).centerCrop();
            if (canBlur) {
                builder.transform(new CenterCrop(), new BlurTransformation(8, 8));
            }
            if (view instanceof ImageView) {
                builder.into((ImageView) view);
            } else {
                builder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }
    }

    public static void loadResourceTransformed(ImageView view, final int resId, int tlRadius, int trRadius, int blRadias, int brRadius) {
        if (!isContextAlive(view.getContext())) return;
        if (view.getContext() != null) {
            // GranularRoundedCorners takes its radii in the order top-left, top-right,
            // bottom-right, bottom-left, which is why brRadius is passed before blRadias.
            Glide.with(view.getContext()).load(resId).centerCrop()
                .transform(new GranularRoundedCorners(tlRadius, trRadius, brRadius, blRadias)).into(view);
        }
    }

    public static void loadThumbnail(final View view, String resource, int thumbnailSize) {
        // Thumbnail load with the blur always on.
        loadSizedThumbnail(view, resource, true, thumbnailSize);
    }

    public static void loadSizedThumbnail(final View view, String resource, boolean canBlur, int thumbnailSize) {
        if (!isContextAlive(view.getContext())) return;
        if (resource == null || TextUtils.isEmpty(resource.trim())) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(0);
            } else {
                view.setBackgroundResource(0);
            }
        } else {
            // The square override decodes at thumbnailSize on each side, and DiskCacheStrategy.ALL
            // keeps both the source and the resized result on disk; the blur uses radius 3 and
            // sampling 3.
            RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(new GlideUrl(resource))
                .override(thumbnailSize, thumbnailSize)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
            if (canBlur) {
                builder.transform(new CenterCrop(), new BlurTransformation(3, 3));
            }
            if (view instanceof ImageView) {
                builder.into((ImageView) view);
            } else {
                builder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }
    }

    public static void loadResourceRounded(ImageView view, final int resId, int boundingDimension) {
        if (!isContextAlive(view.getContext())) return;
        RequestOptions myOptions = new RequestOptions();
        // The earlier options object is replaced; boundingDimension is used as the corner radius
        // in pixels, applied after a center crop.
        myOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(boundingDimension));
        if (view.getContext() != null) {
            Glide.with(view.getContext()).load(resId).centerCrop().apply(myOptions).into(view);
        }
    }

    public static void loadBlurredPreview(final View view, String resource) {
        // Preview variant with the blur always on.
        loadBlurredUrlPreview(view, resource, true);
    }

    public static void loadBlurredUrlPreview(final View view, String resource, boolean canBlur) {
        if (!isContextAlive(view.getContext())) return;
        if (resource == null || TextUtils.isEmpty(resource.trim())) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(0);
            } else {
                view.setBackgroundResource(0);
            }
        } else {
            RequestBuilder<Drawable> builder = Glide.with(view.getContext()).load(new GlideUrl(resource))
                .placeholder(R.color.imagePlaceholder)
                .error(R.color.imagePlaceholder).centerCrop();
            if (canBlur) {
                // The preview blur uses radius 5 and sampling 10.
                builder.transform(new CenterCrop(), new BlurTransformation(5, 10));
            }
            if (view instanceof ImageView) {
                builder.into((ImageView) view);
            } else {
                builder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
            }
        }
    }

    public static void loadGif(Context context, String url, RequestOptions options) {
        if (!isContextAlive(context)) return;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Fetches the GIF into Glide's caches without a target, so nothing is displayed; the
        // caller's options decide size and caching.
        Glide.with(context)
            .asGif()
            .load(new GlideUrl(url))
            .apply(options)
            .preload();

    }

    /**
     * Gender matches case-insensitively, and a null gender gives 0. The feature must match
     * exactly: an unknown feature gives 0, and a null feature throws NullPointerException from the
     * string switch. Any gender other than male or female uses the third table.
     */
    public static int getFeatureIconRes(String gender, String feature) {
        if (gender==null) return 0;
        if(gender.equalsIgnoreCase("male")){
            switch (feature) {
                case "Hairy":
                    return R.drawable.maleHairy;
                case "Bald":
                    return R.drawable.maleBald;
                case "Green Eyes":
                    return R.drawable.maleGreenEyes;
                case "Tattoo":
                    return R.drawable.maleTattoo;
                case "Dimples":
                    return R.drawable.maleDimples;
                case "Freckles":
                    return R.drawable.maleFreckles;
                case "Broad Shoulders":
                    return R.drawable.maleBroadShoulders;
                case "Full Beard":
                    return R.drawable.maleFullBeard;
                case "Canine Tooth":
                    return R.drawable.maleCanineTooth;
                case "Plus Sized":
                    return R.drawable.malePlusSized;
                case "V Lines":
                    return R.drawable.maleVLines;
                default:
                    return 0;
            }
        }else if(gender.equalsIgnoreCase("female")){
            switch (feature) {
                case "Green Eyes":
                    return R.drawable.femaleGreenEyes;
                case "Dimples":
                    return R.drawable.femaleDimples;
                case "Long Legs":
                    return R.drawable.femaleLongLegs;
                case "Canine Tooth":
                    return R.drawable.femaleCanineTooth;
                case "Freckles":
                    return R.drawable.femaleFreckles;
                case "Long Lashes":
                    return R.drawable.femaleLongLashes;
                case "Bald":
                    return R.drawable.femaleBald;
                case "Full Lip":
                    return R.drawable.femaleFullLip;
                case "Tattoo":
                    return R.drawable.femaleTattoo;
                case "Curvy":
                    return R.drawable.femaleCurvy;
                case "Plus Sized":
                    return R.drawable.femalePlusSized;
                case "Big Booty":
                    return R.drawable.bigBooty;
                default:
                    return 0;
            }
        }else {
            switch (feature) {
                case "Green Eyes":
                    return R.drawable.otherGreenEyes;
                case "Dimples":
                    return R.drawable.otherDimples;
                case "Long Legs":
                    return R.drawable.otherLongLegs;
                case "Canine Tooth":
                    return R.drawable.otherCanineTooth;
                case "Freckles":
                    return R.drawable.otherFreckles;
                case "Long Lashes":
                    return R.drawable.otherLongLashes;
                case "Bald":
                    return R.drawable.otherBald;
                case "Broad Shoulders":
                    return R.drawable.otherBroadShoulders;
                case "Tattoo":
                    return R.drawable.otherTattoo;
                case "Hairy":
                    return R.drawable.otherHairy;
                case "Full Lip":
                    return R.drawable.otherFullLip;
                case "Curvy":
                    return R.drawable.otherCurvy;
                case "Plus Sized":
                    return R.drawable.otherPlusSized;
                case "Big Booty":
                    return R.drawable.bigBooty;
                case "Full Beard":
                    return R.drawable.otherFullBeard;
                case "V Lines":
                    return R.drawable.otherVLines;
                default:
                    return 0;
            }
        }

    }

    public static boolean isRequestPaused(Context context) {
        // These three calls act on the request manager that Glide returns for the given context.
        return Glide.with(context).isPaused();
    }

    public static void pauseRequests(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resumeRequests(Context context) {
        Glide.with(context).resumeRequests();
    }

    /** Loads an image into Glide's caches ahead of showing it. */
    public static void preload(Context context, String url, RequestOptions options) {
        // Unlike the other URL loaders, the string is passed without GlideUrl and no liveness
        // check runs first.
        Glide.with(context).load(url).apply(options).preload();
    }
}
