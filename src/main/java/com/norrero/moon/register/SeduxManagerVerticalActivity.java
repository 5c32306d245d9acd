/*
 * Runs the registration step where the user fills up to six photo slots in a three-column grid,
 * uploads each photo and moves on with the ids the uploads return. Tapping an empty slot opens a
 * popup for album or camera, and once permission is granted the chosen photo reaches
 * handlePickedPhotos. When no photo has been added yet, handlePickedPhotos sends the photo to an
 * edit screen instead, and pictureEvent later takes an EditPayload from the event bus and fills
 * the next slot. uploadFile posts file info to v1/direct_uploads, and uploadToStorage then puts
 * the bytes to the returned address and writes the signed id into uploadedIds. Delete and drag
 * keep photoPaths, uploadedIds and slotOrder in step, and the next button forwards the ids that
 * are not null.
 */
package com.norrero.moon.register;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import user.EventBusHelper;

import com.luck.lib.camerax.SimpleCameraX;
import com.luck.lib.camerax.CameraImageEngine;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.norrero.moon.me.SeduxEmptyTimesFragment;
import com.norrero.moon.me.bean.SeduxHeplcenterNameBean;
import com.norrero.moon.register.adapter.SeduxTilsLove;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxBinaryMatchsuccessBean;
import com.galrafen.you.libs.bean.SeduxSilentSmartBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.yalantis.ucrop.UCrop;

import app.util.Analytics;
import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.CustomToast;
import app.util.MediaFiles;

import com.luck.picture.lib.engine.CropEngine;

import crop.CropOptionsFactory;

import org.greenrobot.eventbus.Subscribe;
import com.yalantis.ucrop.UCropImageEngine;

import engine.ImageEngineFactory;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import com.tbruyelle.rxpermissions3.RxPermissions;

import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.rxjava3.core.Observer;

import com.luck.picture.lib.basic.PictureSelector;

import click.ClickDebouncer;
import com.luck.picture.lib.utils.DateUtils;
import app.util.AppUtils;
/**
 * Registered under this route so it can be opened through ARouter. The name, mysex, seeksex and
 * age extras it may carry are injected in onCreate.
 */
@Route(path = "/register/register_photoselect_activity")
@Instrumented
public class SeduxManagerVerticalActivity extends SeduxShareProvinceActivity {
    @Bind(R.id.rv_register_photos)
    RecyclerView mRvPhotos;
    @Bind(R.id.tv_selectage_next)
    TextView mTvNext;
    SeduxTilsLove photoAdapter;
    /**
     * Count of filled slots from the front. It is also the index where the next added photo goes,
     * and it rises after each add and falls on delete.
     */
    int filledCount = 0;
    @Bind(R.id.tv_cover)
    TextView mTvCover;
    ItemTouchHelper itemTouchHelper;
    /**
     * Becomes true after the first drag move, and nothing in this class sets it back. From then
     * on, slot positions are mapped through indexOfSlot.
     */
    boolean reordering;
    @Bind(R.id.view)
    View mView;
    @Bind(R.id.tv_top_title)
    TextView mTvTitle;
    /**
     * The six slot beans, also handed to the adapter. Delete keeps six entries by appending a
     * blank after each removal.
     */
    List<SeduxChildBean> photoSlots = new ArrayList<>();
    @Autowired(name = "name")
    String nickName;
    @Autowired(name = "mysex")
    String gender;
    @Autowired(name = "seeksex")
    String sexuality;
    @Autowired(name = "age")
    String age;
    String[] permissions;
    @Bind(R.id.ll_photo_select_tip)
    LinearLayout mIvTip;
    /**
     * Created in initView and shared by the gallery and camera pickers.
     */
    PhotoCropCallback cropCallback;
    //本地保存的图片的地址
    List<String> photoPaths = new ArrayList<>();
    /**
     * Signed ids by slot, beside photoPaths: null while the slot's upload runs or after it failed.
     */
    ArrayList<String> uploadedIds = new ArrayList<>();
    /**
     * Names parsed from an edit payload's json, passed on as myfeatures.
     */
    ArrayList<String> featureNames = new ArrayList<>();
    /**
     * Holds Albums, Camera and Cancel in that order, so the popup's click position 0, 1 or 2
     * refers to these entries.
     */
    List<String> popupOptions = new ArrayList<>();
    List<SeduxHeplcenterNameBean> hairstyleBeans = new ArrayList<>();
    NearbyPopup sourcePopup;
    /**
     * Starts as 0..5 and takes the same swaps as photoPaths during a drag. indexOfSlot(p) returns
     * the list index that holds the value p. For example, after dragging slot 0 onto slot 1 the
     * list is [1, 0, 2, 3, 4, 5] and indexOfSlot(0) is 1.
     */
    ArrayList<Integer> slotOrder = new ArrayList<>();
    /**
     * The last non-empty json from an edit payload, kept as received.
     */
    String rawHairstyleJson;

    /**
     * Second upload step: puts the file to the direct-upload url from the v1/direct_uploads reply,
     * sending that reply's Content-MD5, Content-Disposition and Cache-Control values as headers.
     * position is the adapter position given to uploadFile.
     */
    private void uploadToStorage(SeduxBinaryMatchsuccessBean uploadReply, File file, int position) {
        HashMap<String, Object> headersMap = new HashMap<>();
        headersMap.put("Content-MD5", uploadReply.getDirectUpload().getHeaders().getContentMD5());
        headersMap.put("Content-Disposition", uploadReply.getDirectUpload().getHeaders().getContentDisposition());
        headersMap.put("Cache-Control", uploadReply.getDirectUpload().getHeaders().getCachecontrol());
        SeduxInstanceArea.putBody(uploadReply.getDirectUpload().getUrl(), new SeduxThroughEditbox() {
            @Override
            protected void onFailure(int code, String message) {
                new CustomToast(SeduxManagerVerticalActivity.this, message, 2).show();
                // The adapter item and photoSlots both get state 2. hasUploadInProgress ignores
                // this state, and the delete rebuild keeps it as failed.
                photoAdapter.getItems().get(position).setUploading(2);
                photoAdapter.notifyItemChanged(position);
                photoSlots.get(position).setUploading(2);
            }

            @Override
            public void onNext(ResponseBody response) {
                photoSlots.get(position).setUploading(3);
                photoAdapter.getItems().get(position).setUploading(3);
                photoAdapter.notifyItemChanged(position);
                // uploadedIds already holds a null at this index from when the photo was added, so
                // set replaces it. After any drag, the position is first mapped through
                // indexOfSlot to follow the swapped lists.
                uploadedIds.set(reordering ? indexOfSlot(position) : position, uploadReply.getSignedId());
                // The first id that is not null turns the next button on.
                refreshNextButton();
            }

            @Override
            protected void onSuccess(Object data, String message) {
                new CustomToast(SeduxManagerVerticalActivity.this, message, 1).show();

            }
        }, headersMap, file);
    }

    /**
     * Opens the camera picker, with PhotoPickerCallback supplying the camera screen and
     * cropCallback the crop. The result returns to onActivityResult under request code 909, which
     * has to match the check there.
     */
    private void openPicker() {
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(new PhotoPickerCallback())
                .setCropEngine(cropCallback)
                .setLanguage(2)
                .isOriginalControl(false)
                .forResultActivity(909);
    }

    /**
     * Scans slotOrder for currentSlot and returns the index that holds it, or 0 if no entry
     * matches. With slotOrder [2, 0, 1, 3, 4, 5], indexOfSlot(1) is 2.
     */
    private int indexOfSlot(int currentSlot) {
        int originIdx = 0;
        for (int i = 0; i < slotOrder.size(); i++) {
            if (currentSlot == slotOrder.get(i)) {
                originIdx = i;
            }
        }
        return originIdx;
    }

    /**
     * Replaces the picker's own camera with a SimpleCameraX screen started for the fragment and
     * the request code passed in, so the capture result flows back through the picker.
     */
    private class PhotoPickerCallback implements OnCameraInterceptListener {

        @Override
        public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
            SimpleCameraX camera = SimpleCameraX.of();
            camera.isDisplayRecordChangeTime(true);
            camera.setCameraMode(cameraMode);
            camera.setVideoFrameRate(25);
            // 3 * 1024 * 1024 is 3,145,728, the bit rate given to the camera for video mode.
            camera.setVideoBitRate(3 * 1024 * 1024);
            camera.isManualFocusCameraPreview(true);
            camera.isZoomCameraPreview(false);
            camera.isAutoRotation(false);

            // Glide loads the images the camera screen shows.
            camera.setImageEngine(new CameraImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).into(imageView);
                }
            });

            camera.start(fragment.requireActivity(), fragment, requestCode);
        }


    }

    /**
     * Sets the alpha of the whole window. The popup code calls it with 0.5 when the source popup
     * opens and with 1 on dismiss. Flag 2 is cleared only for an alpha of exactly 1.0 and added
     * otherwise, and the changed attributes are then applied with setAttributes.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        if (alpha == 1.0f) {
            activity.getWindow().clearFlags(2);
        } else {
            activity.getWindow().addFlags(2);
        }
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * True when any adapter item is in state 1. uploadFile sets that state before its request, and
     * it stays until a failure sets 2 or a finished storage put sets 3. Delete and next both
     * refuse while this is true.
     */
    private boolean hasUploadInProgress() {
        for (int i = 0; i < photoAdapter.getItems().size(); i++) {
            if (photoAdapter.getItems().get(i).getUploading() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * source 0 is the album and 1 is the camera, matching the popup's option order.
     */
    private void checkPermissions(int source) {
        // On Android 13 and later, album access asks for the media image and video permissions
        // here. Older versions go through requestPermissions with the two storage permissions.
        if (source == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // RxPermissions emits one Boolean, true only when every requested permission is
                // granted. A refusal shows the settings dialog for this source.
                new RxPermissions(this)
                        .request(
                                android.Manifest.permission.READ_MEDIA_IMAGES,
                                android.Manifest.permission.READ_MEDIA_VIDEO)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    if (source == 0) {
                                        pickPhotos();
                                    } else {
                                        openPicker();
                                    }
                                } else {
                                    showPermissionDeniedDialog(source);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                // permissions is a field that requestPermissions reads, so it has to be set before
                // that call.
                permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(0 /*相册*/);
            }
        } else {
            permissions = new String[]{Manifest.permission.CAMERA};
            requestPermissions(1/*相机*/);
        }
    }

    /**
     * Builds the screen once, from onCreate, after the views are bound. It sizes the square frame,
     * fills the popup, creates the six slots and the drag helper, and wires the slot, tip and next
     * clicks.
     */
    private void initView() {
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "register_upload_photo_show");
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mView.getLayoutParams();
        // mView becomes a square whose sides equal the screen width.
        lp.height = AppUtils.getScreenWidth();
        lp.width = AppUtils.getScreenWidth();
        mView.setLayoutParams(lp);

        if (!AppUtils.isFlavorEe()) {
            mTvTitle.setTypeface(AppUtils.getBeaTypefaceSafe(this));
        }

        // Next stays disabled until refreshNextButton finds an uploaded id that is not null.
        mTvNext.setEnabled(false);
        popupOptions.add(getString(R.string.Albums));
        popupOptions.add(getString(R.string.Camera));
        popupOptions.add(getString(R.string.Cancel));

        // However the popup is dismissed, the listener below restores full window alpha, undoing
        // the 0.5 set when it opens.
        sourcePopup = new NearbyPopup(this, popupOptions);
        sourcePopup.setAnimationStyle(io.rong.imkit.R.style.factoryMoprofileDivide);
        sourcePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SeduxManagerVerticalActivity.setWindowAlpha(SeduxManagerVerticalActivity.this, 1f);
            }
        });
        cropCallback = new PhotoCropCallback();
        // Three columns lay the six slots out in two rows.
        mRvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new SeduxTilsLove(getApplicationContext());

        SeduxChildBean bestSlot = new SeduxChildBean();
        bestSlot.setName(getString(R.string.Select_your_best));
        SeduxChildBean hairSlot = new SeduxChildBean();
        hairSlot.setName(getString(R.string.Show_your_hair));
        SeduxChildBean favouriteSlot = new SeduxChildBean();
        favouriteSlot.setName(getString(R.string.What_your_favrate));
        SeduxChildBean beardSlot = new SeduxChildBean();
        beardSlot.setName(getString(R.string.Do_you_have_beard));
        SeduxChildBean interestingSlot = new SeduxChildBean();
        interestingSlot.setName(getString(R.string.Your_interesting));
        SeduxChildBean vacationSlot = new SeduxChildBean();
        vacationSlot.setName(getString(R.string.How_your_vacation));
        photoSlots.add(bestSlot);
        photoSlots.add(hairSlot);
        photoSlots.add(favouriteSlot);
        photoSlots.add(beardSlot);
        photoSlots.add(interestingSlot);
        // The order of these six adds fixes which prompt each slot shows.
        photoSlots.add(vacationSlot);

        mRvPhotos.setAdapter(photoAdapter);
        photoAdapter.addAll(photoSlots);
        // slotOrder starts as the identity 0..5, one entry per slot.
        for (int i = 0; i < 6; i++) {
            slotOrder.add(i);
        }

        // Drag support comes from PhotoDragCallback, which lets only filled slots that are not
        // uploading move.
        itemTouchHelper = new ItemTouchHelper(new PhotoDragCallback());
        itemTouchHelper.attachToRecyclerView(mRvPhotos);
        photoAdapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemViewClick(View v, int position) {
                // The close icon removes the photo at this slot and pulls the later photos
                // forward.
                if (v.getId() == R.id.iv_photoselect_close) {
                    if (hasUploadInProgress()) {
                        new CustomToast(SeduxManagerVerticalActivity.this, getString(R.string.wait_uploading), 2).show();
                        return;
                    }
                    // Each list is shortened only when it actually has the entry. uploadedIds
                    // holds null for a slot whose upload is pending or has failed.
                    if (photoPaths.size() >= (reordering ? indexOfSlot(position) : position) + 1) {
                        photoPaths.remove(reordering ? indexOfSlot(position) : position);
                    }
                    if (uploadedIds.size() >= (reordering ? indexOfSlot(position) : position) + 1) {
                        uploadedIds.remove(reordering ? indexOfSlot(position) : position);
                    }
                    // photoSlots loses this entry and gets a blank at the end, so it stays at six
                    // items.
                    photoSlots.remove(reordering ? indexOfSlot(position) : position);
                    SeduxChildBean blankSlot = new SeduxChildBean();
                    photoSlots.add(blankSlot);
                    if (photoSlots.size() <= 5) {
                        return;
                    }
                    // One fewer slot is filled, and the loop redraws every adapter item from
                    // photoPaths. Items below filledCount show photoPaths[i], with state 2 if
                    // photoSlots[i] failed and 3 otherwise, and the rest are cleared to state 0.
                    // For example, with three photos and the second deleted, filledCount goes from
                    // 3 to 2 and items 0 and 1 show the first and third paths.
                    filledCount--;
                    for (int i = 0; i < photoAdapter.getItemCount(); i++) {
                        photoAdapter.getItems().get(i).setSelect(i < filledCount);
                        photoAdapter.getItems().get(i).setUrl(i < filledCount ? photoPaths.get(i) : null);
                        photoAdapter.getItems().get(i).setUploading(i < filledCount ? (photoSlots.get(i).getUploading() == 2 ? 2 : 3) : 0);
                    }
                    photoAdapter.notifyDataSetChanged();
                    refreshNextButton();
                } else if (v.getId() == R.id.iv_upload_err) {
                    try {
                        uploadFile(new File(photoAdapter.getItems().get(reordering ? indexOfSlot(position) : position).getUrl()), position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only a slot at or past filledCount, meaning an empty one, dims the window
                    // and opens the source popup at the bottom of the window. Taps on filled slots
                    // do nothing here.
                    int index = reordering ? indexOfSlot(position) : position;
                    if (index > filledCount - 1) {
                        setWindowAlpha(SeduxManagerVerticalActivity.this, 0.5f);
                        sourcePopup.showAtLocation(mTvNext, Gravity.BOTTOM, 0, 0);
                        // The popup listener is replaced each time the popup opens. Position 2
                        // (Cancel) only closes the popup, while 0 and 1 go to checkPermissions as
                        // album or camera.
                        sourcePopup.getAdapter().setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                            @Override
                            public void onItemViewClick(View pv, int pos) {
                                if (pos != 2) {
                                    checkPermissions(pos);
                                }
                                sourcePopup.dismiss();
                            }
                        });
                    }
                }
            }
        });
        mIvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip row opens a SeduxEmptyTimesFragment dialog through the framework
                // fragment manager.
                SeduxEmptyTimesFragment tipDialog = new SeduxEmptyTimesFragment();
                tipDialog.show(getFragmentManager(), "");
            }
        });

        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next refuses while an upload runs, and also when every uploadedIds entry is
                // null. An empty list counts as all null, since frequency and size are then both
                // 0.
                if (hasUploadInProgress()) {
                    new CustomToast(SeduxManagerVerticalActivity.this, getString(R.string.Pics_are_being_uploaded), 2).show();
                    return;
                }
                if (Collections.frequency(uploadedIds, null) == uploadedIds.size()) {
                    new CustomToast(SeduxManagerVerticalActivity.this, getString(R.string.Pics_please_select), 2).show();
                    return;
                }
                // covers is a copy with the nulls removed, so a failed or pending slot leaves no
                // gap. For example, [a, null, b] becomes [a, b].
                ArrayList<String> covers = new ArrayList<>(uploadedIds);
                covers.removeAll(Collections.singleton(null));
                ClickDebouncer.debounce(mTvNext, new ClickDebouncer.ClickCallback() {
                    @Override
                    public void onClick() {
                        // The event reports the number of covers as a string.
                        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(),
                                "register_upload_photo_success",
                                "is_upload_photo", "true",
                                "upload_photo_cnt", covers.size() + "");
                        // The stored attribute is_fav_frature, read with true as its default,
                        // chooses between two detail screens. Both screens receive the same
                        // profile fields, feature names and covers.
                        if (AttrsFacade.resolveInstance().getBoolean("is_fav_frature", true)) {
                            ARouter.getInstance().build("/register/select_tip_body_detail_activity")
                                    .withString("nick_name", nickName)
                                    .withString("gender", gender)
                                    .withString("sexuality", sexuality)
                                    .withString("age", age)
                                    .withStringArrayList("myfeatures", featureNames)
                                    .withStringArrayList("covers", covers)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/register/select_body_detail_activity")
                                    .withString("nick_name", nickName)
                                    .withString("gender", gender)
                                    .withString("sexuality", sexuality)
                                    .withString("age", age)
                                    .withStringArrayList("myfeatures", featureNames)
                                    .withStringArrayList("covers", covers)
                                    .navigation();
                        }
                    }
                });

            }
        });
    }

    /**
     * Enables next and gives it the active style when at least one uploadedIds entry is not null;
     * otherwise shows the disabled style. An empty list counts as having none. The enabled text
     * colour depends on the app flavor.
     */
    private void refreshNextButton() {
        if (Collections.frequency(uploadedIds, null) < uploadedIds.size()) {
            mTvNext.setBackgroundResource(io.rong.imkit.R.drawable.sedux_region_back);
            if (AppUtils.isFlavorEe()) {
                mTvNext.setTextColor(getResources().getColor(R.color.onversationNotice));
            } else {
                mTvNext.setTextColor(getResources().getColor(io.rong.imkit.R.color.white));
            }
            mTvNext.setEnabled(true);
        } else {
            mTvNext.setTextColor(getResources().getColor(R.color.interltalicHistoryActivity));
            mTvNext.setBackgroundResource(R.drawable.sedux_compress_wheel);
            mTvNext.setEnabled(false);
        }
    }

    /**
     * Uses only the first picked item, so an empty result throws, and both callers catch and print
     * that. With no stored path yet, it sends the path and gender to the photo edit screen instead
     * of filling a slot.
     */
    private void handlePickedPhotos(ArrayList<LocalMedia> result) throws Exception {
        if (photoPaths.size() == 0) {

            ARouter.getInstance().build("/register/register_eidtphoto_activity")
                    .withString("url", result.get(0).getAvailablePath())
                    .withString("sex", gender)
                    .navigation();
        } else {
            // Fills slot filledCount in both the adapter item and photoSlots, then inserts the
            // path and a null id at that index so the lists stay aligned. For example, with two
            // photos the new one goes to index 2 and filledCount becomes 3.
            photoAdapter.getItems().get(filledCount).setUrl(result.get(0).getAvailablePath());
            photoAdapter.getItems().get(filledCount).setSelect(true);
            photoSlots.get(filledCount).setSelect(true);
            photoSlots.get(filledCount).setUrl(result.get(0).getAvailablePath());
            photoAdapter.notifyItemChanged(filledCount);
            photoPaths.add(filledCount, result.get(0).getAvailablePath());
            uploadedIds.add(filledCount, null);
            filledCount++;

            // filledCount has already been raised, so filledCount - 1 is the slot just filled.
            uploadFile(new File(result.get(0).getAvailablePath()), filledCount - 1);
        }
    }

    /**
     * Opens the image gallery, cropping through cropCallback, only while fewer than six slots are
     * filled; at six a tap does nothing. The pick goes to handlePickedPhotos, and cancel changes
     * nothing.
     */
    private void pickPhotos() {
        if (filledCount < 6) {
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setLanguage(2)
                    .setCropEngine(cropCallback)
                    .isDisplayCamera(false)
                    .isOriginalControl(false)
                    .setSelectionMode(1)
                    .setImageEngine(ImageEngineFactory.create())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            try {
                                handlePickedPhotos(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });


        }
    }

    /**
     * source 1 selects the camera texts and any other value the photo texts. The right button opens
     * this app's details page in system settings.
     */
    private void showPermissionDeniedDialog(int source) {
        SeduxCertificate.showCameraDialog(getActivity(), getString(source == 1 ? R.string.camera_permission_title : R.string.photo_permission_title)
                , getString(source == 1 ? R.string.camera_permission_tip : io.rong.imkit.R.string.photo_permission_tip), false, new SeduxCertificate.SeduxShareClock() {
                    @Override
                    public void onLeftBack() {
                    }

                    @Override
                    public void onRightBack() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. Views are bound before initView reads them, registering on the
        // bus lets pictureEvent receive edit results, and inject fills the profile fields that
        // next passes on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_value);
        ButterKnife.bind(this);
        EventBusHelper.getInstance().register(this);
        ARouter.getInstance().inject(this);
        setStatusMode();
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> result;
        // 909 matches the request code in openPicker, so only a successful camera result is
        // handled. A cancelled capture leaves the slots unchanged.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            result = PictureSelector.obtainSelectorList(data);
            try {
                handlePickedPhotos(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops calling pictureEvent once the
        // activity is destroyed.
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is answered with false and not passed to the superclass, so the activity's
        // own back handling on key-down is skipped on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread from the event bus. Fills slot filledCount the same way
     * handlePickedPhotos does, rebuilds featureNames when the payload carries json, and then
     * uploads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureEvent(EditPayload editPayload) throws Exception {
        photoAdapter.getItems().get(filledCount).setUrl(editPayload.getUrl());
        photoAdapter.getItems().get(filledCount).setSelect(true);
        photoSlots.get(filledCount).setSelect(true);
        photoSlots.get(filledCount).setUrl(editPayload.getUrl());
        photoAdapter.notifyItemChanged(filledCount);
        photoPaths.add(filledCount, editPayload.getUrl());
        uploadedIds.add(filledCount, null);
        filledCount++;

        // Null or empty json leaves the earlier hairstyleBeans and featureNames unchanged.
        if (editPayload.getJson() != null && !editPayload.getJson().isEmpty()) {
            rawHairstyleJson = editPayload.getJson();
            hairstyleBeans = GsonInstrumentation.fromJson(new Gson(), rawHairstyleJson, new TypeToken<List<SeduxHeplcenterNameBean>>() {
            }.getType());
            featureNames.clear();
            for (int i = 0; i < hairstyleBeans.size(); i++) {
                String featureName = hairstyleBeans.get(i).getName();
                // The name Curvy is replaced with another label before it is added to
                // featureNames.
                if (featureName.equals("Curvy")) {
                    hairstyleBeans.get(i).setName("Big Booty");
                }
                featureNames.add(hairstyleBeans.get(i).getName());
            }
        }

        uploadFile(new File(editPayload.getUrl()), filledCount - 1);
    }

    /**
     * First upload step for the slot at position: marks it 1 in the adapter and in photoSlots,
     * then posts the file info to v1/direct_uploads. A null file info, a request failure or an
     * unreadable reply body marks the slot 2 instead of going on to uploadToStorage.
     */
    private void uploadFile(File file, int position) throws Exception {
        photoAdapter.getItems().get(position).setUploading(1);
        photoAdapter.notifyItemChanged(position);
        photoSlots.get(position).setUploading(1);
        Gson gson = new Gson();
        SeduxSilentSmartBean fileInfo = MediaFiles.createImageFileInfo(file);
        if (fileInfo == null) {
            photoAdapter.getItems().get(position).setUploading(2);
            photoAdapter.notifyItemChanged(position);
            photoSlots.get(position).setUploading(2);
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        // The blob value is the file info serialised to a JSON string inside the body map.
        body.put("blob", GsonInstrumentation.toJson(gson, fileInfo));
        SeduxInstanceArea.postBody("v1/direct_uploads", new SeduxThroughEditbox() {
            @Override
            protected void onFailure(int code, String msg) {
                new CustomToast(SeduxManagerVerticalActivity.this, msg, 2).show();
                photoAdapter.getItems().get(position).setUploading(2);
                photoAdapter.notifyItemChanged(position);
                photoSlots.get(position).setUploading(2);
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    // An IOException while reading the body marks the slot failed and skips the
                    // storage step.
                    String json = response.string();
                    SeduxBinaryMatchsuccessBean uploadReply = GsonInstrumentation.fromJson(new Gson(), json, SeduxBinaryMatchsuccessBean.class);
                    uploadToStorage(uploadReply, file, position);
                } catch (IOException e) {
                    e.printStackTrace();
                    photoAdapter.getItems().get(position).setUploading(2);
                    photoAdapter.notifyItemChanged(position);
                    photoSlots.get(position).setUploading(2);
                }
            }

            @Override
            protected void onSuccess(Object o, String msg) {
                new CustomToast(SeduxManagerVerticalActivity.this, msg, 1).show();
            }

        }, body);

    }

    /**
     * Uses the permissions field set by checkPermissions. source 0 continues to the gallery and 1 to
     * the camera.
     */
    private void requestPermissions(int source) {
        // Handles the grant the same way as the Android 13 album branch: if everything is granted
        // it continues, otherwise it shows the settings dialog.
        new RxPermissions(this).request(permissions).subscribe(new Observer<Boolean>() {
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    if (source == 0) {
                        pickPhotos();
                    } else {
                        openPicker();
                    }
                } else {
                    showPermissionDeniedDialog(source);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    /**
     * Long-press drag among filled slots. Each move swaps photoPaths, uploadedIds and slotOrder
     * step by step and sets reordering, while the adapter only animates the move. Swiping is off.
     */
    public class PhotoDragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only a valid position whose slot has a url and is not in state 1 may be dragged. Any
            // other slot gets 0, which allows no movement.
            if (viewHolder.getAdapterPosition() >= 0 && viewHolder.getAdapterPosition() < photoSlots.size() && photoSlots.get(viewHolder.getAdapterPosition()).getUrl() != null && photoSlots.get(viewHolder.getAdapterPosition()).getUploading() != 1) {
                int flagsSwipe;
                int flagsDrag;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    // In the grid an item may be dragged in all four directions, and swiping stays
                    // off with 0.
                    flagsDrag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    flagsSwipe = 0;
                } else {
                    flagsDrag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    flagsSwipe = 0;
                }
                return makeMovementFlags(flagsDrag, flagsSwipe);
            } else {
                return 0;
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int sourcePosition = source.getAdapterPosition();
            int targetPosition = target.getAdapterPosition();
            // Moving onto an empty slot, one without a url, is refused, so filled photos stay
            // packed at the front.
            if (photoSlots.size() > targetPosition && photoSlots.get(targetPosition).getUrl() != null) {
                if (sourcePosition < targetPosition) {
                    // Swapping neighbour by neighbour moves the source entry to the target and
                    // shifts the entries in between by one. For example, source 0 to target 2 on
                    // [a, b, c] gives [b, c, a].
                    for (int i = sourcePosition; i < targetPosition; i++) {
                        Collections.swap(photoPaths, i, i + 1);
                        // uploadedIds is swapped only when it holds index i + 1; it runs beside
                        // photoPaths, with null for a slot not uploaded.
                        if (uploadedIds.size() > 0 && uploadedIds.size() >= i + 2) {
                            try {
                                Collections.swap(uploadedIds, i, i + 1);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }

                        // slotOrder takes the same swap, and indexOfSlot later reads it.
                        Collections.swap(slotOrder, i, i + 1);
                    }
                } else {
                    // Moving backwards also requires the source slot to have a url.
                    if (photoSlots.size() > sourcePosition && photoSlots.get(sourcePosition).getUrl() != null) {
                        for (int i = sourcePosition; i > targetPosition; i--) {
                            Collections.swap(photoPaths, i, i - 1);
                            // uploadedIds is swapped only when it holds index i.
                            if (uploadedIds.size() > 0 && uploadedIds.size() >= i + 1) {
                                Collections.swap(uploadedIds, i, i - 1);
                            }
                            Collections.swap(slotOrder, i, i - 1);
                        }
                    } else {
                        return false;
                    }
                }
                // Only the adapter is told about the move. Returning true lets ItemTouchHelper go
                // on to call onMoved.
                photoAdapter.notifyItemMoved(sourcePosition, targetPosition);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            // Any completed move switches later position lookups to indexOfSlot.
            reordering = true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }


        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // The dragged view has to move half its size over a target before the move counts.
            return 0.5F;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // Dragging starts on a long press, with no drag handle needed.
            return true;
        }

        @Override
        public RecyclerView.ViewHolder chooseDropTarget(final RecyclerView.ViewHolder viewHolder,
                                                        final List<RecyclerView.ViewHolder> targets, int curX, int curY) {
            // right and bottom are the dragged view's current edges, with its left edge at curX
            // and its top at curY.
            int right = curX + viewHolder.itemView.getWidth();
            int bottom = curY + viewHolder.itemView.getHeight();

            // one best target over all directions: the largest overlap wins
            RecyclerView.ViewHolder dragTarget = null;
            // closestDiff starts at -1, so the first candidate that qualifies wins, and a later
            // one replaces it only with a larger distance. dragTarget stays null, meaning no move,
            // when no candidate qualifies.
            int closestDiff = -1;

            // fromX and fromY are the offsets from the view's resting place. Their signs decide
            // which direction checks run, and a diagonal drag runs both an X and a Y check.
            int fromX = curX - viewHolder.itemView.getLeft();
            int fromY = curY - viewHolder.itemView.getTop();

            int size = targets.size();
            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder candidate = targets.get(i);
                if (fromX > 0) { // moving to right
                    // calculate X distance
                    int diff = right - candidate.itemView.getRight();
                    if (diff < 0
                            && candidate.itemView.getRight() > viewHolder.itemView.getRight()) {
                        diff = Math.abs(diff);
                        if (diff > closestDiff) {
                            closestDiff = diff;
                            dragTarget = candidate;
                        }
                    }
                }
                if (fromX < 0) { // moving to left
                    // calculate X distance
                    int diff = curX - candidate.itemView.getLeft();
                    if (diff > 0
                            && candidate.itemView.getLeft() < viewHolder.itemView.getLeft()) {
                        diff = Math.abs(diff);
                        if (diff > closestDiff) {
                            closestDiff = diff;
                            dragTarget = candidate;
                        }
                    }
                }

                if (fromY < 0) { // moving to top
                    // calculate Y distance
                    int diff = candidate.itemView.getTop() - curY;
                    if (diff > 0 // overlap
                            && candidate.itemView.getTop() < viewHolder.itemView.getTop()) {
                        diff = Math.abs(diff);
                        if (diff > closestDiff) {
                            closestDiff = diff;
                            dragTarget = candidate;
                        }
                    }
                }
                if (fromY > 0) { // moving to bottom
                    // calculate Y distance
                    int diff = candidate.itemView.getBottom() - bottom;
                    if (diff < 0 // overlap
                            && candidate.itemView.getBottom() > viewHolder.itemView.getBottom()) {
                        diff = Math.abs(diff);
                        if (diff > closestDiff) {
                            closestDiff = diff;
                            dragTarget = candidate;
                        }
                    }
                }
            }

            return dragTarget;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // On drop, the background colour and normal scale come back and the cover label shows
            // again, undoing onSelectedChanged.
            viewHolder.itemView.setBackgroundColor(getColor(io.rong.imkit.R.color.findExtractionTrack));
            ViewCompat.animate(viewHolder.itemView).setDuration(200L).scaleX(1.0F).scaleY(1.0F).start();
            mTvCover.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // While a drag is active, the item loses its background and grows to 1.1 times its
            // size. viewHolder can be null on the return to idle, and this branch never touches it
            // then. The cover label hides on every change, and clearView shows it again.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(0);
                ViewCompat.animate(viewHolder.itemView).setDuration(200L).scaleX(1.1F).scaleY(1.1F).start();
            }
            mTvCover.setVisibility(View.GONE);
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    /**
     * Crop engine for both the gallery and camera pickers. It starts UCrop from the current item,
     * writes to a new file in the sandbox directory, takes its options from CropOptionsFactory and
     * passes the path of every item in the list as the source list.
     */
    public class PhotoCropCallback implements CropEngine {

        @Override
        public void onStartCrop(Fragment fragment, LocalMedia currentMedia, ArrayList<LocalMedia> mediaList, int requestCode) {
            String currentAvailablePath = currentMedia.getPath();
            Uri currentUri;
            // Content and http paths are already URI strings and are parsed as they are. Anything
            // else is treated as a file path.
            if (PictureMimeType.isContent(currentAvailablePath) || PictureMimeType.isHasHttp(currentAvailablePath)) {
                currentUri = Uri.parse(currentAvailablePath);
            } else {
                currentUri = Uri.fromFile(new File(currentAvailablePath));
            }

            // The output name is the generated CROP_ name plus .jpg, placed in the sandbox
            // directory.
            String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            Uri outputUri = Uri.fromFile(new File(MediaFiles.getSandboxDir(SeduxManagerVerticalActivity.this), fileName));
            UCrop.Options options = CropOptionsFactory.create(SeduxManagerVerticalActivity.this);

            ArrayList<String> dataCropSource = new ArrayList<>();
            for (int i = 0; i < mediaList.size(); i++) {
                dataCropSource.add(mediaList.get(i).getPath());
            }

            UCrop uCrop = UCrop.of(currentUri, outputUri, dataCropSource);

            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Images loaded through this engine come from Glide at a fixed size of 180 by
                    // 240.
                    Glide.with(context).load(url).override(180, 240).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                }
            });
            // The crop result returns to the picker fragment under the request code passed in.
            uCrop.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

}
