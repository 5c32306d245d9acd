/*
 * Screen that shows the user's private album in a three-column grid and uploads new photos and
 * videos to it. Adapter item 0 is the add tile. mediaItems mirrors the remaining adapter items one
 * slot lower, so adapter index i matches mediaItems index i - 1. New media from the gallery or the
 * camera are inserted at index 1 and sent through ImageUploadTask or VideoUploadTask. Their
 * callback chains keep the grid index and write the item's state back: 1 while uploading, 2 on
 * failure, 3 once recorded. While any item is in state 1, refresh, paging, opening the add sheet
 * from the grid and removing items wait, and leaving asks for confirmation.
 */
package com.norrero.moon.me;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.Subscribe;
import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.lib.camerax.SimpleCameraX;
import com.luck.lib.camerax.CameraImageEngine;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.adapter.SeduxExtend;
import com.norrero.moon.register.NearbyPopup;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.bean.SeduxSureBean;
import com.galrafen.you.libs.bean.SeduxTintUtilBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;

import engine.ImageEngines;

import events.DeleteMediaEvent;

import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.event.SeduxActiviyThrough;
import io.rong.imkit.model.SeduxConversion;
import io.rong.imkit.picture.config.PictureMimeType;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import com.luck.picture.lib.config.SelectMimeType;

import org.greenrobot.eventbus.ThreadMode;

import com.tbruyelle.rxpermissions3.RxPermissions;

import com.luck.picture.lib.basic.PictureSelector;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Observable;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnQueryFilterListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import user.EventBusHelper;
import user.UserInfoManager;

import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.CustomToast;
import app.util.JsonParser;
import app.util.MediaFiles;
import app.util.ToastUtils;
import app.util.AttrsFacade;
/**
 * The route path is what other screens use to open this one; the Autowired fields below are filled
 * from the launch extras.
 */
@Instrumented
@Route(path = "/me/private_photo_activity")
public class SeduxSortRealActivity extends SeduxShareProvinceActivity {

    @Bind(R.id.view)
    View mView;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.rl_tip)
    LinearLayout mRlTip;
    @Bind(R.id.rl_bottom_tip)
    RelativeLayout mRlBottomTip;
    @Bind(R.id.refreshlayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.tv_add)
    TextView mTvAdd;
    @Bind(R.id.tv_bottom_tips)
    TextView mTvBottomTip;
    @Bind(io.rong.imkit.R.id.rl_bg)
    RelativeLayout mrlBg;
    @Autowired(name = "uid")
    String userId;

    /**
     * comeFromMeProfile picks the premium page's source string in onViewClicked. comeFromMessage
     * decides whether a tile tap opens a single-item viewer or the whole album.
     */
    @Autowired
    Boolean comeFromMeProfile = false;
    @Autowired
    Boolean comeFromMessage = false;
    /**
     * Forwarded to the viewer in message mode.
     */
    @Autowired
    String mTargetId;
    /**
     * albumPage holds the last parsed v2/albums reply. page is the page number sent with that
     * request; 1 means a fresh load that rebuilds the grid.
     */
    SeduxTintUtilBean albumPage;
    int page;
    SeduxExtend adapter;
    /**
     * Bottom sheet built from menuItems, so its positions are 0 for Albums, 1 for Camera and 2 for
     * Cancel.
     */
    NearbyPopup sheetPopup;
    /**
     * requestMediaSource sets this permission set just before it calls requestPermissions, which
     * reads it.
     */
    String[] permissions;
    List<String> menuItems = new ArrayList<>();
    /**
     * Scratch list for one pick; it is cleared at the start of each gallery or camera result.
     */
    List<SeduxSureBean> pendingItems = new ArrayList<>();
    /**
     * Album items without the add tile, kept in the same order as adapter items 1 onward.
     */
    List<SeduxSureBean> mediaItems = new ArrayList<>();
    /**
     * Built on first use by dequeueBitmapPopwindowLabel.
     */
    private List<String> mimeTypes;

    /**
     * Routes every grid tap to onItemClick; deletePrivatePhoto calls it again when no item
     * matched.
     */
    private void bindItemClick() {
        adapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @Override
            public void onItemViewClick(View view, int i) {
                onItemClick(view, i);
            }
        });
    }

    /**
     * Marks item i as state 1 and refreshes it before the work starts, so hasUploadingItem sees
     * the upload at once. VideoUploadTask's own emitter never emits; subscribing here only runs
     * its preparation on the io scheduler.
     */
    private void uploadVideo(int type, String preview_url, int duration, int i) {
        adapter.getItems().get(i).setUploading(1);
        adapter.notifyItemChanged(i);
        adapter.notifyDataSetChanged();
        Observable.create(new VideoUploadTask(this, preview_url, i, duration))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Opens the gallery for images and videos, up to 9 picks. Files over 1024*1024*50 = 52,428,800
     * bytes are hidden by size. Each remaining candidate then passes through the query filter
     * below.
     */
    private void openMediaPicker() {
        PictureSelector.create(SeduxSortRealActivity.this)
                .openGallery(SelectMimeType.ofAll())
                .setSelectionMode(2)
                .isDisplayCamera(false).setMaxSelectNum(9)
                .setFilterMaxFileSize(1024 * 1024 * 50)
                .setQueryFilterListener(new OnQueryFilterListener() {
                    // A true result rejects a candidate. Videos over 60000 ms are dropped. Images
                    // are dropped above 10,485,760 bytes, when both sides are under 20 px, or when
                    // both sides exceed 6000 px, so 15×500 and 7000×3000 both pass. Anything whose
                    // MIME type is not on the accepted list is dropped last.
                    @Override
                    public boolean onFilter(LocalMedia chooseModel) {//图片/视频过滤
                        //过小图片过滤，过大图片过滤，过长视频过滤
                        if (PictureMimeType.eqVideo(chooseModel.getMimeType()) && chooseModel.getDuration() > 60000) {
                            ToastUtils.showToast("File is too large, please choose again.");
                            return true;
                        }
                        if (PictureMimeType.eqImage(chooseModel.getMimeType())) {
                            int width = chooseModel.getWidth();
                            int height = chooseModel.getHeight();
                            if (chooseModel.getSize() > 1024 * 1024 * 10) {
                                ToastUtils.showToast("File is too large, please choose again.");
                                return true;
                            }
                            if ((width < 20) && (height < 20)) {
                                ToastUtils.showToast("File type not supported, please choose again.");
                                return true;

                            }
                            if ((width > 6000) && (height > 6000)) {
                                ToastUtils.showToast("File is too large, please choose again.");
                                return true;
                            }
                        }
                        //判断类型是否支持
                        String type = MediaFiles.getMimeType(chooseModel.getRealPath(), PictureMimeType.eqVideo(chooseModel.getMimeType()) ? 2 : 1);
                        // getMimeType is called with 2 for a video and 1 for anything else, and
                        // the result must be on the accepted list.
                        if (!dequeueBitmapPopwindowLabel(type)) {
                            ToastUtils.showToast("File type not supported, please choose again.");
                            return true;
                        }
                        return false;
                    }
                })
                .isPreviewImage(true).setImageEngine(ImageEngines.create()).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> files) {
                        // Any exception while building or uploading the batch is only logged;
                        // items already inserted stay in the grid.
                        try {

                            if (mSmartRefreshLayout != null) {
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                            }
                            mRlTip.setVisibility(View.GONE);
                            pendingItems.clear();
                            for (int i = 0; i < files.size(); i++) {
                                SeduxSureBean media = new SeduxSureBean();
                                media.setPreview_url(files.get(i).getRealPath());
                                if (PictureMimeType.eqVideo(files.get(i).getMimeType())) {
                                    media.setMedia_type("video");
                                    media.setDuration((int) files.get(i).getDuration());
                                } else {
                                    media.setMedia_type("image");
                                    try {
                                        long size = MediaFiles.getFileSize(new File(media.getPreview_url()));
                                        // A zero-length or invalid image ends the whole result
                                        // before anything is added, because the insert loop below
                                        // runs only after every file has passed.
                                        if (size == 0) {
                                            CustomToast toast = new CustomToast(SeduxSortRealActivity.this, "Picture not available", 2);
                                            toast.show();
                                            return;
                                        }
                                    } catch (Exception e) {
                                        // A failed size read is only logged; the image still goes
                                        // through the isValidImage check.
                                        e.printStackTrace();
                                    }
                                    if (!MediaFiles.isValidImage(media.getPreview_url())) {
                                        CustomToast toast = new CustomToast(SeduxSortRealActivity.this, "Picture not available", 2);
                                        toast.show();
                                        return;
                                    }
                                }
                                pendingItems.add(media);
                            }

                            // When the first pending item is a video, it must last between 1000
                            // and 60000 ms and be at most 52,428,800 bytes. Failing any check ends
                            // the result before items are added.
                            if ((pendingItems.size() > 0) && pendingItems.get(0).getMedia_type().equals("video")) {
                                if (pendingItems.get(0).getDuration() > 60000) {
                                    CustomToast toast = new CustomToast(SeduxSortRealActivity.this, "Please be less than 60s", 2);
                                    toast.show();
                                    return;
                                } else if (pendingItems.get(0).getDuration() < 1000) {
                                    CustomToast toast = new CustomToast(SeduxSortRealActivity.this, "Please upload at least 1s", 2);
                                    toast.show();
                                    return;
                                } else {
                                    try {
                                        long size = MediaFiles.getFileSize(new File(pendingItems.get(0).getPreview_url()));
                                        if (size > 1024 * 1024 * 50) {
                                            CustomToast toast = new CustomToast(SeduxSortRealActivity.this, "Please be less than 50m", 2);
                                            toast.show();
                                            return;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                            // Each item is inserted at adapter index 1 and mediaItems index 0, so
                            // picking A, B and C gives adapter [add, C, B, A, ...] and mediaItems
                            // [C, B, A, ...].
                            for (int i = 0; i < pendingItems.size(); i++) {
                                adapter.addItem(pendingItems.get(i), 1);
                                mediaItems.add(0, pendingItems.get(i));
                            }
                            // The new items now fill adapter indices 1 through the batch size, so
                            // the loop starts at 1 and covers exactly them; with 3 picks it
                            // uploads indices 1, 2 and 3. Type 1 marks a gallery image.
                            for (int i = 1; i < pendingItems.size() + 1; i++) {
                                if (adapter.getItems().get(i).getMedia_type().equals("image")) {
                                    uploadFile(1, new File(adapter.getItems().get(i).getPreview_url()), i);
                                } else {
                                    uploadVideo(1, adapter.getItems().get(i).getPreview_url(), adapter.getItems().get(i).getDuration(), i);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Shows the empty-album prompt. Non-VIP users get the unlock text, the unlock button style and
     * the bottom tip; VIP users get the add-photo text with the bottom tip hidden.
     */
    private void refreshTipVisibility() {
        mRlTip.setVisibility(View.VISIBLE);

        if (!UserInfoManager.getInstance().isVip()) {
            mTvBottomTip.setVisibility(View.VISIBLE);
            mTvAdd.setText(R.string.own_a_private);
            mTvAdd.setBackgroundResource(R.drawable.sedux_relative_elect);

        } else {
            mTvAdd.setBackgroundResource(io.rong.imkit.R.drawable.sedux_region_back);
            mTvBottomTip.setVisibility(View.GONE);
            mTvAdd.setText(R.string.add_a_photo);
        }
    }

    /**
     * type 1 selects the camera texts and any other value the photo texts. The right button opens
     * this app's system settings page, where the user can grant the permission.
     */
    private void showPermissionDialog(int type) {
        SeduxCertificate.showCameraDialog(getActivity(), getString(type == 1 ? R.string.camera_permission_title : R.string.photo_permission_title),
                getString(type == 1 ? R.string.camera_permission_tip : io.rong.imkit.R.string.photo_permission_tip), false, new SeduxCertificate.SeduxShareClock() {
                    @Override
                    public void onLeftBack() {

                    }

                    @Override
                    public void onRightBack() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
    }

    /**
     * Deletes a stored item through v1/privphotos/ plus its signed id. On success, it removes the
     * first adapter item with that signed id.
     */
    private void deletePrivatePhoto(final String signed_id) {
        SeduxInstanceArea.delete("v1/privphotos/" + signed_id, new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CustomToast toast = new CustomToast(SeduxSortRealActivity.this, e.toString(), 2);
                toast.show();

            }

            @Override
            protected void onSuccess(JSONObject response, String msg) {
                super.onSuccess(response, msg);
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (signed_id.equals(adapter.getItems().get(i).getSigned_id())) {
                        SeduxSureBean data = adapter.getItems().get(i);
                        // mediaItems sits one slot below the adapter, so removing adapter index 4
                        // removes mediaItems index 3.
                        int position = adapter.getItems().indexOf(data);
                        adapter.getItems().remove(data);
                        adapter.notifyItemRemoved(position);
                        // Rebinding the rest of the range makes tiles after the removed one pick
                        // up their new positions.
                        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                        mediaItems.remove(position - 1);
                        // A count of 1 means only the add tile is left, so the empty prompt
                        // returns and the grid and bottom tip are hidden.
                        if (adapter.getItemCount() == 1) {
                            refreshTipVisibility();
                            mSmartRefreshLayout.setVisibility(View.GONE);
                            mRlBottomTip.setVisibility(View.GONE);
                            mrlBg.setBackgroundResource(io.rong.imkit.R.drawable.excel_filter_leave);

                        }
                        return;
                    }
                }
                // Reached only when no item carried the signed id, because a match returns above.
                bindItemClick();
            }
        });
    }


    /**
     * Opens the camera for a still image through SeduxBanned's CameraX screen. The result comes
     * back in onActivityResult under request code 909.
     */
    private void openCameraCapture() {
        PictureSelector.create(SeduxSortRealActivity.this).openCamera(SelectMimeType.ofImage()).setCameraInterceptListener(new SeduxBanned()).setLanguage(2).isOriginalControl(false).forResultActivity(909);
    }


    /**
     * Loads album page number page. Page 1 either rebuilds the grid, with the add tile first and
     * then the items, or shows the empty prompt. Later pages append to both the adapter and
     * mediaItems. Error, failure and success all end the refresh and load-more animations.
     */
    private void loadAlbums() {
        SeduxInstanceArea.get("v2/albums", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                CustomToast toast = new CustomToast(SeduxSortRealActivity.this, e.toString(), 2);
                toast.show();
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject response, String msg) {
                super.onSuccess(response, msg);
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                }
                albumPage = JsonParser.parse(response, SeduxTintUtilBean.class);
                // Later pages keep the existing add tile and items and only append.
                if (page > 1) {
                    adapter.addAll(albumPage.getItems());
                    mediaItems.addAll(albumPage.getItems());
                } else {
                    if ((albumPage.getItems() != null) && (albumPage.getItems().size() > 0)) {
                        if (!AppUtils.isFlavorEe()){
                            mrlBg.setBackgroundColor(Color.parseColor("#D9000000"));
                        }else {
                            mrlBg.setBackgroundResource(io.rong.imkit.R.drawable.excel_filter_leave);
                        }
                        // clear also drops items that are uploading or failed, which is why
                        // refresh and load-more wait until nothing is in state 1.
                        adapter.clear();
                        //将第一个空间空出来，作为添加按钮

                        SeduxSureBean placeholder = new SeduxSureBean();
                        placeholder.setPreview_url("");
                        adapter.add(placeholder);
                        mediaItems.clear();
                        //显示加号，刷新列表
                        mRlTip.setVisibility(View.GONE);
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        }


                        adapter.addAll(albumPage.getItems());
                        mediaItems.addAll(albumPage.getItems());
                        // is_private_tip turns true when the user closes the tip with
                        // iv_close_tip; until then each fresh load shows the tip.
                        boolean tipClosed = AttrsFacade.resolveInstance().getBoolean("is_private_tip", false);
                        if (!tipClosed) {
                            mRlBottomTip.setVisibility(View.VISIBLE);
                        }
                    } else {

                        // An empty first page shows the add-photo prompt and hides the grid; the
                        // button style depends on the build flavor.
                        mrlBg.setBackgroundResource(io.rong.imkit.R.drawable.excel_filter_leave);
                        mRlTip.setVisibility(View.VISIBLE);
                        if (AppUtils.isFlavorEe()){
                            mTvAdd.setBackgroundResource(io.rong.imkit.R.drawable.sedux_region_back);
                        }else {
                            mTvAdd.setBackgroundResource(R.drawable.sedux_matchtext);
                        }
                        mTvBottomTip.setVisibility(View.GONE);
                        mTvAdd.setText(R.string.add_a_photo);
                        if (mSmartRefreshLayout != null) {
                            mSmartRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }, "page", page);
    }

    /**
     * type 1 is a gallery pick, 2 a camera capture and 3 a retry. Type 3 leaves upType as it was,
     * so ImageRecordPostResult still knows whether the original may be deleted. State 1 is set
     * before subscribing. ImageUploadTask's emitter never emits, so this subscribe only runs the
     * preparation on the io scheduler.
     */
    private void uploadFile(int type, File file, int i) {
        if (type != 3) {
            adapter.getItems().get(i).setUpType(type);
        }
        adapter.getItems().get(i).setUploading(1);
        adapter.notifyItemChanged(i);
        adapter.notifyDataSetChanged();
        Observable.create(new ImageUploadTask(this, file, i))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    private void onItemClick(View view, int position) {
        // Returns early when the adapter is not ready or the position lies past the last item.
        if (adapter == null || adapter.getItems() == null || position >= adapter.getItems().size()) {
            return;
        }
        SeduxSureBean bean = adapter.getItems().get(position);
        // The iv_upload_err icon removes the item locally with no server call; mediaItems is
        // trimmed at the index one below it.
        if (view.getId() == R.id.iv_upload_err) {
            // Removal waits until no upload is running, so the indices the chains hold stay valid.
            if (hasUploadingItem()) {
                return;
            }
            int removedIndex = adapter.getItems().indexOf(bean);
            adapter.getItems().remove(bean);
            adapter.notifyItemRemoved(removedIndex);
            adapter.notifyItemRangeChanged(removedIndex, adapter.getItemCount());
            mediaItems.remove(removedIndex - 1);
        } else {
            if (position == 0) {
                // The sheet stays closed while an upload is running, since new items would shift
                // the indices the upload chains hold.
                if (hasUploadingItem()) {
                    return;
                }
                setWindowAlpha(this, 0.5f);
                sheetPopup.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                sheetPopup.getAdapter().setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                    @Override
                    public void onItemViewClick(View view, int position) {
                        // Position 2 is Cancel, so only 0 (Albums) and 1 (Camera) request a media
                        // source; the sheet closes in every case.
                        if (position != 2) {
                            requestMediaSource(position);
                        }
                        sheetPopup.dismiss();
                    }
                });
            } else {
                // In message mode, a tile in state 1 is ignored, state 2 retries the upload, and
                // any other state opens the viewer with only that item.
                if ((comeFromMessage != null) && comeFromMessage) {
                    if (adapter.getItems().get(position).getUploading() == 1) {

                    } else if (adapter.getItems().get(position).getUploading() == 2) {
                        try {
                            if (adapter.getItems().get(position).getMedia_type().equals("video")) {
                                uploadVideo(1, adapter.getItems().get(position).getPreview_url(), adapter.getItems().get(position).getDuration(), position);
                            } else {
                                uploadFile(3, new File(adapter.getItems().get(position).getPreview_url()), position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        List<SeduxSureBean> items = new ArrayList<>();
                        // A field-by-field copy of the tapped item is sent as JSON, not the
                        // adapter's own bean, and the viewer starts at index 0.
                        SeduxSureBean tappedCopy = new SeduxSureBean();
                        tappedCopy.setPreview_url(bean.getPreview_url());
                        tappedCopy.setSigned_id(bean.getSigned_id());
                        tappedCopy.setPrivate_url(bean.getPrivate_url());
                        tappedCopy.setPublic_url(bean.getPublic_url());
                        tappedCopy.setMedia_type(bean.getMedia_type());
                        tappedCopy.setDuration(bean.getDuration());
                        items.add(tappedCopy);
                        ARouter.getInstance().build("/me/bigimage_activity")
                                .withBoolean("comeFromMessage", true)
                                .withInt("currentPosition", 0)
                                .withString("mTargetId", mTargetId)
                                .withString("urls", GsonInstrumentation.toJson(new Gson(), items))
                                .navigation();
                    }
                } else {
                    // Outside message mode, state 2 retries, state 1 is ignored, and any other
                    // state opens the viewer over all album items.
                    if (adapter.getItems().get(position).getUploading() == 2) {
                        try {
                            if (adapter.getItems().get(position).getMedia_type().equals("video")) {
                                uploadVideo(1, adapter.getItems().get(position).getPreview_url(), adapter.getItems().get(position).getDuration(), position);
                            } else {
                                uploadFile(3, new File(adapter.getItems().get(position).getPreview_url()), position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (adapter.getItems().get(position).getUploading() == 1) {

                    } else {
                        List<SeduxSureBean> items = new ArrayList<>();
                        // Index 0 is the add tile, so the list starts at 1 and the viewer position
                        // is position - 1; tapping adapter tile 3 opens list item 2.
                        for (int i = 1; i < adapter.getItems().size(); i++) {
                            items.add(adapter.getItems().get(i));
                        }
                        if (comeFromMessage != null) {
                            ARouter.getInstance().build("/me/bigimage_activity")
                                    .withBoolean("comeFromMessage", comeFromMessage)
                                    .withInt("currentPosition", position - 1)
                                    .withBoolean("goneSend", true)
                                    .withString("urls", GsonInstrumentation.toJson(new Gson(), items))
                                    .navigation();
                        }
                    }
                }
            }
        }
    }

    /**
     * Dims the window behind the sheet. Exactly 1f clears FLAG_DIM_BEHIND and any other value sets
     * it. Callers pass 0.5f when showing the sheet and 1f from its dismiss listener.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }


    /**
     * True when any item from index 1 upward is in state 1; the add tile at index 0 is skipped.
     */
    private boolean hasUploadingItem() {
        for (int i = 1; i < adapter.getItemCount(); i++) {
            if (adapter.getItems().get(i).getUploading() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * source 0 is the gallery and 1 is the camera. From API 33, the gallery asks for
     * READ_MEDIA_IMAGES and READ_MEDIA_VIDEO right here; older versions use the external storage
     * pair through requestPermissions. Any other source asks for CAMERA.
     */
    private void requestMediaSource(int source) {

        if (source == 0) {
            if (Build.VERSION.SDK_INT >= 33) {//根据适配33的新规则，相机相册权限需要分开，相机需要android.permission.CAMERA校验
                new RxPermissions(this).request(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                // RxPermissions emits true only when every requested permission is
                                // granted; otherwise the settings dialog for this source is shown.
                                if (granted) {
                                    if (source == 0) {
                                        openMediaPicker();
                                    } else {
                                        openCameraCapture();
                                    }
                                } else {
                                    showPermissionDialog(source);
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
                permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                requestPermissions(0);
            }
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA
            };
            requestPermissions(1);
        }
    }

    /**
     * Asks for the permissions last stored in the permissions field, so requestMediaSource must
     * set that field first. On grant, source 0 opens the gallery and any other source opens the
     * camera.
     */
    private void requestPermissions(int source) {
        new RxPermissions(SeduxSortRealActivity.this).request(permissions).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    if (source == 0) {
                        openMediaPicker();
                    } else {
                        openCameraCapture();
                    }
                } else {
                    showPermissionDialog(source);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns true when type is on the accepted list of image and video MIME types. The list is
     * built on the first call and reused after that. It holds both image/jpg and image/jpeg, and
     * both the plain and x- forms of several video types, so either spelling from getMimeType
     * passes.
     */
    private boolean dequeueBitmapPopwindowLabel(String type) {
        if (mimeTypes == null) {
            mimeTypes = new ArrayList<>();
            mimeTypes.add("image/jpeg");
            mimeTypes.add("image/jpg");
            mimeTypes.add("image/png");
            mimeTypes.add("image/webp");
            mimeTypes.add("image/gif");
            mimeTypes.add("image/heic");
            mimeTypes.add("image/heif");
            mimeTypes.add("video/mp4");
            mimeTypes.add("video/avi");
            mimeTypes.add("video/x-msvideo");
            mimeTypes.add("video/mkv");
            mimeTypes.add("video/x-matroska");
            mimeTypes.add("video/mov");
            mimeTypes.add("video/quicktime");
        }
        return mimeTypes.contains(type);
    }

    /**
     * Sets up the spacer, sheet, grid, refresh handlers and the first load. It must run after
     * ButterKnife.bind, because it reads the bound views.
     */
    private void initView() {

        // The cast requires mView's parent to be a LinearLayout; the spacer becomes a square sized
        // to the navigation bar height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mView.getLayoutParams();
        layoutParams.height = AppUtils.getNavigationBarHeight();
        layoutParams.width = AppUtils.getNavigationBarHeight();
        mView.setLayoutParams(layoutParams);


        mSmartRefreshLayout.setEnableLoadMore(true);
        page = 1;
        // The order fixes the sheet positions 0, 1 and 2 that onItemClick and onViewClicked test.
        menuItems.add(getString(R.string.Albums));
        menuItems.add(getString(R.string.Camera));
        menuItems.add(getString(R.string.Cancel));
        sheetPopup = new NearbyPopup(this, menuItems);
        sheetPopup.setAnimationStyle(io.rong.imkit.R.style.factoryMoprofileDivide);
        // However the sheet closes, its dismiss listener restores full window brightness.
        sheetPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(SeduxSortRealActivity.this, 1f);
            }
        });
        // Three columns; index 0 starts as the add tile before any album data arrives.
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SeduxExtend(getApplicationContext());
        mRvPhoto.setAdapter(adapter);
        //默认加号
        SeduxSureBean bean = new SeduxSureBean();
        bean.setPreview_url("");
        adapter.add(bean);
        bindItemClick();


        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {//下拉刷新
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishRefresh();
                }
                // The pull animation ends at once. A reload happens only when no upload is
                // running, because page 1 clears the adapter and would move the positions the
                // upload chains hold.
                if (!hasUploadingItem()) {
                    page = 1;
                    loadAlbums();
                }

            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {//加载列表
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.finishLoadMore();
                }
                // page is raised only when a load actually starts, so a skipped load-more does not
                // skip a page.
                if (!hasUploadingItem()) {
                    page++;
                    loadAlbums();
                }
            }
        });
        // Sends user_ids set to the current user's id. The album is loaded only when the reply
        // says that user is VIP; otherwise the locked prompt is shown and the grid hidden.
        SeduxInstanceArea.get("v2/user_vip_status", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
            }

            @Override
            protected void onSuccess(JSONObject response, String msg) {
                super.onSuccess(response, msg);
                List<SeduxConversion> users = JsonParser.parseList(response, "users", SeduxConversion.class);
                // Only the first returned user is checked, and an empty list counts as non-VIP.
                if ((users.size() > 0) && users.get(0).isVip()) {
                    loadAlbums();
                } else {
                    mrlBg.setBackgroundResource(io.rong.imkit.R.drawable.excel_filter_leave);
                    mRlTip.setVisibility(View.VISIBLE);
                    mTvBottomTip.setVisibility(View.VISIBLE);
                    mTvAdd.setText(R.string.own_a_private);
                    mTvAdd.setBackgroundResource(R.drawable.sedux_relative_elect);
                    mSmartRefreshLayout.setVisibility(View.GONE);
                }

            }
        }, "user_ids", UserInfoManager.getInstance().getId());
    }

    //上传失败统一处理
    final void markUploadFailed(int code, int i, String msg) {
        // Code 9997 shows the server message as given. Any other code, including -1 from a failed
        // body read, shows the generic retry text. The item then goes to state 2, so a later tap
        // on it retries the upload.
        if (code == 9997) {
            CustomToast toast = new CustomToast(SeduxSortRealActivity.this, msg, 2);
            toast.show();
        } else {
            CustomToast toast = new CustomToast(SeduxSortRealActivity.this, getString(R.string.please_again), 2);
            toast.show();
        }
        adapter.getItems().get(i).setUploading(2);
        adapter.notifyItemChanged(i);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 909 is the request code that openCameraCapture passes; only a successful capture is
        // handled.
        if ((requestCode == 909) && (resultCode == RESULT_OK)) {
            ArrayList<LocalMedia> files = PictureSelector.obtainSelectorList(data);
            if (files.size() > 0) {
                // Only the first returned file is used, and an invalid image stops before the grid
                // is touched.
                if (!MediaFiles.isValidImage(files.get(0).getRealPath())) {
                    CustomToast toast = new CustomToast(SeduxSortRealActivity.this, "Picture not available", 2);
                    toast.show();
                    return;
                }
                try {
                    if (files.size() > 0) {
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        mRlTip.setVisibility(View.GONE);
                        pendingItems.clear();
                        SeduxSureBean media = new SeduxSureBean();
                        media.setPreview_url(files.get(0).getRealPath());
                        media.setMedia_type("image");
                        pendingItems.add(media);
                        // The photo goes in at adapter index 1 and mediaItems index 0, then
                        // uploads from index 1 with type 2. Type 2 lets ImageRecordPostResult
                        // delete the captured original later.
                        adapter.addItem(pendingItems.get(0), 1);
                        mediaItems.add(0, pendingItems.get(0));
                        uploadFile(2, new File(adapter.getItems().get(1).getPreview_url()), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before ARouter fills the extras and before initView reads
        // the views. The event bus registration is removed in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_client_large);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBusHelper.getInstance().register(this);
        setStatusMode();
        initView();
        // Reports an album visit, with the current time in milliseconds as ts.
        SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", "album", "ts", System.currentTimeMillis());

        // With the default of 2, FLAG_SECURE is set unless can_secure holds another value, which
        // keeps the window out of screenshots and screen recordings.
        if (AttrsFacade.resolveInstance().getInt("can_secure", 2) == 2) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With an upload in state 1, back shows a confirmation whose right button finishes the
        // activity, and the key is consumed. Otherwise the activity finishes and super also
        // handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUploadingItem()) {
                SeduxCertificate.showDualActionDialog(this, true, new SeduxCertificate.SeduxShareClock() {
                    @Override
                    public void onLeftBack() {

                    }

                    @Override
                    public void onRightBack() {
                        finish();
                    }
                });
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({io.rong.imkit.R.id.iv_back, R.id.iv_close_tip, R.id.tv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case io.rong.imkit.R.id.iv_back:
                // Same confirmation as the back key while an upload is running.
                if (hasUploadingItem()) {
                    SeduxCertificate.showDualActionDialog(this, true, new SeduxCertificate.SeduxShareClock() {
                        @Override
                        public void onLeftBack() {

                        }

                        @Override
                        public void onRightBack() {
                            finish();
                        }
                    });
                } else {
                    finish();
                }

                break;
            case R.id.tv_add:
                // Rapid repeat taps are dropped before any VIP request is sent.
                if (ClickThrottle.isTapThrottled()) {
                    return;
                }
                SeduxInstanceArea.get("v2/user_vip_status", new SeduxTouch<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                    }

                    @Override
                    protected void onSuccess(JSONObject response, String msg) {
                        super.onSuccess(response, msg);
                        List<SeduxConversion> users = JsonParser.parseList(response, "users", SeduxConversion.class);
                        // A missing or empty user list counts as non-VIP, the same as a first user
                        // who is not VIP.
                        if ((users == null) || users.isEmpty() || (!users.isEmpty() && !users.get(0).isVip())) {
                            // The premium page opens only when comeFromMessage is non-null; its
                            // source string depends on comeFromMeProfile.
                            if (comeFromMessage != null) {
                                SeduxCertificate.showPremiumPage(SeduxSortRealActivity.this, comeFromMeProfile ? "profile/unlock_private_album" : "album/unlock_photo"
                                        , 2,
                                        new SeduxCertificate.SeduxWorkaroundTips() {
                                            @Override
                                            public void onPaySuccess() {
                                                // After payment, the button switches to the
                                                // add-photo look and the source sheet opens at once,
                                                // with the same position handling as below.
                                                mTvAdd.setBackgroundResource(io.rong.imkit.R.drawable.sedux_region_back);
                                                mTvBottomTip.setVisibility(View.GONE);
                                                mTvAdd.setText(R.string.add_a_photo);
                                                setWindowAlpha(SeduxSortRealActivity.this, 0.5f);
                                                sheetPopup.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                                                sheetPopup.getAdapter().setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                                                    @Override
                                                    public void onItemViewClick(View view, int position) {
                                                        if (position != 2) {
                                                            requestMediaSource(position);
                                                        }
                                                        sheetPopup.dismiss();
                                                    }
                                                });
                                            }
                                        }, null, "");
                            }
                        } else {
                            setWindowAlpha(SeduxSortRealActivity.this, 0.5f);
                            sheetPopup.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                            sheetPopup.getAdapter().setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                                @Override
                                public void onItemViewClick(View view, int position) {
                                    if (position != 2) {
                                        requestMediaSource(position);
                                    }
                                    sheetPopup.dismiss();
                                }
                            });
                        }
                    }
                }, "user_ids", UserInfoManager.getInstance().getId());
                break;
            case R.id.iv_close_tip:
                // Stored as true, so later loads and finished uploads keep the bottom tip hidden.
                AttrsFacade.resolveInstance().putBoolean("is_private_tip", true);
                mRlBottomTip.setVisibility(View.GONE);
                break;
            default:
                break;
        }


    }

    /**
     * Delivered on the main thread because the delete handler changes the adapter; the event's
     * signed id selects the item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureEvent(DeleteMediaEvent event) throws Exception {
        deletePrivatePhoto(event.getSignedId());
    }

    /**
     * Replaces PictureSelector's camera with a SimpleCameraX screen. The screen opens with the
     * type and request code that PictureSelector supplies, at 25 fps and a video bit rate of
     * 1024*1024*3 = 3,145,728, with manual focus on and zoom and auto-rotation off. Glide loads
     * its preview images.
     */
    private class SeduxBanned implements OnCameraInterceptListener {
        @Override
        public void openCamera(Fragment fragment, int type, int requestCode) {
            SimpleCameraX cameraX = SimpleCameraX.of();
            cameraX.isDisplayRecordChangeTime(true);
            cameraX.setCameraAroundState(false);
            cameraX.setCameraMode(type);
            cameraX.setVideoFrameRate(25);
            cameraX.setVideoBitRate(1024 * 1024 * 3);
            cameraX.isManualFocusCameraPreview(true);
            cameraX.isZoomCameraPreview(false);
            cameraX.isAutoRotation(false);
            cameraX.setImageEngine(new CameraImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).into(imageView);
                }
            });
            cameraX.start(fragment.requireActivity(), fragment, requestCode);
        }
    }


    /**
     * Writes bitmap as a quality-100 JPEG, named after the current time in milliseconds, into
     * blurPicture under the app data directory, and creates the folder when needed. Returns the
     * file, or null when writing fails.
     */
    public File saveBitmapFile(Bitmap bitmap) {
        File f = new File(this.getDataDir() + "/blurPicture/");
        if (!f.exists()) {
            f.mkdirs();
        }
        try {
            f = new File(this.getDataDir() + "/blurPicture/", System.currentTimeMillis() + ".jpg");
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                bos.close();
            }
        } catch (IOException ie) {
            ie.printStackTrace();
            return null;
        }
        return f;
    }


    @Subscribe
    public void sendFinishPhotoEvent(SeduxActiviyThrough event) {
        finish();
    }
}
