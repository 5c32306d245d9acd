/*
 * Lets the user edit their profile. The code loads the profile from "v2/profile" and the score
 * rules from "v2/profile/score_config", then fills six photo slots, the basic fields and the tag
 * lists. Each photo goes through a direct upload, a storage PUT and an audit check before its
 * signed id enters coverIds. Sub-screens are opened through ARouter with request codes, and
 * onActivityResult applies what they return and rescores. Slot state lives in photoItems, the
 * adapter's items, photoUrls, coverIds and photoSlots, and a drag sets reordering so that later
 * clicks map positions. initView must run before loadProfile's callback, because that callback
 * fills the adapters it creates.
 */
package com.norrero.moon.me;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.adapter.SeduxCompat;
import com.norrero.moon.me.bean.DProcessBean;
import com.norrero.moon.me.bean.EPSCheckedCarouselBean;
import com.norrero.moon.me.model.SeduxPathEvaluatorBean;
import com.norrero.moon.register.EditPayload;
import com.norrero.moon.register.NearbyPopup;
import com.norrero.moon.register.SeduxChildBean;
import com.calvemex.register.fragment.RegisterPhotoFragment;
import com.norrero.moon.register.adapter.SeduxTilsLove;
import com.norrero.moon.register.bean.BQCCoverBean;
import com.norrero.moon.register.bean.CoverGroup;
import com.norrero.moon.register.bean.SeduxInfoArningBean;
import com.bumptech.glide.Glide;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.libraries.places.api.Places;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.sedux.freyr.R;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxShareProvinceActivity;
import com.galrafen.you.libs.bean.JOLSizedTagsBean;
import com.galrafen.you.libs.bean.SeduxBinaryMatchsuccessBean;
import com.galrafen.you.libs.bean.SeduxSilentSmartBean;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxAdffComment;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxCertificate;
import com.galrafen.you.libs.widget.SeduxFireSpan;
import com.galrafen.you.libs.widget.progress.DHairyView;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;
import io.rong.imkit.utils.StatusBarUtil;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationCallback;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.ThreadMode;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.CountryUtils;
import app.util.CustomToast;
import app.util.ImageLoader2;
import app.util.JsonParser;
import app.util.LoadingDialog;
import app.util.MediaFiles;
import app.util.ToastUtils;

import com.luck.lib.camerax.CameraImageEngine;
import com.luck.lib.camerax.SimpleCameraX;

import crop.CropOptionsFactory;

import com.luck.picture.lib.engine.CropEngine;

import engine.ImageEngineFactory;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.PictureMimeType;

import com.tbruyelle.rxpermissions3.RxPermissions;

import com.luck.picture.lib.basic.PictureSelector;

import com.alibaba.android.arouter.launcher.ARouter;
import events.ChangeSexEvent;

import user.AppState;
import user.EventBusHelper;
import user.UserInfoManager;

import tags.TagAdapter;
import ui.PickerAdapter;

import com.luck.picture.lib.utils.DateUtils;
import org.greenrobot.eventbus.Subscribe;
/**
 * ARouter opens this screen at this path; a caller may add an "editor_part" extra to name a
 * section that should be scrolled to and flashed once it is laid out.
 */
@Route(path = "/me/editdata_activity")
@Instrumented
public class SeduxValuateVideotimeActivity extends SeduxShareProvinceActivity {
    @Bind(R.id.rv_ed_photos)
    RecyclerView mRvPhotos;
    @Bind(R.id.iv_ed_back)
    ImageView mIvBack;

    @Bind(R.id.tv_ed_name)
    TextView mTvName;
    @Bind(R.id.tv_ed_address)
    TextView mTvAddress;
    @Bind(R.id.tv_ed_birth)
    TextView mTvBirth;
    @Bind(R.id.tv_ed_gender)
    TextView mTvGender;
    @Bind(R.id.tv_ed_sexual)
    TextView mTvSexual;

    @Bind(R.id.iv_sex)
    ImageView mIvSex;
    @Bind(R.id.iv_sexual)
    ImageView mIvSexual;
    @Bind(R.id.tv_ed_aboutme)
    TextView mTvAboutme;
    @Bind(R.id.rv_ed_feature)
    RecyclerView mRvFeatures;
    @Bind(R.id.rv_ed_favorite_feature)
    RecyclerView mRvFavoriteFeatures;
    @Bind(io.rong.imkit.R.id.tv_fantasies)
    TextView tvFantasies;

    @Bind(R.id.iv_me_sex_arrow)
    ImageView mSexArrowTv;
    @Bind(R.id.iv_me_sexual_arrow)
    ImageView mLookArrowTv;
    @Bind(R.id.tv_me_edit_gender)
    TextView mEditGenderTv;
    @Bind(R.id.tv_me_edit_look)
    TextView mEditLookTv;
    @Bind(R.id.ll_me_edit_gender)
    LinearLayout mEditGenderLl;
    @Bind(R.id.ll_ed_sexual)
    LinearLayout mEditLookLl;
    @Bind(io.rong.imkit.R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(io.rong.imkit.R.id.appbar)
    AppBarLayout mAppbar;
    @Bind(io.rong.imkit.R.id.rl_top)
    RelativeLayout mLltopbar;
    @Bind(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.iv_constellation)
    ImageView ivConstellation;
    @Bind(io.rong.imkit.R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.tv_basics)
    TextView tvBasics;
    @Bind(R.id.tv_bio)
    TextView tvBio;
    @Bind(R.id.tv_photos)
    TextView tvPhotos;
    @Bind(R.id.tv_intention)
    TextView tvIntention;
    @Bind(R.id.tv_interests)
    TextView tvInterests;
    @Bind(R.id.tv_profession)
    TextView tvProfession;
    @Bind(R.id.tv_fantasies_empty)
    TextView tvFantasiesEmpty;
    @Bind(R.id.recycler_profession)
    RecyclerView mRvProfession;
    @Bind(R.id.recycler_lifestyle)
    RecyclerView mRvLifestyle;
    @Bind(R.id.tv_lifestyle)
    TextView tvLifestyle;
    @Bind(R.id.tv_height)
    TextView tvHeight;
    /**
     * Height in centimetres, where 0 means unset: heightText returns "" for values of 0 or less,
     * and submitProfile then sends an empty height string.
     */
    private int heightCm;
    @Bind(R.id.avatar_bg)
    ImageView avatarBg;
    @Bind(R.id.tv_hometown)
    TextView tvHometown;
    @Bind(R.id.tv_cover)
    TextView mTvCover;
    @Bind(R.id.tv_present)
    TextView tvPresent;
    @Bind(R.id.rv_fantasies)
    RecyclerView mRvFantasies;
    @Bind(R.id.ll_img_displayed)
    LinearLayout mLlImgDisplayed;
    @Bind(R.id.tv_reward)
    TextView tvReward;
    @Bind(R.id.arc_progress)
    DHairyView mRoundProgress;
    /**
     * These hide flags start from the extra profile in loadProfile and change through editor
     * results (codes 108, 208 and 209). hasProfileChanged compares them with the loaded values,
     * and submitProfile sends them.
     */
    private boolean hideFantasies;
    private String hometown;
    private boolean hideGender;
    private boolean hideIntention;
    private boolean hideOrientation;

    /**
     * gender and sexuality hold the values shown in the gender rows. hasProfileChanged compares
     * them with the stored "configuration_sex" and "configuration_sexual" strings, and
     * submitProfile saves them back to that store when the save succeeds.
     */
    private String gender;
    private String sexuality;

    /**
     * The tag adapters and the picker adapter are created in initRecyclerViews. loadProfile and
     * onActivityResult replace their data, and updateProgress and collectAllOptions read it back.
     */
    PickerAdapter lifestyleAdapter;
    TagAdapter intentionAdapter;
    TagAdapter interestAdapter;
    TagAdapter fantasyAdapter;
    TagAdapter professionAdapter;
    /**
     * Holds the vertical offset recorded the last time the app bar reported COLLAPSED. Until that
     * happens it stays 0, and onVerticalOffset leaves the toolbar alpha alone.
     */
    int appBarOffset;    //appbar边界偏移量
    /**
     * Must be set before requestPermissions runs, because that method requests exactly this array.
     */
    String[] pendingPermissions;   //记录等待权限申请结果的变量
    int birthYear;       //记录出生年份
    int birthMonth;       //记录出生月份
    /**
     * Set by any drag move and cleared only after a delete rebuilds the lists. While it is true,
     * the photo click handlers pass the clicked position through mapSlotPosition.
     */
    boolean reordering;     //记录是否已经拖拽排序了
    int birthDay;       //记录出生日

    /**
     * Stays null until loadProfile succeeds, and many checks below return early or fall back while
     * it is null.
     */
    SeduxPathEvaluatorBean profile;   //记录profile
    /**
     * 英文月份名称
     */
    private final String[] monthNames = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

    /**
     * 位置文本
     */
    String addressText = "";

    /**
     * 头像适配器
     */
    SeduxTilsLove photoAdapter;
    /**
     * 头像数据
     */
    List<SeduxChildBean> photoItems = new ArrayList<>();
    /**
     * 图片裁剪引擎
     */
    SeduxFileMentioned imageCropper;
    /**
     * 操作头像的序号
     */
    int selectedSlot = 0;
    /**
     * 已选图片的地址
     */
    HashMap<Integer, String> photoUrls = new HashMap<>(6);
    /**
     * 图片选择菜单文本
     */
    List<String> photoLabels = new ArrayList<>();
    /**
     * 图片选择菜单
     */
    NearbyPopup photoMenuPopup;

    /**
     * 头像id列表
     */
    HashMap<Integer, String> coverIds = new HashMap<>(7);
    /**
     * 拖拽后头像位置的映射
     */
    ArrayList<Integer> photoSlots = new ArrayList<>();
    /**
     * 拖拽头像用的item辅助类
     */
    ItemTouchHelper itemTouchHelper;

    /**
     * 服务器原有头像的signed_id拼接串
     */
    String coverSignatures = "";
    /**
     * 生日
     */
    String birthdayText = "";
    /**
     * Both text fields and their original counterparts take part in the no-change test in
     * onBackRequested.
     */
    String intentionText = "";
    String interestsText = "";
    /**
     * Rebuilt in onBackRequested by joining the coverIds values from key 0 upward. It is compared
     * with coverSignatures, which loadProfile joins from the server covers in the same way, so a
     * changed order or a changed id counts as an edit.
     */
    String coverIdsText = "";
    /**
     * 记录服务器原来的配置，做比较使用
     */
    String originalIntentionText = "";
    String originalInterestsText = "";

    /**
     * Kept in a field so that onDestroy can cancel a flash that is still running.
     */
    private AlphaAnimation fadeAnimation;

    /**
     * 修改的几个配置选项记录和原数据
     */
    private List<BQCCoverBean> selectedOptions;
    /**
     * selectedOptions holds the loaded profile's list for one section. originalOptions, despite
     * its name, holds the list returned by the last option screen. updateChangedFlag compares the
     * two.
     */
    private List<BQCCoverBean> originalOptions;
    /**
     * Keyed by section name ("fantasies", "intention", "profession", "interests", "life_style").
     * It stays null until the first updateChangedFlag call that gets past its early return.
     */
    private Map<String, Boolean> changedFlags;

    /**
     * The fused location client is created on first use in requestLocationUpdates, and onDestroy
     * uses it to remove the updates it registered.
     */
    private com.google.android.gms.location.FusedLocationProviderClient fusedLocationClient;
    /**
     * onDestroy removes location updates only when this reference still returns the callback.
     */
    private WeakReference<LocationCallback> locationCallback;

    /**
     * 检测配置选项页面是否有改动
     */
    private boolean hasChangedFlags() {
        // A null map means no option section has been compared yet, so nothing counts as changed.
        if (changedFlags == null) {
            return false;
        }
        // True when any section's comparison marked it as edited.
        return changedFlags.values().contains(true);
    }

    /**
     * Without an extra profile, any non-empty hometown counts as a change. With one, the edited
     * hometown must equal the loaded one exactly.
     */
    private boolean isHometownChanged() {
        if (profile == null) {
            return false;
        }
        // An extra profile whose hometown is null would fail on equals here, so this relies on the
        // parsed bean supplying a string.
        if (profile.getExtra_profile() == null) {
            return !TextUtils.isEmpty(hometown);
        } else {
            return !profile.getExtra_profile().getHometown().equals(hometown);
        }
    }

    /**
     * 检测隐藏选项和性别配置是否有改动
     */
    private boolean hasProfileChanged() {
        // If the profile or its extra part is missing, hide flags and gender edits are not
        // reported as changes.
        if (profile == null || profile.getExtra_profile() == null) {
            return false;
        }
        if (hideFantasies != profile.getExtra_profile().isHide_fantasies()) {
            return true;
        }
        if (hideGender != profile.getExtra_profile().isHide_gender()) {
            return true;
        }
        if (hideIntention != profile.getExtra_profile().isHide_intention()) {
            return true;
        }
        if (hideOrientation != profile.getExtra_profile().isHide_orientation()) {
            return true;
        }
        // gender is compared with the stored configuration value, not with the profile field.
        // loadProfile writes that stored value and a successful save rewrites it.
        if (!gender.equals(AttrsFacade.resolveInstance().getString("configuration_sex"))) {
            return true;
        }
        if (!sexuality.equals(AttrsFacade.resolveInstance().getString("configuration_sexual"))) {
            return true;
        }
        return false;
    }

    /**
     * 申请直传地址并上传图片
     */
    private void uploadPhoto(File f, int position) throws Exception {
        // Upload states used across the file are 0 (empty or reset), 1 (uploading), 2 (failed,
        // retry icon) and 3 (audit passed). Each state change is written to both the adapter's
        // items and photoItems so that both stay in step.
        photoAdapter.getItems().get(position).setUploading(1);
        photoAdapter.notifyItemChanged(position);
        photoItems.get(position).setUploading(1);
        Gson gson = new Gson();
        // When MediaFiles cannot describe the file, the slot is marked failed and no request is
        // made.
        SeduxSilentSmartBean imageFileInfo = MediaFiles.createImageFileInfo(f);
        if (imageFileInfo == null) {
            photoAdapter.getItems().get(position).setUploading(2);
            photoAdapter.notifyItemChanged(position);
            photoItems.get(position).setUploading(2);
            return;
        }
        // The file description is serialized with Gson and posted as the "blob" field, which
        // starts the chain direct_uploads, then putPhotoToStorage, then checkCoverAudit.
        HashMap<String, Object> params = new HashMap<>();
        String json = GsonInstrumentation.toJson(gson, imageFileInfo);
        params.put("blob", json);
        SeduxInstanceArea.postBody("v1/direct_uploads", new SeduxThroughEditbox() {
            @Override
            protected void onSuccess(Object o, String t) {
                // Called with the response message; the toast is shown with style 1.
                CustomToast customToast = new CustomToast(getActivity(), t, 1);
                customToast.show();
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                photoAdapter.getItems().get(position).setUploading(2);
                photoAdapter.notifyItemChanged(position);
                photoItems.get(position).setUploading(2);
            }

            // This onNext override reads the raw body itself, so the upload URL, headers and
            // signed id come straight from the response JSON.
            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String responseJson = responseBody.string();
                    SeduxBinaryMatchsuccessBean bean = GsonInstrumentation.fromJson(gson, responseJson, SeduxBinaryMatchsuccessBean.class);
                    if (bean != null && bean.getDirectUpload() != null) {
                        // The "direct_upload.headers" object is parsed separately with fastjson
                        // into a map and stored on the bean, so that putPhotoToStorage can send
                        // those headers with the PUT.
                        JSONObject jsonObject = JSON.parseObject(responseJson);
                        JSONObject directUpload = jsonObject.getJSONObject("direct_upload");
                        String headers = directUpload.getString("headers");
                        Map<String, Object> headerMap = JSON.parseObject(headers, Map.class);
                        bean.getDirectUpload().setHeadersAllMap(headerMap);
                    }
                    putPhotoToStorage(bean, f, position);
                } catch (IOException e) {
                    e.printStackTrace();
                    photoAdapter.getItems().get(position).setUploading(2);
                    photoAdapter.notifyItemChanged(position);
                    photoItems.get(position).setUploading(2);
                }
            }
        }, params);
    }

    /**
     * 提交图片到存储空间
     */
    private void putPhotoToStorage(SeduxBinaryMatchsuccessBean bean, File file, int position) {
        // The file is sent with a PUT to the URL returned by direct_uploads, using the returned
        // headers. A failure marks the slot failed so that it can be retried.
        SeduxInstanceArea.putBody(bean.getDirectUpload().getUrl(), new SeduxThroughEditbox() {
            @Override
            protected void onSuccess(Object o, String t) {
                CustomToast customToast = new CustomToast(getActivity(), t, 1);
                customToast.show();
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                photoAdapter.getItems().get(position).setUploading(2);
                photoAdapter.notifyItemChanged(position);
                photoItems.get(position).setUploading(2);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // A stored file is not yet counted: only a passed audit adds the signed id to
                // coverIds.
                checkCoverAudit(bean, position);
            }
        }, bean.getDirectUpload().getHeaderMap(), file);
    }

    /**
     * 检查头像审核是否通过
     */
    private void checkCoverAudit(SeduxBinaryMatchsuccessBean bean, int position) {
        // Passes the signed id as a query value. The disposable is stored in uploadDisposable so
        // that onDestroy can dispose it; only the most recent check is held there.
        SeduxInstanceArea.singleGet("v1/profile/check_cover", new SeduxAdffComment<JSONObject>() {
            @Override
            protected void onSubscribeOuter(Disposable d) {
                uploadDisposable = d;
            }

            @Override
            protected void onSuccess(JSONObject o, String t) {
                // When audit_passed is true, the slot becomes state 3 and its signed id is stored
                // under the slot index. The violation banner is hidden once no item still has a
                // violation, and the score is recomputed.
                if (o.containsKey("audit_passed")) {
                    if (o.getBoolean("audit_passed")) {
                        photoItems.get(position).setUploading(3);
                        photoAdapter.getItems().get(position).setUploading(3);
                        photoAdapter.notifyItemChanged(position);
                        // The slot counts only from this point: submitProfile sends the coverIds
                        // values, and updateProgress scores photos by the size of coverIds.
                        coverIds.put(position, bean.getSignedId());
                        if (mLlImgDisplayed.getVisibility() == View.VISIBLE && !hasViolations()) {
                            mLlImgDisplayed.setVisibility(View.GONE);
                        }
                        updateProgress();
                    } else {

                        // A rejected photo shows the server message when there is one, then the
                        // slot's URL is cleared and its state reset to 0, leaving it empty.
                        if (o.containsKey("message") && !TextUtils.isEmpty(o.getString("message"))) {
                            CustomToast customToast = new CustomToast(getActivity(), o.getString("message"), 2);
                            customToast.show();
                        }


                        photoAdapter.getItems().get(position).setUploading(0);
                        photoAdapter.getItems().get(position).setUrl(null);
                        photoAdapter.notifyItemChanged(position);
                        photoItems.get(position).setUploading(0);
                    }
                } else {
                    // A response without audit_passed resets the slot the same way as a rejection,
                    // but shows no message.
                    photoAdapter.getItems().get(position).setUploading(0);
                    photoAdapter.getItems().get(position).setUrl(null);
                    photoAdapter.notifyItemChanged(position);
                    photoItems.get(position).setUploading(0);
                }

            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                // A failed audit request also empties the slot, not just marks it failed, so the
                // user must pick the photo again.
                ToastUtils.showToast(errorMsg);
                photoAdapter.getItems().get(position).setUploading(0);
                photoAdapter.getItems().get(position).setUrl(null);
                photoAdapter.notifyItemChanged(position);
                photoItems.get(position).setUploading(0);
            }
        }, "signed_id", bean.getSignedId());
    }

    /**
     * 请求权限
     */
    private void requestPermissions(final int pickerType) {
        // The caller must set pendingPermissions first. RxPermissions.request emits one Boolean
        // that is true only when every requested permission was granted. pickerType 0 then opens
        // the gallery, any other value opens the camera, and a denial shows the settings dialog
        // for that type.
        new RxPermissions(this)
                .request(pendingPermissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            if (pickerType == 0) {
                                openGalleryPicker();
                            } else {
                                openImagePicker();
                            }
                        } else {
                            showPermissionDenied(pickerType);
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
     * 显示权限被拒绝的处理方法
     *
     * @param type 0:相册 1:摄像头
     */
    private void showPermissionDenied(int type) {
        int title;
        int msg;
        // Type 1 picks the camera strings and any other value picks the photo strings. The right
        // button opens this app's details page in system settings so the user can grant the
        // permission there.
        if (type == 1) {
            title = R.string.camera_permission_title;
            msg = R.string.camera_permission_tip;
        } else {
            title = R.string.photo_permission_title;
            msg = io.rong.imkit.R.string.photo_permission_tip;
        }
        SeduxCertificate.showCameraDialog(getActivity(), getString(title), getString(msg), false,
                new SeduxCertificate.SeduxShareClock() {
                    @Override
                    public void onLeftBack() {
                    }

                    @Override
                    public void onRightBack() {
                        // The package URI built from getPackageName makes the settings screen open
                        // on this app.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 获取高度说明文字
     */
    private String heightText() {
        // Converts cm to a feet-and-inches pair of digits. For example, 170 is above 152, so
        // (170-93)/3+30 = 25+30 = 55. The apostrophe goes after the first digit, and the result is
        // 5'5“  170cm. For 152: (152-92)/3+30 = 50, which gives 5'0“  152cm.
        if (heightCm <= 0) {
            return "";
        }
        int feetAndInches;
        if (heightCm <= 152) {
            feetAndInches = (heightCm - 92) / 3 + 30;
        } else {
            feetAndInches = (heightCm - 93) / 3 + 30;
        }
        // The insert at index 1 assumes the number has at least two digits; the first digit is
        // read as feet and the rest as inches.
        StringBuffer sb = new StringBuffer(feetAndInches + "");
        sb.insert(1, "'");
        return sb.toString() + "“  " + heightCm + "cm";
    }

    /**
     * The per-section score rules, null until loadScoreConfig succeeds. updateCompletionHints and
     * updateProgress do nothing while it is null.
     */
    DProcessBean.HSaveMyfavouriteBean scoreConfig;

    /**
     * 读取评分配置
     */
    private void loadScoreConfig() {
        // Its disposable goes to scoreDisposable for onDestroy. Failures are ignored silently, but
        // onError shows the throwable's text.
        SeduxInstanceArea.singleGet("v2/profile/score_config", new SeduxAdffComment<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject o, String t) {
                DProcessBean configBean = new DProcessBean();
                configBean.parse(o);
                boolean fantasiesEnabled = configBean.isEnable_fantasies();
                scoreConfig = configBean.getScore_config();
                //是否开启fantasies
                if (!fantasiesEnabled) {//未开启则隐藏
                    findViewById(R.id.ll_fantasies).setVisibility(View.GONE);
                    findViewById(R.id.rv_fantasies).setVisibility(View.GONE);
                    tvFantasiesEmpty.setVisibility(View.GONE);
                } else {
                    // When fantasies are enabled, the section is shown only for users who are not
                    // audit users. For audit users the visibility stays as it was, and loadProfile
                    // hides the section for them.
                    if (!UserInfoManager.getInstance().isFbAuditUser()) {
                        findViewById(R.id.ll_fantasies).setVisibility(View.VISIBLE);
                        findViewById(R.id.rv_fantasies).setVisibility(View.VISIBLE);
                    }
                }
                // The labels are refreshed once the score rules arrive. updateProgress, which
                // needs both the rules and the profile, runs later on edits.
                updateCompletionHints();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.toString());
            }

            @Override
            protected void onSubscribeOuter(Disposable d) {
                scoreDisposable = d;
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * 显示各区块可获得的完成度
     */
    private void updateCompletionHints() {
        // Each label shows the most a section can add. For the basics label the seven field maxima
        // are added together: with nick name 5, birthday 5, hometown 5, height 5, gender 5,
        // address 5 and sexuality 5, it reads "complete for 35%".
        if (scoreConfig == null) {
            return;
        }
        tvPhotos.setText(MessageFormat.format("complete for {0}%", scoreConfig.getCovers().getMax()));
        tvBio.setText(MessageFormat.format("complete for {0}%", scoreConfig.getAbout_me().getMax()));
        int nickScore = scoreConfig.getNick_name().getMax();
        int birthdayScore = scoreConfig.getBirthday().getMax();
        int hometownScore = scoreConfig.getHometown().getMax();
        int heightScore = scoreConfig.getHeight().getMax();
        int genderScore = scoreConfig.getGender().getMax();
        int addressScore = scoreConfig.getAddress().getMax();
        int sexualityScore = scoreConfig.getSexuality().getMax();
        tvBasics.setText(MessageFormat.format("complete for {0}%",
                birthdayScore + hometownScore + heightScore + genderScore + addressScore + sexualityScore + nickScore));
        tvIntention.setText(MessageFormat.format("complete for {0}%", scoreConfig.getIntention().getMax()));
        tvInterests.setText(MessageFormat.format("complete for {0}%", scoreConfig.getInterests().getMax()));
        tvProfession.setText(MessageFormat.format("complete for {0}%", scoreConfig.getProfession().getMax()));
        tvLifestyle.setText(MessageFormat.format("complete for {0}%", scoreConfig.getLife_style().getMax()));
    }

    /**
     * 头像拖拽监听器
     */
    public class SeduxFactorySwipe extends ItemTouchHelper.Callback {

        /**
         * Only slots with a URL and not currently uploading can be dragged. On the grid used here
         * (three columns) that allows all four directions; swipe is off in every case, so onSwiped
         * is not reached.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getAdapterPosition() >= 0 && viewHolder.getAdapterPosition() < photoItems.size() && (photoItems.get(viewHolder.getAdapterPosition()).getUrl() != null && photoItems.get(viewHolder.getAdapterPosition()).getUploading() != 1)) {
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                            ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
            } else {
                return 0;
            }

        }

        /**
         * A drop onto an empty slot is refused. Otherwise adjacent keys are swapped step by step
         * so that the moved entry travels to the target. For example, moving 0 to 2 swaps 0 with 1
         * and then 1 with 2: photoSlots goes from [0,1,2,...] to [1,2,0,...], and the same happens
         * to the keys of photoUrls and coverIds.
         */
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            final int fromPosition = viewHolder.getAdapterPosition();
            final int toPosition = target.getAdapterPosition();
            if (photoItems.get(toPosition).getUrl() == null) {
                return false;
            }
            //同步拖拽到位
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    // Each map is only permuted when it has entries. Keys still follow the
                    // displayed order, which is what submitProfile and onBackRequested read.
                    if (photoUrls.size() > 0) {
                        String url = photoUrls.get(i);
                        photoUrls.put(i, photoUrls.get(i + 1));
                        photoUrls.put(i + 1, url);
                    }
                    if (coverIds.size() > 0) {
                        String id = coverIds.get(i);
                        coverIds.put(i, coverIds.get(i + 1));
                        coverIds.put(i + 1, id);
                    }
                    // photoSlots records, for each displayed position, the index of the photoItems
                    // entry shown there, since the lists themselves are not reordered here.
                    Collections.swap(photoSlots, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    if (photoUrls.size() > 0) {
                        String url = photoUrls.get(i);
                        photoUrls.put(i, photoUrls.get(i - 1));
                        photoUrls.put(i - 1, url);
                    }
                    if (coverIds.size() > 0) {
                        String id = coverIds.get(i);
                        coverIds.put(i, coverIds.get(i - 1));
                        coverIds.put(i - 1, id);
                    }
                    Collections.swap(photoSlots, i, i - 1);
                }
            }
            // Only the rows move on screen. photoItems keeps its order, and the click handlers
            // rely on photoSlots and reordering to map positions back.
            photoAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // After the drop the item gets its normal background back and is scaled back to 1. The
            // cover label hidden during the drag is shown again.
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(getColor(io.rong.imkit.R.color.findExtractionTrack));
            ViewCompat.animate(viewHolder.itemView).setDuration(200L).scaleX(1f).scaleY(1f).start();
            mTvCover.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            // Any completed move marks the grid as reordered, which switches the click handlers
            // over to mapSlotPosition.
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            //标记已拖拽排序
            reordering = true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            //在拖动ViewHolder的时候开始
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                ViewCompat.animate(viewHolder.itemView).setDuration(200L).scaleX(1.1f).scaleY(1.1f).start();
            }
            mTvCover.setVisibility(View.GONE);
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // The dragged item must cover half of a neighbour before that neighbour is offered as
            // a drop target.
            return 0.5f;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            //长按时才拖动
            return true;
        }

        /**
         * Picks among the candidate holders by the sign of the offsets. In each direction that
         * applies, a candidate lying further that way whose edge the dragged item has not yet
         * passed is kept when its gap is the largest so far. Example, dragging right with the
         * dragged right edge at 300 and candidates whose right edges are at 350 and 500: the gaps
         * are 50 and 200, so the one at 500 wins. Null means no move.
         */
        @Override
        public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder current, List<RecyclerView.ViewHolder> target, int curX, int curY) {
            // currentRight holds the dragged item's current right edge (curX plus width) and
            // currentBottom holds its current bottom edge (curY plus height). offsetX and offsetY
            // are its displacement from its resting place, and their signs decide which of the four
            // checks below run.
            RecyclerView.ViewHolder nearestViewHolder = null;
            int currentRight = curX + current.itemView.getWidth();
            int currentBottom = curY + current.itemView.getHeight();
            int offsetX = curX - current.itemView.getLeft();
            int offsetY = curY - current.itemView.getTop();
            // One distance is shared by all four checks, so in a diagonal drag the horizontal and
            // vertical candidates compete on the same gap measure.
            int distance = -1;
            for (int i = 0; i < target.size(); i++) {
                RecyclerView.ViewHolder viewHolder = target.get(i);
                if (offsetX > 0) {    //如果向右拖
                    int gap = currentRight - viewHolder.itemView.getRight();
                    if (gap < 0 && viewHolder.itemView.getRight() > current.itemView.getRight()) {
                        int absDistance = Math.abs(gap);
                        if (absDistance > distance) {
                            distance = absDistance;
                            nearestViewHolder = viewHolder;
                        }
                    }
                }
                if (offsetX < 0) {    //如果向左拖
                    int gap = curX - viewHolder.itemView.getLeft();
                    if (gap > 0 && viewHolder.itemView.getLeft() < current.itemView.getLeft()) {
                        int absDistance = Math.abs(gap);
                        if (absDistance > distance) {
                            distance = absDistance;
                            nearestViewHolder = viewHolder;
                        }
                    }
                }
                if (offsetY < 0) {    //如果向上
                    int gap = viewHolder.itemView.getTop() - curY;
                    if (gap > 0 && viewHolder.itemView.getTop() < current.itemView.getTop()) {
                        int absDistance = Math.abs(gap);
                        if (absDistance > distance) {
                            distance = absDistance;
                            nearestViewHolder = viewHolder;
                        }
                    }
                }
                if (offsetY > 0) {    //如果向下
                    int gap = viewHolder.itemView.getBottom() - currentBottom;
                    if (gap < 0 && viewHolder.itemView.getBottom() > current.itemView.getBottom()) {
                        int absDistance = Math.abs(gap);
                        if (absDistance > distance) {
                            distance = absDistance;
                            nearestViewHolder = viewHolder;
                        }
                    }
                }
            }
            return nearestViewHolder;
        }

    }

    /**
     * 打开图片选择器
     */
    private void openGalleryPicker() {
        // There are six slots (0 to 5), so a selected slot of 6 or more cannot take a photo.
        if (selectedSlot >= 6) {
            return;
        }
        // Opens an image-only gallery limited to one photo, without the camera tile and with
        // preview, cropped through imageCropper. A result goes to onPhotosPicked, and any
        // exception there is printed rather than thrown.
        PictureSelector.create(SeduxValuateVideotimeActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(2)
                .setCropEngine(imageCropper)
                .isDisplayCamera(false)
                .isPreviewImage(true)
                .setMaxSelectNum(1)
                .setImageEngine(ImageEngineFactory.create())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        try {
                            onPhotosPicked(result);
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
     * 打开相机拍照
     */
    private void openImagePicker() {
        // Opens the camera through the SeduxBanned interceptor and crops with imageCropper. The
        // result comes back through onActivityResult with request code 909, which feeds
        // onPhotosPicked.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(new SeduxBanned())
                .setCropEngine(imageCropper)
                .setLanguage(2)
                .isOriginalControl(false)
                .forResultActivity(909);
    }


    /**
     * 初始化头像列表及点击事件
     */
    @SuppressLint({"SetTextI18n", "NotifyDataSetChanged"})
    private void setupPhotoGrid() {

        // The menu rows are Albums, Camera and Cancel, so row index 0 means gallery, 1 means
        // camera and 2 means cancel. The menu click handler below and checkPermissionAndPick rely
        // on this order.
        photoLabels.add(getString(R.string.Albums));
        photoLabels.add(getString(R.string.Camera));
        photoLabels.add(getString(R.string.Cancel));
        photoMenuPopup = new NearbyPopup(this, photoLabels);
        photoMenuPopup.setAnimationStyle(io.rong.imkit.R.style.factoryMoprofileDivide);
        // Showing the menu dims the window to 0.5, and dismissing it restores full opacity.
        photoMenuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                RegisterPhotoFragment.setWindowAlpha(SeduxValuateVideotimeActivity.this, 1f);
            }
        });
        // The crop engine is created here, before any click listener that can open the gallery or
        // camera is installed.
        imageCropper = new SeduxFileMentioned();
        /*填充已有头像并统计违规头像数*/
        int rejectedCount = 0;
        // Relies on initView having already added the six slot items. Each server cover fills slot
        // i with its URL, state 3, its signed id and its violation flag.
        if (profile != null && profile.getCovers() != null) {
            for (int i = 0; i < profile.getCovers().size(); i++) {
                photoItems.get(i).setUrl(profile.getCovers().get(i).getUrl());
                photoItems.get(i).setUploading(3);
                photoItems.get(i).setSelect(true);
                photoUrls.put(i, profile.getCovers().get(i).getUrl());
                coverIds.put(i, profile.getCovers().get(i).getSigned_id());
                //标记审核未通过的头像
                photoItems.get(i).setViolation(profile.getCovers().get(i).isAudit_reject());
                if (profile.getCovers().get(i).isAudit_reject()) {
                    ++rejectedCount;
                }
            }
            // The next free slot is the first index after the loaded covers, for example 2 when
            // two covers exist.
            selectedSlot = profile.getCovers().size();
        }
        photoAdapter.notifyDataSetChanged();
        // The banner explaining rejected photos shows only when at least one loaded cover was
        // rejected by the audit.
        if (rejectedCount > 0) {
            mLlImgDisplayed.setVisibility(View.VISIBLE);
        } else {
            mLlImgDisplayed.setVisibility(View.GONE);
        }
        // photoSlots starts as the identity mapping [0,1,2,3,4,5], meaning no drag has happened.
        for (int i = 0; i < 6; i++) {
            photoSlots.add(i);
        }
        /*各种监听什么的*/
        itemTouchHelper = new ItemTouchHelper(new SeduxFactorySwipe());
        // Attaching the callback turns on long-press dragging for the photo grid.
        itemTouchHelper.attachToRecyclerView(mRvPhotos);
        // Clicking the close icon deletes the photo, clicking the error icon retries its upload,
        // and any other click opens the Albums/Camera menu for that slot.
        photoAdapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemViewClick(View v, int p) {
                /*删除图片*/
                if (v.getId() == R.id.iv_photoselect_close) {
                    // Deletion is blocked while any slot is uploading, because the key shifts
                    // below would race with uploads that write coverIds by slot.
                    if (isUploading()) {
                        CustomToast customToast = new CustomToast(getActivity(), getString(R.string.wait_uploading), 2);
                        customToast.show();
                        return;
                    }
                    // With a single signed id left, a slot that is empty or approved (state 3)
                    // cannot be removed and only shows the one_photo toast. Any other slot, such
                    // as a failed or pending one, is just cleared in place.
                    if (coverIds.size() == 1) {
                        if (TextUtils.isEmpty(photoAdapter.getItems().get(reordering ? mapSlotPosition(p) : p).getUrl()) || photoAdapter.getItems().get(reordering ? mapSlotPosition(p) : p).getUploading() == 3) {
                            CustomToast customToast = new CustomToast(getActivity(), getString(R.string.one_photo), 2);
                            customToast.show();
                        } else {
                            photoAdapter.getItems().get(reordering ? mapSlotPosition(p) : p).setSelect(false);
                            photoAdapter.getItems().get(reordering ? mapSlotPosition(p) : p).setUrl(null);
                            photoAdapter.getItems().get(reordering ? mapSlotPosition(p) : p).setUploading(0);
                            photoAdapter.notifyItemChanged(reordering ? mapSlotPosition(p) : p);
                        }
                    } else {
                        // photoUrls is cleared for the deleted slot only when the map holds at
                        // least slot+1 entries.
                        if (photoUrls.size() >= (reordering ? mapSlotPosition(p) : p) + 1) {
                            photoUrls.remove(reordering ? mapSlotPosition(p) : p);
                        }
                        if (coverIds.containsKey(reordering ? mapSlotPosition(p) : p)) {
                            coverIds.remove(reordering ? mapSlotPosition(p) : p);
                            // Removing a signed id lowers the photo score, so the ring is
                            // recomputed at once.
                            updateProgress();
                        }
                        // The URLs and signed ids of the later slots move down one key, as the
                        // photos do below.
                        for (int i = (reordering ? mapSlotPosition(p) : p) + 1; i < 6; i++) {
                            if (photoUrls.containsKey(i)) {
                                photoUrls.put(i - 1, photoUrls.remove(i));
                            }
                            if (coverIds.containsKey(i)) {
                                coverIds.put(i - 1, coverIds.remove(i));
                            }
                        }
                        // After a drag both lists are first put in the order shown, as the maps
                        // are, since the drag mapping is reset to identity below.
                        if (reordering) {
                            // Example: with photoSlots [1,2,0,3,4,5], the new list is item1,
                            // item2, item0, item3, item4, item5, which is what the grid showed.
                            List<SeduxChildBean> shownItems = new ArrayList<>();
                            for (int i = 0; i < photoItems.size(); i++) {
                                shownItems.add(photoItems.get(photoSlots.get(i)));
                            }
                            photoItems.clear();
                            photoItems.addAll(shownItems);
                            photoAdapter.getItems().clear();
                            photoAdapter.getItems().addAll(shownItems);
                        }
                        // The photo is removed and a blank appended, in the photo list and in the
                        // adapter's own list, so both stay at six and later photos move up one
                        // slot. Prompt names are then reassigned by position.
                        photoItems.remove(reordering ? mapSlotPosition(p) : p);
                        SeduxChildBean blankItem = new SeduxChildBean();
                        photoItems.add(blankItem);
                        photoAdapter.getItems().remove(reordering ? mapSlotPosition(p) : p);
                        photoAdapter.getItems().add(blankItem);
                        // The prompt names below need six items, which the remove-then-append
                        // above keeps.
                        if (photoItems.size() <= 5) {
                            return;
                        }
                        photoItems.get(0).setName(getString(R.string.Select_your_best));
                        photoItems.get(1).setName(getString(R.string.Show_your_hair));
                        photoItems.get(2).setName(getString(R.string.What_your_favrate));
                        photoItems.get(3).setName(getString(R.string.Do_you_have_beard));
                        photoItems.get(4).setName(getString(R.string.Your_interesting));
                        photoItems.get(5).setName(getString(R.string.How_your_vacation));

                        photoAdapter.notifyDataSetChanged();
                        // Now that the lists match the display, the drag mapping is reset, so
                        // clicks use raw positions again.
                        reordering = false;
                        photoSlots.clear();
                        for (int i = 0; i < 6; i++) {
                            photoSlots.add(i);
                        }
                    }
                } else if (v.getId() == R.id.iv_upload_err) {
                    // Retries with the slot's URL used as a local file path, which is how
                    // onPhotosPicked and pictureEvent store a picked file.
                    try {
                        uploadPhoto(new File(photoAdapter.getItems().get(reordering ? mapSlotPosition(p) : p).getUrl()), reordering ? mapSlotPosition(p) : p);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    /*点击条目添加图片*/
                    RegisterPhotoFragment.setWindowAlpha(SeduxValuateVideotimeActivity.this, 0.5f);
                    photoMenuPopup.showAtLocation(mTvCover, Gravity.BOTTOM, 0, 0);
                    // The slot is copied because the menu listener runs later and its own p
                    // parameter is the menu row, not the photo slot.
                    int slot = p;
                    photoMenuPopup.getAdapter().setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                        @Override
                        public void onItemViewClick(View v, int p) {
                            // Only Albums (0) and Camera (1) set selectedSlot and go on to
                            // permission checks; Cancel (2) just closes the menu.
                            if (p != 2) {
                                selectedSlot = slot;
                                checkPermissionAndPick(p);
                            }
                            photoMenuPopup.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 检查权限
     *
     * @param pickerType 0:从相册中选择1:拍照
     */
    private void checkPermissionAndPick(int pickerType) {
        // On Android 13 and later the gallery path asks for READ_MEDIA_IMAGES and READ_MEDIA_VIDEO
        // directly. Older versions go through pendingPermissions with the storage permissions. The
        // camera path asks only for CAMERA.
        if (pickerType == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                (new RxPermissions(this)).request("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO").subscribe(new Observer<Boolean>() {
                    public void onSubscribe(Disposable d) {
                    }

                    public void onNext(Boolean granted) {
                        if (granted) {
                            if (pickerType == 0) {
                                SeduxValuateVideotimeActivity.this.openGalleryPicker();
                            } else {
                                SeduxValuateVideotimeActivity.this.openImagePicker();
                            }
                        } else {
                            SeduxValuateVideotimeActivity.this.showPermissionDenied(pickerType);
                        }

                    }

                    public void onError(Throwable e) {
                    }

                    public void onComplete() {
                    }
                });
            } else {
                pendingPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                requestPermissions(0);
            }
        } else {
            pendingPermissions = new String[]{"android.permission.CAMERA"};
            requestPermissions(1);
        }
    }

    /**
     * 选完图片返回的结果提取并记录，然后开启上传进程
     */
    private void onPhotosPicked(ArrayList<LocalMedia> result) throws Exception {
        // Uses only the first result's available path. That path is written into both lists and
        // photoUrls for selectedSlot, and the file is uploaded. An empty result list throws, which
        // the callers catch and print.
        photoAdapter.getItems().get(selectedSlot).setUrl(result.get(0).getAvailablePath());
        photoAdapter.getItems().get(selectedSlot).setSelect(true);
        photoItems.get(selectedSlot).setSelect(true);
        photoItems.get(selectedSlot).setUrl(result.get(0).getAvailablePath());
        photoAdapter.notifyItemChanged(selectedSlot);
        photoUrls.put(selectedSlot, result.get(0).getAvailablePath());
        uploadPhoto(new File(result.get(0).getAvailablePath()), selectedSlot);
    }


    /**
     * 初始化View
     */
    private void initView() {
        /*初始化顶部工具栏*/
        mLltopbar.getBackground().setAlpha(0);
        // The toolbar starts fully transparent and is pushed below the status bar by the status
        // bar's height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLltopbar.getLayoutParams();
        layoutParams.topMargin = AppUtils.getStatusBarHeight();
        mLltopbar.setLayoutParams(layoutParams);
        /*滑动顶部渐变*/
        mAppbar.addOnOffsetChangedListener(new SeduxFireSpan() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // Collapsed shows a solid status bar colour, dark title and dark back icon, and
                // records the offset for fading. Any other state brings back the white title,
                // light icon and transparent toolbar.
                if (state == State.COLLAPSED) {

                    appBarOffset = verticalOffset;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtil.setStatusBarColor(SeduxValuateVideotimeActivity.this, ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.backupWorkRecently));
                    tv_title.setTextColor(ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.rectangleSummary));
                    mIvBack.setImageResource(R.drawable.mark_unknown);
                } else {
                    tv_title.setTextColor(ContextCompat.getColor(SeduxValuateVideotimeActivity.this, io.rong.imkit.R.color.white));
                    mIvBack.setImageResource(R.drawable.bridge_phone_checker);
                    mLltopbar.getBackground().setAlpha(0);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    StatusBarUtil.setStatusBarColor(SeduxValuateVideotimeActivity.this, ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.progressBounds));
                }
            }

            @Override
            public void onVerticalOffset(int verticalOffset, boolean isDragged) {
                // Once a collapse offset is known, scrolling past it raises the toolbar alpha from
                // 100 toward 255. For example, with a recorded offset of -300 and a current offset
                // of -360, the extra is 60 and the alpha is 160; at -500 the extra is capped at
                // 155, so the alpha is 255.
                if (Math.abs(appBarOffset) > 0) {
                    if (verticalOffset < appBarOffset) {
                        int extraAlpha = Math.min(Math.abs(appBarOffset - verticalOffset), 155);
                        mLltopbar.getBackground().setAlpha(100 + extraAlpha);
                    }
                }
            }
        });
        /*初始化数据列表*/
        initRecyclerViews();
        /*初始化头像列表*/
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        // Three columns lay out the six slots in two rows.
        mRvPhotos.setLayoutManager(layoutManager);
        photoAdapter = new SeduxTilsLove(getApplicationContext());

        // Six empty slots are created with prompt names, in the same order the delete handler
        // reassigns them.
        SeduxChildBean bestItem = new SeduxChildBean();
        bestItem.setName(getString(R.string.Select_your_best));
        SeduxChildBean hairItem = new SeduxChildBean();
        hairItem.setName(getString(R.string.Show_your_hair));
        SeduxChildBean favoriteItem = new SeduxChildBean();
        favoriteItem.setName(getString(R.string.What_your_favrate));
        SeduxChildBean beardItem = new SeduxChildBean();
        beardItem.setName(getString(R.string.Do_you_have_beard));
        SeduxChildBean interestingItem = new SeduxChildBean();
        interestingItem.setName(getString(R.string.Your_interesting));
        SeduxChildBean vacationItem = new SeduxChildBean();
        vacationItem.setName(getString(R.string.How_your_vacation));
        photoItems.add(bestItem);
        photoItems.add(hairItem);
        photoItems.add(favoriteItem);
        photoItems.add(beardItem);
        photoItems.add(interestingItem);
        photoItems.add(vacationItem);
        // Cached covers give the grid pictures before the network profile arrives, and only when
        // there are at most six. setupPhotoGrid later overwrites them with the server covers.
        List<SeduxSolid> cachedCovers = new ArrayList<>();
        cachedCovers.addAll(UserInfoManager.getInstance().getCovers());
        /*制定头像列表*/
        if (cachedCovers.size() <= 6) {
            for (int i = 0; i < cachedCovers.size(); i++) {
                if (photoItems.size() > i) {
                    photoItems.get(i).setUrl(cachedCovers.get(i).getUrl());
                }
            }
        }
        mRvPhotos.setAdapter(photoAdapter);
        photoAdapter.addAll(photoItems);
        //获取首页头像
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getCoverUrl())) {
            String coverUrl = UserInfoManager.getInstance().getCoverUrl();
            ImageLoader2.loadBlurred(avatarBg, coverUrl);
            ImageLoader2.loadImage(ivAvatar, coverUrl);
            //设置进度条
            int score = UserInfoManager.getInstance().getScore();
            if (score > 0) {
                mRoundProgress.setProgress(score);
                tvPresent.setText(MessageFormat.format("{0}%", score));
            }


        }
    }


    /**
     * 初始化recycler列表控件(相关兴趣爱好列表)
     */
    private void initRecyclerViews() {

        // The fantasy list is the only TagAdapter built with false as its second argument.
        // Lifestyle uses a PickerAdapter, whose data is a list of CoverGroup rather than flat
        // options.
        intentionAdapter = new TagAdapter<>(mRvFeatures, true, 0);
        interestAdapter = new TagAdapter<>(mRvFavoriteFeatures, true, 0);
        fantasyAdapter = new TagAdapter<>(mRvFantasies, false, 0);
        professionAdapter = new TagAdapter<>(mRvProfession, true, 0);
        lifestyleAdapter = new PickerAdapter<>(mRvLifestyle);

        FlowLayoutManager intentionLayoutManager = new FlowLayoutManager();
        intentionLayoutManager.setAutoMeasureEnabled(true);
        FlowLayoutManager interestLayoutManager = new FlowLayoutManager();
        interestLayoutManager.setAutoMeasureEnabled(true);
        FlowLayoutManager fantasyLayoutManager = new FlowLayoutManager();
        fantasyLayoutManager.setAutoMeasureEnabled(true);

        FlowLayoutManager professionLayoutManager = new FlowLayoutManager();
        professionLayoutManager.setAutoMeasureEnabled(true);
        FlowLayoutManager lifestyleLayoutManager = new FlowLayoutManager();
        lifestyleLayoutManager.setAutoMeasureEnabled(true);
        // Nested scrolling is off for each list so that it sizes to its content inside the
        // NestedScrollView, with the same spacing decoration on all five.
        mRvFeatures.setNestedScrollingEnabled(false);
        mRvFeatures.setLayoutManager(intentionLayoutManager);
        mRvFeatures.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvFeatures.setAdapter(intentionAdapter);

        mRvFavoriteFeatures.setNestedScrollingEnabled(false);
        mRvFavoriteFeatures.setLayoutManager(interestLayoutManager);
        mRvFavoriteFeatures.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvFavoriteFeatures.setAdapter(interestAdapter);

        mRvFantasies.setNestedScrollingEnabled(false);
        mRvFantasies.setLayoutManager(fantasyLayoutManager);
        mRvFantasies.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvFantasies.setAdapter(fantasyAdapter);

        mRvProfession.setNestedScrollingEnabled(false);
        mRvProfession.setLayoutManager(professionLayoutManager);
        mRvProfession.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvProfession.setAdapter(professionAdapter);

        mRvLifestyle.setNestedScrollingEnabled(false);
        mRvLifestyle.setLayoutManager(lifestyleLayoutManager);
        mRvLifestyle.addItemDecoration(new SeduxCompat(getResources().getDimensionPixelOffset(io.rong.imkit.R.dimen.slashMention), true));
        mRvLifestyle.setAdapter(lifestyleAdapter);

    }

    /**
     * 跳转到需要修正的部分
     *
     * @param immediate 是否需要立即跳转（第一次进来数据尚未加载）
     */
    private void scrollToRequestedPart(boolean immediate) {
        // Does nothing unless the launching intent carries a non-empty "editor_part". onCreate
        // calls it with false, which only waits for layout; loadProfile calls it with true, which
        // scrolls at once and again after the next layout.
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("editor_part")) {
            return;
        }
        Bundle bundle = intent.getExtras();
        final String part = (String) bundle.get("editor_part");
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (immediate) {
            scrollToPart(part);
        }
        // The listener removes itself first, so the scroll happens on one layout pass only.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 仅需执行一次，故先移除监听
                scrollView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                scrollToPart(part);
            }
        };
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void scrollToPart(String part) {
        // Known part names map to a row to flash and a view to measure. Height, hometown and
        // address flash their own row but measure from the basics header. An unknown name does
        // nothing.
        if (part.equals("intention")) {
            highlightView(findViewById(R.id.ll_looking), findViewById(R.id.ll_looking), true);
        } else if (part.equals("height")) {
            highlightView(findViewById(R.id.ll_height), findViewById(R.id.tv_basics), true);
        } else if (part.equals("interests")) {
            highlightView(findViewById(R.id.ll_interests), findViewById(R.id.ll_interests), true);
        } else if (part.equals("profession")) {
            highlightView(findViewById(R.id.ll_profession), findViewById(R.id.ll_profession), true);
        } else if (part.equals("life_style")) {
            highlightView(findViewById(R.id.ll_lifestyle), findViewById(R.id.ll_lifestyle), true);
        } else if (part.equals("hometown")) {
            highlightView(findViewById(R.id.ll_hometown), findViewById(R.id.tv_basics), true);
        } else if (part.equals("about_me")) {
            highlightView(findViewById(R.id.ll_bio), findViewById(R.id.ll_bio), false);
        } else if (part.equals("address")) {
            highlightView(findViewById(R.id.ll_ed_address), findViewById(R.id.tv_basics), true);
        } else if (part.equals("covers")) {
            View view = findViewById(R.id.ll_covers);
            highlightView(view, view, false);
        }
    }

    /**
     * 高亮显示某个区块并滚动到可见位置
     *
     * @param target  闪烁的区块
     * @param measure 用于计算位置的控件
     */
    private void highlightView(View target, View measure, boolean needAdjustPosition) {
        // Scrolling is based on the measured view's top on screen. For example, with a 2000px
        // screen, a top at 1500 is in the lower half, so the view scrolls by 500 to bring it to
        // the middle. A top at 2400 is past the bottom, so it scrolls by 2400+1000 = 3400. A top
        // in the upper half causes no scroll.
        if (target == null || measure == null) {
            return;
        }
        int[] loc = new int[2];
        measure.getLocationOnScreen(loc);
        int y = loc[1];
        int screenHeight = AppUtils.getScreenHeight();
        boolean scrolled = false;
        if (y >= screenHeight) {
            y += screenHeight / 2;
            scrollView.fling(y);
            scrollView.scrollBy(0, y);
            scrolled = true;
        } else if (y > screenHeight / 2) {
            y -= screenHeight / 2;
            scrollView.fling(y);
            scrollView.scrollBy(0, y);
            scrolled = true;
        }
        // After a scroll the toolbar switches to the collapsed look, matching what the app bar
        // listener would show.
        if (scrolled) {
            mIvBack.setImageResource(R.drawable.mark_unknown);
            tv_title.setTextColor(Color.parseColor("#000000"));
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        }
        // Fades from 0.1 to full opacity over one second, restarting three times, so the flash
        // plays four times.
        fadeAnimation = new AlphaAnimation(0.1f, 1.0f);
        fadeAnimation.setDuration(1000);
        fadeAnimation.setRepeatCount(3);
        fadeAnimation.setRepeatMode(Animation.RESTART);
        target.setAnimation(fadeAnimation);
        fadeAnimation.start();
    }

    /**
     * 检测是否有图片正在上传
     */
    private boolean isUploading() {
        // Checks only the adapter's items; any slot in state 1 counts.
        if (photoAdapter != null) {
            for (int i = 0; i < photoAdapter.getItems().size(); i++) {
                if (photoAdapter.getItems().get(i).getUploading() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 序号映射
     */
    private int mapSlotPosition(int position) {
        // Returns the index in photoSlots that holds the given value, and 0 when none does. For
        // example, with photoSlots [1,2,0,3,4,5], mapSlotPosition(0) returns 2.
        int realPosition = 0;
        for (int i = 0; i < photoSlots.size(); i++) {
            if (position == photoSlots.get(i)) {
                realPosition = i;
            }
        }
        return realPosition;
    }

    /**
     * 检测是否有违规头像
     */
    private boolean hasViolations() {
        // Reads the violation flags set in setupPhotoGrid, so a rejected cover keeps the banner up
        // until its slot is removed.
        if (photoItems == null || photoItems.isEmpty()) {
            return false;
        }
        for (int i = 0; i < photoItems.size(); ++i) {
            if (photoItems.get(i).isViolation()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 汇总所有选项数据
     */
    private List<BQCCoverBean> collectAllOptions() {
        // Concatenates intention, interests, profession, fantasies and then every lifestyle
        // group's options. submitProfile regroups this flat list by label.
        List<BQCCoverBean> allOptions = new ArrayList<>();
        if (intentionAdapter != null && intentionAdapter.getData() != null) {
            allOptions.addAll(intentionAdapter.getData());
        }
        if (interestAdapter != null && interestAdapter.getData() != null) {
            allOptions.addAll(interestAdapter.getData());
        }
        if (professionAdapter != null && professionAdapter.getData() != null) {
            allOptions.addAll(professionAdapter.getData());
        }
        if (fantasyAdapter != null && fantasyAdapter.getData() != null) {
            allOptions.addAll(fantasyAdapter.getData());
        }
        if (lifestyleAdapter != null && lifestyleAdapter.getData() != null && lifestyleAdapter.getData().size() > 0) {
            List<CoverGroup> lifestyleGroups = lifestyleAdapter.getData();
            for (int i = 0; i < lifestyleGroups.size(); i++) {
                allOptions.addAll(lifestyleGroups.get(i).getCovers());
            }
        }
        return allOptions;
    }

    /**
     * 提交所有资料
     */
    private void submitProfile() {
        // Without at least one approved signed id nothing is sent, and no message is shown.
        if (coverIds.size() < 1) {
            return;
        }
        if (isUploading()) {
            CustomToast customToast = new CustomToast(getActivity(), getString(R.string.Pics_are_being_uploaded), 2);
            customToast.show();
            return;
        }
        LoadingDialog.showCancelableCurrentDialog();
        SeduxInfoArningBean profileUpdate = new SeduxInfoArningBean();
        profileUpdate.setNick_name(mTvName.getText().toString());
        // Parts are joined without padding: year 1990, month 3, day 7 gives "1990-3-7".
        profileUpdate.setBirthday(birthYear + "-" + birthMonth + "-" + birthDay);
        profileUpdate.setAbout_me(mTvAboutme.getText().toString());
        // The placeholder text set in loadProfile means no address, so an empty string is sent
        // instead of addressText.
        profileUpdate.setAddress(mTvAddress.getText().toString().equals("Set location services") ? "" : addressText);
        profileUpdate.setHide_gender(hideGender);
        profileUpdate.setHide_orientation(hideOrientation);
        profileUpdate.setHide_intention(hideIntention);
        profileUpdate.setHeight(heightCm != 0 ? heightCm + "" : "");
        profileUpdate.setHometown(hometown);
        profileUpdate.setHide_fantasies(hideFantasies);
        profileUpdate.setSexuality(sexuality);
        profileUpdate.setGender(gender);
        if (coverIds.values().size() > 0) {
            ArrayList<String> coverIdList = new ArrayList<>(coverIds.size());
            for (String coverId : coverIds.values()) {
                coverIdList.add(coverId);
            }
            profileUpdate.setCovers(coverIdList);
        }
        // The bean is turned into a JSON string and parsed back into a HashMap so that the option
        // groups can be added as extra top-level keys.
        String profileJson = GsonInstrumentation.toJson(new Gson(), profileUpdate);
        Object requestBody = GsonInstrumentation.fromJson(new Gson(), profileJson, HashMap.class);
        List<BQCCoverBean> allOptions = collectAllOptions();
        // Builds a map from label to its distinct bitmasks, removing each option from the flat
        // list as it goes. For example, (looking,1), (looking,4), (looking,1), (smoke,2) becomes
        // {looking:[1,4], smoke:[2]}.
        HashMap<String, List<Long>> grouped = new HashMap<>();
        Iterator<BQCCoverBean> iterator = allOptions.iterator();
        while (iterator.hasNext()) {
            BQCCoverBean option = iterator.next();
            if (grouped.containsKey(option.getLabel())) {
                List<Long> bitmasks = grouped.get(option.getLabel());
                if (bitmasks == null) {
                    ArrayList<Long> newBitmasks = new ArrayList<>();
                    newBitmasks.add(option.getBitmask());
                    grouped.put(option.getLabel(), newBitmasks);
                    iterator.remove();
                } else {
                    if (!bitmasks.contains(option.getBitmask())) {
                        grouped.get(option.getLabel()).add(option.getBitmask());
                    }
                    iterator.remove();
                }
            } else {
                ArrayList<Long> newBitmasks = new ArrayList<>();
                newBitmasks.add(option.getBitmask());
                grouped.put(option.getLabel(), newBitmasks);
                iterator.remove();
            }
        }
        ((HashMap) requestBody).putAll(grouped);
        SeduxInstanceArea.putNormalBody("v2/profile", new SeduxTouch<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject o, String t) {
                super.onSuccess(o, t);
                LoadingDialog.dismissDialog();
                CustomToast customToast = new CustomToast(getActivity(), getString(R.string.success_save), 1);
                customToast.show();

                // A ChangeSexEvent is posted only when the saved sexuality differs from the one
                // loaded.
                if (profile != null) {
                    if (!TextUtils.equals(profile.getSexuality(), sexuality)) {
                        EventBusHelper.getInstance().post(new ChangeSexEvent());
                    }
                }


                // The stored configuration values become the saved ones, which is what
                // hasProfileChanged compares against next time.
                AttrsFacade.resolveInstance().putString("configuration_sex", gender);
                AttrsFacade.resolveInstance().putString("configuration_sexual", sexuality);

                // The reward flag is recorded when the server says it sent one; the screen closes
                // either way.
                if (o != null && o.containsKey("send_completion_reward")) {
                    if (o.getBoolean("send_completion_reward")) {
                        AppState.completionRewardSent = true;
                    }
                    finish();
                } else {
                    finish();
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Both failure paths close the loading dialog and show the error, leaving the
                // screen open so the user can try again.
                LoadingDialog.dismissDialog();
                ToastUtils.showToast(e.toString());
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                ToastUtils.showToast(errorMsg);
                LoadingDialog.dismissDialog();
            }
        }, GsonInstrumentation.toJson(new Gson(), requestBody));
    }

    /**
     * 返回
     */
    private void onBackRequested() {
        if (isDestroyed()) {
            return;
        }
        // Leaving is blocked while a photo uploads, because the screen would close before the
        // upload chain finishes.
        if (isUploading()) {
            ToastUtils.showToast(getString(R.string.Pics_are_being_uploaded));
            return;
        }
        // Joins the coverIds values from key 0 to size-1, the same way loadProfile built
        // coverSignatures.
        coverIdsText = "";
        for (int i = 0; i < coverIds.size(); i++) {
            coverIdsText += coverIds.get(i);
        }

        //判断页面是否有改动,改变才弹出提示
        if (profile != null && profile.getNick_name() != null && profile.getAbout_me() != null) {
            // The screen closes at once only if every field, the cover ids, the hide flags, gender
            // and all option sections match what was loaded. Otherwise a dialog offers to discard
            // (left) or save (right).
            if (mTvName.getText().toString().equals(profile.getNick_name()) &&
                    isAddressUnchanged() &&
                    mTvBirth.getText().toString().equals(birthdayText) &&
                    mTvAboutme.getText().toString().equals(profile.getAbout_me()) &&
                    intentionText.equals(originalIntentionText) &&
                    interestsText.equals(originalInterestsText) &&
                    coverSignatures.equals(coverIdsText) &&
                    heightCm == profile.getHeight() &&
                    !isHometownChanged() &&
                    !hasProfileChanged() &&
                    !hasChangedFlags()) {
                finish();
            } else {
                SeduxCertificate.showPairDialog(this, false,
                        new SeduxCertificate.SeduxShareClock() {
                            @Override
                            public void onLeftBack() {
                                finish();
                            }

                            @Override
                            public void onRightBack() {
                                submitProfile();
                            }
                        });
            }
        } else {
            // If the profile never loaded or lacks a name or bio, there is nothing to compare, so
            // the screen closes without asking.
            finish();
        }
    }

    private boolean isAddressUnchanged() {
        // The placeholder text or an empty addressText counts as unchanged. Otherwise the address
        // must equal the loaded one.
        if (mTvAddress.getText().toString().equals("Set location services") || addressText.isEmpty()) {
            return true;
        } else {
            return addressText.equals(profile.getAddress());
        }
    }

    private void checkLocationPermission() {
        (new RxPermissions(this)).request("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION").subscribe(new Observer<Boolean>() {
            @SuppressLint("SuspiciousIndentation")
            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    requestLocationUpdates();
                } else {
                    AppUtils.openAppSettings(getActivity());
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });


    }

    private void requestLocationUpdates() {
        // checkSelfPermission returns 0 for a granted permission, so this returns early only while
        // the activity is alive and neither location permission is granted.
        if (AppUtils.isActivityAlive(getActivity())
                && ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        if (null == this.fusedLocationClient) {
            this.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this.getApplicationContext());
        }

        // Continuous updates are registered with the callback below. onDestroy removes them
        // through the same callback object.
        if (this.locationCallback == null) {
            this.locationCallback = new WeakReference<>(new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    // 地址取自上次定位结果，这里不处理更新
                }
            });
        }
        if (this.fusedLocationClient != null) {
            // The address comes from the last known location, which is passed to
            // onLocationReceived.
            this.fusedLocationClient.getLastLocation().addOnSuccessListener(location -> this.onLocationReceived(location));
            if (this.locationCallback != null && this.locationCallback.get() != null) {
                this.fusedLocationClient.requestLocationUpdates(LocationRequest.create(), this.locationCallback.get(), Looper.getMainLooper());
            }

        }
    }

    private void onLocationReceived(Location lastLocation) {
        // A null last location, for example when system location is off, shows a toast and opens
        // the app settings page.
        if (lastLocation == null) {
            CustomToast customToast = new CustomToast(this, "Failed to obtain location, please check the system location service.", 2);
            customToast.show();
            AppUtils.openAppSettings(getActivity());
        } else {
            reverseGeocode(lastLocation);

        }
    }

    /**
     * 根据经纬度反向获取地址
     */
    private void reverseGeocode(Location location) {
        // Sends the coordinates as string query values. A parsed result replaces the shown address
        // and addressText, then rescores, since the address adds points.
        SeduxInstanceArea.get("v1/location/gps_geocoding", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject o, String t) {
                super.onSuccess(o, t);
                JOLSizedTagsBean geocodeResult = JsonParser.parse(o, JOLSizedTagsBean.class);
                if (geocodeResult != null) {
                    mTvAddress.setText(geocodeResult.getAddress());
                    mTvAddress.setTextColor(ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.locatorThumbBuild));
                    addressText = geocodeResult.getAddress();
                    CustomToast customToast = new CustomToast(SeduxValuateVideotimeActivity.this, "Latest location displayed", 1);
                    customToast.show();

                    updateProgress();
                }
            }
        }, "longitude", location.getLongitude() + "", "latitude", location.getLatitude() + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without extras is ignored entirely, including the updateProgress call at the
        // end.
        if (data == null || data.getExtras() == null) {
            return;
        }
        // 909 is the camera request code from openImagePicker. Codes 104 to 108 expect a result
        // code equal to the request code, while 206 to 212 expect RESULT_OK.
        if (requestCode == 909 && resultCode == RESULT_OK) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            try {
                onPhotosPicked(selectList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 104 && resultCode == 104) {
            if (data.getExtras().getString("name") != null) {
                mTvName.setText(data.getExtras().getString("name"));
            }
        }
        if (requestCode == 105 && resultCode == 105) {
            if (data.getExtras().getString("about_me") != null) {
                mTvAboutme.setText(data.getExtras().getString("about_me"));
            }
        }
        if (requestCode == 106 && resultCode == 106) {
            if (data.getExtras().getString("birthday") != null) {
                mTvBirth.setText(data.getExtras().getString("birthday"));
                // The editor returns year, month and day as strings; a non-numeric value throws
                // NumberFormatException here.
                birthYear = Integer.parseInt(data.getExtras().getString("year"));
                birthMonth = Integer.parseInt(data.getExtras().getString("month"));
                birthDay = Integer.parseInt(data.getExtras().getString("day"));
                int res = constellationIcon(birthMonth, birthDay);
                if (res != -1) {
                    ivConstellation.setImageResource(res);
                }
            }
        }
        if (requestCode == 108 && resultCode == 108) {
            if (data.getExtras() != null && data.getExtras().getString("sex") != null && data.getExtras().getString("sexual") != null) {
                String gender = data.getExtras().getString("sex");
                String sexual = data.getExtras().getString("sexual");
                this.sexuality = sexual;
                this.gender = gender;
                // Female or girl picks the woman icon and text, male or boy picks the man ones,
                // and any other value picks the other-gender ones. The same mapping is used for
                // sexuality below.
                if (gender.equals(getString(R.string.female)) || gender.equals(getString(R.string.girl))) {
                    mIvSex.setImageResource(R.drawable.binary_backup_master);
                    mTvGender.setText(getString(io.rong.imkit.R.string.txt_woman));
                } else if (gender.equals(getString(R.string.male)) || gender.equals(getString(R.string.boy))) {
                    mIvSex.setImageResource(R.drawable.permissions_presenter_star);
                    mTvGender.setText(getString(io.rong.imkit.R.string.txt_man));
                } else {
                    mIvSex.setImageResource(R.drawable.watcher_transformation);
                    mTvGender.setText(getString(R.string.txt_other_gender));
                }
                if (sexual.equals(getString(R.string.female)) || sexual.equals(getString(R.string.girl))) {
                    mIvSexual.setImageResource(R.drawable.binary_backup_master);
                    mTvSexual.setText(getString(R.string.txt_woman_sex));
                } else if (sexual.equals(getString(R.string.male)) || sexual.equals(getString(R.string.boy))) {
                    mIvSexual.setImageResource(R.drawable.permissions_presenter_star);
                    mTvSexual.setText(getString(R.string.txt_man_sex));
                } else {
                    mIvSexual.setImageResource(R.drawable.watcher_transformation);
                    mTvSexual.setText(getString(R.string.txt_other_sex_ud));
                }
                // The hide flags are updated only when the result carries hide_gender, which the
                // option screen receives in loadProfile's click handlers.
                if (data.getExtras().containsKey("hide_gender")) {
                    this.hideGender = data.getExtras().getBoolean("hide_gender");
                    this.hideOrientation = data.getExtras().getBoolean("hide_orientation");
                }
            }
        }
        if (requestCode == 206 && resultCode == RESULT_OK) {
            if (data.hasExtra("hometown")) {
                hometown = data.getExtras().getString("hometown");
                tvHometown.setText(hometown);
                tvHometown.setTextColor(ContextCompat.getColor(this, R.color.long_pEach));
            }
        }
        if (requestCode == 207 && resultCode == RESULT_OK) {
            if (data.hasExtra("height")) {
                heightCm = data.getExtras().getInt("height");
                tvHeight.setText(heightText());
                tvHeight.setTextColor(ContextCompat.getColor(this, R.color.long_pEach));
            }
        }
        if (requestCode == 208 && resultCode == RESULT_OK) {
            if (data.hasExtra("options")) {
                ArrayList<BQCCoverBean> options = data.getParcelableArrayListExtra("options");
                if (options != null && options.size() > 0) {
                    fantasyAdapter.setData(options);
                    // Setting the adapter again makes the list redraw with the new data.
                    mRvFantasies.setAdapter(fantasyAdapter);
                    tvFantasiesEmpty.setVisibility(View.GONE);
                } else {
                    tvFantasiesEmpty.setVisibility(View.VISIBLE);
                }
                // The returned list goes into originalOptions, and updateChangedFlag compares it
                // with the loaded profile's fantasies.
                originalOptions = options;
                hideFantasies = data.getExtras().getBoolean("hide_fantasies");
                updateChangedFlag("fantasies");
            }
        }
        if (requestCode == 209 && resultCode == RESULT_OK) {
            if (data.hasExtra("options")) {
                ArrayList<BQCCoverBean> options = data.getParcelableArrayListExtra("options");
                if (options != null && options.size() > 0) {
                    intentionAdapter.setData(options);
                    mRvFeatures.setAdapter(intentionAdapter);
                    findViewById(R.id.tv_looking_empty).setVisibility(View.GONE);
                }
                originalOptions = options;
                hideIntention = data.getExtras().getBoolean("hide_intention");
                updateChangedFlag("intention");
            }
        }
        if (requestCode == 210 && resultCode == RESULT_OK) {
            if (data.hasExtra("options")) {
                ArrayList<BQCCoverBean> options = data.getParcelableArrayListExtra("options");
                if (options != null && options.size() > 0) {
                    professionAdapter.setData(options);
                    mRvProfession.setAdapter(professionAdapter);
                    findViewById(R.id.tv_profession_empty).setVisibility(View.GONE);
                }
                originalOptions = options;
                updateChangedFlag("profession");
            }
        }
        if (requestCode == 211 && resultCode == RESULT_OK) {
            if (data.hasExtra("options")) {
                ArrayList<BQCCoverBean> options = data.getParcelableArrayListExtra("options");
                originalOptions = options;
                updateChangedFlag("interests");
                if (options != null && options.size() > 0) {
                    interestAdapter.setData(options);
                    mRvFavoriteFeatures.setAdapter(interestAdapter);
                    findViewById(R.id.tv_interests_empty).setVisibility(View.GONE);
                }
            }
        }
        if (requestCode == 212 && resultCode == RESULT_OK) {
            if (data.hasExtra("options")) {
                // 按分类名称分组
                ArrayList<BQCCoverBean> options = data.getParcelableArrayListExtra("options");
                // A copy is taken first because the grouping loop removes every element from
                // options.
                originalOptions = new ArrayList<>(options);
                if (options != null && options.size() > 0) {
                    // Groups the options by label_name into CoverGroup items, skipping options
                    // already present (by equals). For example, (Drinks,a), (Drinks,b), (Pets,c)
                    // gives two groups, Drinks [a,b] and Pets [c], in HashMap key order.
                    HashMap<String, List<BQCCoverBean>> grouped = new HashMap<>();
                    List<CoverGroup> groups = new ArrayList<>();
                    Iterator<BQCCoverBean> iterator = options.iterator();
                    while (iterator.hasNext()) {
                        BQCCoverBean option = iterator.next();
                        String labelName = option.getLabel_name();
                        if (grouped.containsKey(labelName)) {
                            List<BQCCoverBean> sameLabelOptions = grouped.get(labelName);
                            if (sameLabelOptions == null) {
                                ArrayList<BQCCoverBean> newLabelOptions = new ArrayList<>();
                                newLabelOptions.add(option);
                                grouped.put(labelName, newLabelOptions);
                                iterator.remove();
                            } else {
                                if (!sameLabelOptions.contains(option)) {
                                    grouped.get(labelName).add(option);
                                }
                                iterator.remove();
                            }
                        } else {
                            ArrayList<BQCCoverBean> newLabelOptions = new ArrayList<>();
                            newLabelOptions.add(option);
                            grouped.put(labelName, newLabelOptions);
                            iterator.remove();
                        }

                    }
                    Iterator<String> it = grouped.keySet().iterator();
                    while (it.hasNext()) {
                        String name = it.next();
                        CoverGroup coverGroup = new CoverGroup();
                        coverGroup.setName(name);
                        coverGroup.setCovers(grouped.get(name));
                        groups.add(coverGroup);
                        it.remove();
                    }
                    lifestyleAdapter.setData(groups);
                    mRvLifestyle.setAdapter(lifestyleAdapter);
                    findViewById(R.id.tv_lifestyle_empty).setVisibility(View.GONE);
                }
                updateChangedFlag("life_style");
            }
        }
        // Runs after every result with extras, so any edit refreshes the completion ring.
        updateProgress();
    }

    /**
     * 重新计算资料完成度
     */
    private void updateProgress() {
        // Both the score rules and the profile are needed, so edits made before both requests
        // finish are not scored until a later call.
        if (scoreConfig == null || profile == null) {
            return;
        }
        /*初始化积分*/
        int score = 0;
        /*图片积分计算*/
        if (coverIds.size() == 1) {
            // Covers score by the number of approved signed ids. One cover gives a flat 10, two
            // give the covers max capped at 20, three or more give the full max, none gives 0.
            // With a max of 30: one cover gives 10, two give 20, three give 30.
            score += 10;
        } else if (coverIds.size() == 2) {
            if (scoreConfig.getCovers().getMax() <= 20) {
                score += scoreConfig.getCovers().getMax();
            } else {
                score += 20;
            }
        } else if (coverIds.size() > 2) {
            score += scoreConfig.getCovers().getMax();
        }
        /*我的介绍是否有效*/
        if (mTvAboutme.getText().length() >= scoreConfig.getAbout_me().getMin_size()) {
            score += scoreConfig.getAbout_me().getMax();
        }
        /*姓名积分*/
        score += scoreConfig.getNick_name().getMax();
        /*生日积分*/
        score += scoreConfig.getBirthday().getMax();
        /*家乡积分*/
        if (!TextUtils.isEmpty(hometown)) {
            // Hometown, height and address add their maxima only when set. Name, birthday, gender
            // and sexuality always add theirs.
            score += scoreConfig.getHometown().getMax();
        }
        /*身高积分*/
        if (profile.getHeight() > 0 || heightCm > 0) {
            // A height loaded from the server still counts even if heightCm was later set back to
            // 0.
            score += scoreConfig.getHeight().getMax();
        }
        /*性别积分*/
        score += scoreConfig.getGender().getMax();
        /*地址积分*/
        if (!TextUtils.isEmpty(addressText)) {
            score += scoreConfig.getAddress().getMax();
        }
        /*性取向积分*/
        score += scoreConfig.getSexuality().getMax();
        /*交友意向积分*/
        if (intentionAdapter.getData() != null && intentionAdapter.getData().size() > 0) {
            // Adds count × each, capped at the maximum. For example, 3 intentions at 5 each with a
            // maximum of 10 gives 15, capped to 10.
            int intentionScore = intentionAdapter.getData().size() * scoreConfig.getIntention().getEach();
            score += intentionScore > scoreConfig.getIntention().getMax() ? scoreConfig.getIntention().getMax() : intentionScore;
        }
        /*兴趣爱好积分*/
        if (interestAdapter.getData() != null && interestAdapter.getData().size() > 0) {
            int interestScore = interestAdapter.getData().size() * scoreConfig.getInterests().getEach();
            score += interestScore > scoreConfig.getInterests().getMax() ? scoreConfig.getInterests().getMax() : interestScore;
        }
        /*职业积分*/
        if (professionAdapter.getData() != null && professionAdapter.getData().size() > 0) {
            int professionScore = professionAdapter.getData().size() * scoreConfig.getProfession().getEach();
            score += professionScore > scoreConfig.getProfession().getMax() ? scoreConfig.getProfession().getMax() : professionScore;
        }
        /*生活方式积分*/
        if (lifestyleAdapter.getData() != null && lifestyleAdapter.getData().size() > 0) {
            // Lifestyle counts the options inside every group, not the number of groups.
            List<CoverGroup> lifestyleBeans = lifestyleAdapter.getData();
            int lifestyleOptionCount = 0;
            for (int i = 0; i < lifestyleBeans.size(); i++) {
                lifestyleOptionCount += lifestyleBeans.get(i).getCovers().size();
            }
            int addScore = lifestyleOptionCount * scoreConfig.getLife_style().getEach();
            if (addScore > scoreConfig.getLife_style().getMax()) {
                score += scoreConfig.getLife_style().getMax();
            } else {
                score += addScore;
            }
        }
        // The ring and percentage show the locally computed score, replacing the server score
        // shown at load.
        mRoundProgress.showProgress(score, false);
        tvPresent.setText(MessageFormat.format("{0}%", score));

    }

    /**
     * 读取个人资料
     */
    private void loadProfile() {
        SeduxInstanceArea.singleGet("v2/profile", new SeduxAdffComment<JSONObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(JSONObject o, String t) {
                // Each successful load builds a new profile bean, and the views and adapters below
                // are filled from it.
                profile = new SeduxPathEvaluatorBean();
                profile.parse(o);
                tvReward.setText(profile.getGained_profile_reward() ? getString(R.string.txt_edit_reward_1) : getString(R.string.txt_edit_reward_2));
                mTvName.setText(profile.getNick_name());

                if (profile.getCovers().size() > 0) {
                    for (int i = 0; i < profile.getCovers().size(); i++) {
                        // The signed ids are joined in server order. onBackRequested compares this
                        // string with the current coverIds to detect photo edits.
                        coverSignatures += profile.getCovers().get(i).getSigned_id();
                    }
                    String coverUrl = profile.getCovers().get(0).getUrl();
                    ImageLoader2.loadBlurred(avatarBg, coverUrl);
                    ImageLoader2.loadImage(ivAvatar, coverUrl);
                }
                // Expects "YYYY-MM-DD". For example, "1990-03-07" gives year 1990 from characters
                // 0 to 4, month 3 from index 5 up to length-3, and day 7 from the last two
                // characters. It is shown as "March-07-1990".
                birthYear = Integer.parseInt(profile.getBirthday().substring(0, 4));
                birthMonth = Integer.parseInt(profile.getBirthday().substring(5, profile.getBirthday().length() - 3));
                birthDay = Integer.parseInt(profile.getBirthday().substring(profile.getBirthday().length() - 2));
                if (birthDay >= 10) {
                    // birthMonth must be between 1 and 12, because the month name is looked up at
                    // birthMonth-1.
                    mTvBirth.setText(monthNames[birthMonth - 1] + "-" + birthDay + "-" + birthYear);
                } else {
                    mTvBirth.setText(monthNames[birthMonth - 1] + "-0" + birthDay + "-" + birthYear);
                }
                int constellation = constellationIcon(birthMonth, birthDay);
                if (constellation != -1) {
                    ivConstellation.setImageResource(constellation);
                }
                // The text shown now is the baseline that onBackRequested compares mTvBirth
                // against.
                birthdayText = mTvBirth.getText().toString();
                // With the config switch on, stored local values win. They are filled from the
                // profile only when either one is empty, and the screen then reads gender and
                // sexuality back from the store.
                if (UserInfoManager.getInstance().isConfigSwitchOn()) {
                    if (TextUtils.isEmpty(AttrsFacade.resolveInstance().getStringWithDefault("configuration_sex", "")) || TextUtils.isEmpty(AttrsFacade.resolveInstance().getStringWithDefault("configuration_sexual", ""))) {
                        if (profile.getGender() != null) {
                            AttrsFacade.resolveInstance().putString("configuration_sex", profile.getGender());
                        }
                        if (profile.getSexuality() != null) {
                            AttrsFacade.resolveInstance().putString("configuration_sexual", profile.getSexuality());
                        }
                    }

                    gender = AttrsFacade.resolveInstance().getString("configuration_sex");
                    sexuality = AttrsFacade.resolveInstance().getString("configuration_sexual");
                    if (!TextUtils.isEmpty(gender)) {
                        if (gender.equals(getString(R.string.female)) || gender.equals(getString(R.string.girl))) {
                            mIvSex.setImageResource(R.drawable.binary_backup_master);
                            mTvGender.setText(getString(io.rong.imkit.R.string.txt_woman));
                        } else if (gender.equals(getString(R.string.male)) || gender.equals(getString(R.string.boy))) {
                            mIvSex.setImageResource(R.drawable.permissions_presenter_star);
                            mTvGender.setText(getString(io.rong.imkit.R.string.txt_man));
                        } else {
                            mIvSex.setImageResource(R.drawable.watcher_transformation);
                            mTvGender.setText(getString(R.string.txt_other_gender));
                        }
                    }

                    if (!TextUtils.isEmpty(sexuality)) {
                        if (sexuality.equals(getString(R.string.female)) || sexuality.equals(getString(R.string.girl))) {
                            mIvSexual.setImageResource(R.drawable.binary_backup_master);
                            mTvSexual.setText(getString(R.string.txt_woman_sex));
                        } else if (sexuality.equals(getString(R.string.male)) || sexuality.equals(getString(R.string.boy))) {
                            mIvSexual.setImageResource(R.drawable.permissions_presenter_star);
                            mTvSexual.setText(getString(R.string.txt_man_sex));
                        } else {
                            mIvSexual.setImageResource(R.drawable.watcher_transformation);
                            mTvSexual.setText(getString(R.string.txt_other_sex_ud));
                        }
                    }

                    // Both gender rows open the same editor with request code 108. If an extra
                    // profile exists, they open the option screen and pass the hide flags;
                    // otherwise they open the registration sex picker.
                    mEditGenderLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (profile != null) {
                                if (profile.getExtra_profile() != null) {
                                    EPSCheckedCarouselBean extraProfile = profile.getExtra_profile();
                                    ARouter.getInstance().build("/me/option_contain_activity").
                                            withString("actions", "gender").
                                            withString("gender", gender).
                                            withString("sexual", sexuality).
                                            withBoolean("hide_gender", hideGender).
                                            withBoolean("hide_orientation", hideOrientation).
                                            navigation(SeduxValuateVideotimeActivity.this, 108);
                                } else {
                                    ARouter.getInstance().build("/register/register_sexselect_activity").
                                            withString("gender", gender).
                                            withString("sexual", sexuality).
                                            navigation(SeduxValuateVideotimeActivity.this, 108);
                                }
                            }
                        }
                    });
                    mEditLookLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (profile != null) {
                                if (profile.getExtra_profile() != null) {
                                    ARouter.getInstance().build("/me/option_contain_activity").
                                            withString("actions", "gender").
                                            withString("gender", gender).
                                            withString("sexual", sexuality).
                                            withBoolean("hide_gender", hideGender).
                                            withBoolean("hide_orientation", hideOrientation).
                                            navigation(SeduxValuateVideotimeActivity.this, 108);
                                } else {
                                    ARouter.getInstance().build("/register/register_sexselect_activity").
                                            withString("gender", gender).
                                            withString("sexual", sexuality).
                                            navigation(SeduxValuateVideotimeActivity.this, 108);
                                }
                            }
                        }
                    });
                } else {
                    // With the switch off, the profile's values overwrite the store and are shown.
                    // A null value leaves both the store and the view as they were.
                    if (profile.getGender() != null) {
                        AttrsFacade.resolveInstance().putString("configuration_sex", profile.getGender());

                        if (profile.getGender().equals(getString(R.string.female)) || profile.getGender().equals(getString(R.string.girl))) {
                            mIvSex.setImageResource(R.drawable.binary_backup_master);
                            mTvGender.setText(getString(io.rong.imkit.R.string.txt_woman));
                        } else if (profile.getGender().equals(getString(R.string.male)) || profile.getGender().equals(getString(R.string.boy))) {
                            mIvSex.setImageResource(R.drawable.permissions_presenter_star);
                            mTvGender.setText(getString(io.rong.imkit.R.string.txt_man));
                        } else {
                            mIvSex.setImageResource(R.drawable.watcher_transformation);
                            mTvGender.setText(getString(R.string.txt_other_gender));
                        }
                    }
                    if (profile.getSexuality() != null) {
                        AttrsFacade.resolveInstance().putString("configuration_sexual", profile.getSexuality());

                        if (profile.getSexuality().equals(getString(R.string.female)) || profile.getSexuality().equals(getString(R.string.girl))) {
                            mIvSexual.setImageResource(R.drawable.binary_backup_master);
                            mTvSexual.setText(getString(R.string.txt_woman_sex));
                        } else if (profile.getSexuality().equals(getString(R.string.male)) || profile.getSexuality().equals(getString(R.string.boy))) {
                            mIvSexual.setImageResource(R.drawable.permissions_presenter_star);
                            mTvSexual.setText(getString(R.string.txt_man_sex));
                        } else if (profile.getSexuality().equals(getString(R.string.other))) {
                            mIvSexual.setImageResource(R.drawable.watcher_transformation);
                            mTvSexual.setText(getString(R.string.txt_other_sex_ud));
                        }

                    }
                    // Missing values become empty strings, so the equals calls in
                    // hasProfileChanged have a non-null receiver.
                    gender = profile.getGender() == null ? "" : profile.getGender();
                    sexuality = profile.getSexuality() == null ? "" : profile.getSexuality();
                    mEditGenderLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (profile != null) {
                                if (profile.getExtra_profile() != null) {
                                    ARouter.getInstance().build("/me/option_contain_activity").
                                            withString("actions", "gender").
                                            withString("gender", gender).
                                            withString("sexual", sexuality).
                                            withBoolean("hide_gender", hideGender).
                                            withBoolean("hide_orientation", hideOrientation).
                                            navigation(SeduxValuateVideotimeActivity.this, 108);
                                } else {
                                    ARouter.getInstance().build("/register/register_sexselect_activity").
                                            withString("gender", gender).
                                            withString("sexual", sexuality).
                                            navigation(SeduxValuateVideotimeActivity.this, 108);
                                }
                            }
                        }
                    });
                    mEditLookLl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (profile != null) {
                                if (profile.getExtra_profile() != null) {
                                    ARouter.getInstance().build("/me/option_contain_activity").
                                            withString("actions", "gender").
                                            withString("gender", gender).
                                            withString("sexual", sexuality).
                                            withBoolean("hide_gender", hideGender).
                                            withBoolean("hide_orientation", hideOrientation).
                                            navigation(SeduxValuateVideotimeActivity.this, 108);
                                } else {
                                    ARouter.getInstance().build("/register/register_sexselect_activity").
                                            withString("gender", gender).
                                            withString("sexual", sexuality).
                                            navigation(SeduxValuateVideotimeActivity.this, 108);
                                }
                            }
                        }
                    });
                }
                // An empty bio shows a hint instead, so mTvAboutme's text stays empty, which
                // matters for the min_size check in updateProgress.
                if (profile.getAbout_me().isEmpty()) {
                    mTvAboutme.setHint(R.string.txt_tip_about);
                } else {
                    mTvAboutme.setText(profile.getAbout_me());
                }
                // With a comma, the text shows everything before the last comma followed by
                // CountryUtils.findCountryFlag for the trimmed last part. For example, "Austin,
                // Texas, US" shows "Austin, Texas" plus the result for "US". addressText keeps the
                // full string either way.
                if (!profile.getAddress().isEmpty()) {
                    if (profile.getAddress().contains(",")) {
                        mTvAddress.setText(profile.getAddress().substring(0, profile.getAddress().lastIndexOf(",")) + CountryUtils.findCountryFlag(SeduxValuateVideotimeActivity.this, profile.getAddress().substring(profile.getAddress().lastIndexOf(",") + 1).trim()));
                    } else {
                        mTvAddress.setText(profile.getAddress());
                    }
                    addressText = profile.getAddress();
                    mTvAddress.setTextColor(ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.locatorThumbBuild));
                } else {
                    // This exact placeholder is the marker that submitProfile and
                    // isAddressUnchanged test for "no address".
                    mTvAddress.setText("Set location services");
                    mTvAddress.setTextColor(Color.parseColor("#FF9A61"));
                }
                // Zero means unset and shows "Undefine"; any other value is formatted by
                // heightText.
                heightCm = profile.getHeight();
                if (profile.getHeight() != 0) {
                    tvHeight.setText(heightText());
                    tvHeight.setTextColor(ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.long_pEach));
                } else {
                    tvHeight.setText("Undefine");
                    tvHeight.setTextColor(ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.draftDump));
                }
                // The extra profile supplies the hide flags, hometown, server score and option
                // lists. Without it, those stay at their defaults and the option change tracking
                // stays off.
                if (profile.getExtra_profile() != null) {
                    EPSCheckedCarouselBean extraProfile = profile.getExtra_profile();
                    hideFantasies = extraProfile.isHide_fantasies();
                    //系统隐藏或审核用户时不显示fantasies
                    boolean systemHideFantasies = extraProfile.isSystem_hide_fantasies() || UserInfoManager.getInstance().isFbAuditUser();
                    hometown = profile.getExtra_profile().getHometown();
                    if (!TextUtils.isEmpty(hometown)) {
                        tvHometown.setText(hometown);
                        tvHometown.setTextColor(ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.long_pEach));
                    } else {
                        tvHometown.setText("Undefine");
                        tvHometown.setTextColor(ContextCompat.getColor(SeduxValuateVideotimeActivity.this, R.color.draftDump));
                    }
                    // A positive server score replaces the cached score shown by initView.
                    if (profile.getExtra_profile().getScore() > 0) {
                        mRoundProgress.showProgress(profile.getExtra_profile().getScore(), false);
                        tvPresent.setText(MessageFormat.format("{0}%", profile.getExtra_profile().getScore()));
                    }

                    if (systemHideFantasies) {
                        findViewById(R.id.ll_fantasies).setVisibility(View.GONE);
                        findViewById(R.id.rv_fantasies).setVisibility(View.GONE);
                        findViewById(R.id.tv_fantasies_empty).setVisibility(View.GONE);
                    } else {
                        if (profile.getExtra_profile().getFantasies() != null) {
                            if (profile.getExtra_profile().getFantasies().size() > 0) {
                                fantasyAdapter.setData(profile.getExtra_profile().getFantasies());
                                tvFantasiesEmpty.setVisibility(View.GONE);
                            } else {
                                tvFantasiesEmpty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Each list shows its tags or its empty label. The adapters hold the profile's
                    // lists here, which updateChangedFlag later compares with edited results.
                    if (profile.getExtra_profile().getIntention() != null && profile.getExtra_profile().getIntention().size() > 0) {
                        intentionAdapter.setData(profile.getExtra_profile().getIntention());
                        // 显示交友意向是否为空
                        findViewById(R.id.tv_looking_empty).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.tv_looking_empty).setVisibility(View.VISIBLE);
                    }

                    if (profile.getExtra_profile().getInterests() != null && profile.getExtra_profile().getInterests().size() > 0) {
                        interestAdapter.setData(profile.getExtra_profile().getInterests());
                        findViewById(R.id.tv_interests_empty).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.tv_interests_empty).setVisibility(View.VISIBLE);
                    }

                    if (profile.getExtra_profile().getProfession() != null && profile.getExtra_profile().getProfession().size() > 0) {
                        professionAdapter.setData(profile.getExtra_profile().getProfession());
                        findViewById(R.id.tv_profession_empty).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.tv_profession_empty).setVisibility(View.VISIBLE);
                    }

                    if (profile.getExtra_profile().getLifestyleBeans() != null && profile.getExtra_profile().getLifestyleBeans().size() > 0) {
                        lifestyleAdapter.setData(profile.getExtra_profile().getLifestyleBeans());
                        findViewById(R.id.tv_lifestyle_empty).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.tv_lifestyle_empty).setVisibility(View.VISIBLE);
                    }
                    hideGender = extraProfile.isHide_gender();
                    hideIntention = extraProfile.isHide_intention();
                    hideOrientation = extraProfile.isHide_orientation();
                }
                // The photo grid is set up only after the profile arrives, because it fills slots
                // from the server covers. Then any requested section is scrolled to.
                setupPhotoGrid();
                scrollToRequestedPart(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showToast(e.toString());
            }

            @Override
            protected void onSubscribeOuter(Disposable d) {
                // Kept so that onDestroy can dispose the load if the screen closes first.
                profileDisposable = d;
            }

            @Override
            protected void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * daysPerSign has one threshold day per month. zodiacCodes has thirteen entries, with the
     * first repeated at the end, so that index month exists even for month 12.
     */
    private int[] daysPerSign = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private List<String> zodiacCodes = Arrays.asList("Cap", "Agr", "Psc", "Ari", "Tau", "Gem", "Cnc", "Leo", "Vir", "Lib", "Sco", "Sgr", "Cap");

    /**
     * 获取星座code
     */
    private String zodiacSign(int month, int day) {
        // A day before the month's threshold gets that month's own index, otherwise the next one.
        // For example, month 3, day 25: 25 ≥ daysPerSign[2] = 21, so index 3 is used. Month 12,
        // day 25: 25 ≥ 22, so index 12 is used.
        return (day < daysPerSign[month - 1]) ? zodiacCodes.get(month - 1) : zodiacCodes.get(month);
    }

    /**
     * 获取星座图标
     */
    private int constellationIcon(int month, int day) {
        // indexOf returns the first match, so the code at index 12 resolves to index 0 and both
        // fall to the default drawable. Indexes 1 to 11 each have their own drawable. The empty
        // check does not trigger for codes from this list.
        String code = zodiacSign(month, day);
        if (TextUtils.isEmpty(code)) {
            return -1;
        } else {
            int index = zodiacCodes.indexOf(code);
            switch (index) {
                case 1:
                    return R.drawable.circle_amap_notification;
                case 2:
                    return R.drawable.white_click_adapter;
                case 3:
                    return R.drawable.static_ph_bind;
                case 4:
                    return R.drawable.return_2t_sending;
                case 5:
                    return R.drawable.svip_slim;
                case 6:
                    return R.drawable.failure_delete_5;
                case 7:
                    return R.drawable.network_else_nz;
                case 8:
                    return R.drawable.preview_bold_connecting;
                case 9:
                    return R.drawable.nodata_confirm_boost;
                case 10:
                    return R.drawable.number_empty;
                case 11:
                    return R.drawable.count_certificate;
                default:
                    return R.drawable.bintray_logout_gradlew;
            }
        }
    }

    /**
     * 更新选项标记
     */
    private void updateChangedFlag(String tag) {
        // Tags other than the five section names are ignored. Without an extra profile nothing is
        // recorded, so hasChangedFlags stays false.
        if (profile == null || profile.getExtra_profile() == null) {
            return;
        }
        if (tag.equals("fantasies")) {
            selectedOptions = profile.getExtra_profile().getFantasies();
        } else if (tag.equals("intention")) {
            selectedOptions = profile.getExtra_profile().getIntention();
        } else if (tag.equals("profession")) {
            selectedOptions = profile.getExtra_profile().getProfession();
        } else if (tag.equals("interests")) {
            selectedOptions = profile.getExtra_profile().getInterests();
        } else if (tag.equals("life_style")) {
            // Lifestyle groups are flattened so that they can be compared option by option with
            // the flat list the option screen returned.
            selectedOptions = new ArrayList<>();
            if (profile.getExtra_profile().getLifestyleBeans() != null) {
                for (CoverGroup coverGroup : profile.getExtra_profile().getLifestyleBeans()) {
                    List<BQCCoverBean> covers = coverGroup.getCovers();
                    if (covers != null && covers.size() > 0) {
                        selectedOptions.addAll(covers);
                    }
                }
            }
        } else {
            return;
        }
        // Different sizes, or a null on one side only, mark the section changed. For example, 2
        // loaded options against 3 returned gives true. Two nulls count as unchanged.
        if (originalOptions == null || selectedOptions == null || originalOptions.size() != selectedOptions.size()) {
            boolean hasChanged = true;
            if (originalOptions == null && selectedOptions == null) {
                hasChanged = false;
            }
            if (changedFlags == null) {
                initChangedFlags();
            }
            changedFlags.put(tag, hasChanged);
            return;
        }
        // With equal sizes, each option from the loaded profile must match, by label, a bitmask
        // in the returned list. A label repeated in the returned list keeps all of its bitmasks.
        HashMap<String, List<Long>> bitmasksByLabel = new HashMap<>();
        // Builds a map from label to all bitmasks in the returned list, so a label repeated there
        // keeps every bitmask.
        for (int i = 0; i < originalOptions.size(); i++) {
            BQCCoverBean coverBean = originalOptions.get(i);
            if (!bitmasksByLabel.containsKey(coverBean.getLabel())) {
                bitmasksByLabel.put(coverBean.getLabel(), new ArrayList<>());
            }
            bitmasksByLabel.get(coverBean.getLabel()).add(coverBean.getBitmask());
        }
        boolean hasChanged = false;
        // The first loaded option whose label or bitmask is missing from that map marks a change.
        // For example, loaded (a,1),(b,2) against returned (a,1),(b,4): b maps to [4], 2 is not in
        // it, so the result is true.
        for (int i = 0; i < selectedOptions.size(); i++) {
            BQCCoverBean option = selectedOptions.get(i);
            if (!bitmasksByLabel.containsKey(option.getLabel()) || !bitmasksByLabel.get(option.getLabel()).contains(option.getBitmask())) {
                hasChanged = true;
                break;
            }
        }
        if (changedFlags == null) {
            initChangedFlags();
        }
        changedFlags.put(tag, hasChanged);
    }

    /**
     * 初始化标记
     */
    private void initChangedFlags() {
        // All five section keys start as false. A section becomes true only through
        // updateChangedFlag.
        if (changedFlags == null) {
            changedFlags = new HashMap<>(5);
        }
        changedFlags.put("fantasies", false);
        changedFlags.put("intention", false);
        changedFlags.put("profession", false);
        changedFlags.put("interests", false);
        changedFlags.put("life_style", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views must be bound before initView touches them. The EventBus registration is what
        // delivers pictureEvent. initView must come before loadProfile, whose callback fills the
        // adapters it creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sedux_interceptor);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        EventBusHelper.getInstance().register(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // From API 26 the layout runs under the status bar with a light navigation bar.
        if (Build.VERSION.SDK_INT >= 26) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        getWindow().setStatusBarColor(getResources().getColor(io.rong.imkit.R.color.findExtractionTrack));
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, io.rong.imkit.R.color.decorHistory));
        // Places is initialized with the US locale only when a map key is available.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getGoogleMapKey()) && getApplicationContext() != null) {
            Places.initialize(getActivity().getApplicationContext(), UserInfoManager.getInstance().getGoogleMapKey(), Locale.US);
        }
        initView();
        loadProfile();
        loadScoreConfig();
        scrollToRequestedPart(false);
    }

    /**
     * Each holds the latest subscription of its request type so that onDestroy can dispose it.
     */
    Disposable uploadDisposable;
    Disposable profileDisposable;
    Disposable scoreDisposable;

    @Override
    protected void onDestroy() {
        // Disposes pending requests, cancels any running flash, unregisters from EventBus, and
        // removes location updates if a callback was registered.
        super.onDestroy();
        if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
            uploadDisposable.dispose();
        }
        if (profileDisposable != null && !profileDisposable.isDisposed()) {
            profileDisposable.dispose();
        }
        if (scoreDisposable != null && !scoreDisposable.isDisposed()) {
            scoreDisposable.dispose();
        }
        if (fadeAnimation != null && !fadeAnimation.hasEnded()) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
        EventBusHelper.getInstance().unregister(this);
        if (locationCallback != null && locationCallback.get() != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback.get());
            locationCallback.clear();
            locationCallback = null;
        }
    }

    /**
     * Each editor opens with its own request code, and onActivityResult handles the matching
     * result. Name uses 104, bio 105, birthday 106, hometown 206, height 207, fantasies 208,
     * intention 209, profession 210, interests 211 and lifestyle 212.
     */
    @OnClick({R.id.tv_ed_post, R.id.iv_ed_back, R.id.ll_ed_address, R.id.ll_ed_name, R.id.ll_ed_birth, R.id.tv_ed_aboutme, R.id.ll_hometown,
            R.id.iv_ed_edit_favorite_features, R.id.iv_ed_editfeatures, R.id.iv_profession,
            R.id.iv_ed_fantasies, R.id.iv_ed_editabme, R.id.iv_add_lifestyle, R.id.ll_height})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_ed_back:
                onBackRequested();
                break;
            case R.id.ll_ed_name:
                ARouter.getInstance().build("/me/editname_activity").
                        withString("name", mTvName.getText().toString()).
                        navigation(SeduxValuateVideotimeActivity.this, 104);
                break;
            case R.id.ll_ed_birth:
                // The birthday editor gets the shown date and the numeric parts, under keys taken
                // from the string resources.
                ARouter.getInstance().build("/me/editage_activity").
                        withString(getString(R.string.birthday), mTvBirth.getText().toString()).
                        withString(getString(R.string.year), birthYear + "").
                        withString(getString(R.string.month), birthMonth + "").
                        withString(getString(R.string.day), birthDay + "").
                        navigation(SeduxValuateVideotimeActivity.this, 106);
                break;
            case R.id.tv_ed_aboutme:
            case R.id.iv_ed_editabme:
                ARouter.getInstance().build("/me/editaboutme_activity").
                        withString("name", mTvAboutme.getText().toString()).
                        navigation(SeduxValuateVideotimeActivity.this, 105);

                break;
            case R.id.iv_ed_editfeatures:
                // The current tags are passed only when there are some; otherwise an empty list is
                // passed. The cast requires getData to return an ArrayList.
                ArrayList<BQCCoverBean> intentionOptions = intentionAdapter != null && intentionAdapter.getData() != null && intentionAdapter.getData().size() > 0 ? (ArrayList<BQCCoverBean>) intentionAdapter.getData() : new ArrayList<>();
                ARouter.getInstance().build("/me/option_contain_activity").
                        withString("actions", "intention").
                        withBoolean("hide_intention", hideIntention).
                        withParcelableArrayList("options", intentionOptions).
                        navigation(SeduxValuateVideotimeActivity.this, 209);
                break;
            case R.id.iv_ed_edit_favorite_features:
                ArrayList<BQCCoverBean> interestOptions = interestAdapter != null && interestAdapter.getData() != null && interestAdapter.getData().size() > 0 ? (ArrayList<BQCCoverBean>) interestAdapter.getData() : new ArrayList<>();
                ARouter.getInstance().build("/me/option_contain_activity").
                        withString("actions", "interests").
                        withParcelableArrayList("options", interestOptions).
                        navigation(SeduxValuateVideotimeActivity.this, 211);
                break;
            case R.id.iv_ed_fantasies:
                ArrayList<BQCCoverBean> fantasyOptions = fantasyAdapter != null && fantasyAdapter.getData() != null && fantasyAdapter.getData().size() > 0 ? (ArrayList<BQCCoverBean>) fantasyAdapter.getData() : new ArrayList<>();
                ARouter.getInstance().build("/me/fantasies_activity").
                        withString("actions", "fantasies").
                        withBoolean("hide_fantasies", hideFantasies).
                        withBoolean("from_edit", true).
                        withParcelableArrayList("options", fantasyOptions).navigation(SeduxValuateVideotimeActivity.this, 208);

                break;
            case R.id.iv_profession:
                ArrayList<BQCCoverBean> professionOptions = professionAdapter != null && professionAdapter.getData() != null && professionAdapter.getData().size() > 0 ? (ArrayList<BQCCoverBean>) professionAdapter.getData() : new ArrayList<>();
                ARouter.getInstance().build("/me/option_contain_activity").
                        withString("actions", "profession").
                        withParcelableArrayList("options", professionOptions).
                        navigation(SeduxValuateVideotimeActivity.this, 210);
                break;
            case R.id.ll_hometown:
                ARouter.getInstance().build("/me/option_contain_activity").
                        withString("actions", "home").
                        withString("hometown", hometown).
                        navigation(SeduxValuateVideotimeActivity.this, 206);
                break;
            case R.id.ll_height:
                // The height editor is opened only after the profile has loaded, because it needs
                // the profile's gender.
                if (profile == null) {
                    return;
                }
                ARouter.getInstance().build("/me/option_contain_activity").
                        withString("actions", "tall").
                        withInt("height", heightCm).
                        withString("gender", profile.getGender()).
                        navigation(SeduxValuateVideotimeActivity.this, 207);
                break;
            case R.id.iv_add_lifestyle:
                ArrayList<BQCCoverBean> lifestyleOptions;
                // Lifestyle groups are flattened into one option list for the editor. Code 212
                // regroups the returned list by label_name.
                if (lifestyleAdapter != null && lifestyleAdapter.getData() != null && lifestyleAdapter.getData().size() > 0) {
                    lifestyleOptions = new ArrayList<>();
                    for (CoverGroup coverGroup : (ArrayList<CoverGroup>) lifestyleAdapter.getData()) {
                        lifestyleOptions.addAll(coverGroup.getCovers());
                    }
                } else {
                    lifestyleOptions = new ArrayList<>();
                }
                ARouter.getInstance().build("/me/option_contain_activity").
                        withString("actions", "life_style").
                        withParcelableArrayList("options", lifestyleOptions).
                        navigation(SeduxValuateVideotimeActivity.this, 212);
                break;
            case R.id.tv_ed_post:
                submitProfile();
                break;
            case R.id.ll_ed_address:
                // Tapping the address row starts the permission check, and the geocoding lookup
                // follows from it.
                if (AppUtils.isActivityAlive(getActivity())) {
                    checkLocationPermission();
                }
                break;
            default:
                break;

        }
    }


    /**
     * Runs on the main thread for each EditPayload event. It puts the payload's URL into
     * selectedSlot and uploads it, the same steps as onPhotosPicked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureEvent(EditPayload editPayload) throws Exception {
        photoAdapter.getItems().get(selectedSlot).setUrl(editPayload.getUrl());
        photoAdapter.getItems().get(selectedSlot).setSelect(true);
        photoItems.get(selectedSlot).setSelect(true);
        photoItems.get(selectedSlot).setUrl(editPayload.getUrl());
        photoAdapter.notifyItemChanged(selectedSlot);

        photoUrls.put(selectedSlot, editPayload.getUrl());
        uploadPhoto(new File(editPayload.getUrl()), selectedSlot);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The system back key goes through the same unsaved-changes check as the toolbar back icon
        // and is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The crop engine used by both the gallery and the camera. It sends the chosen media to UCrop
     * and writes the cropped result into the sandbox directory.
     */
    public class SeduxFileMentioned implements CropEngine {
        @Override
        public void onStartCrop(Fragment currentFragment, LocalMedia currentMedia, ArrayList<LocalMedia> dataSource, int requestCode) {
            String currentCropPath = currentMedia.getPath();
            // Content and http paths are parsed as URIs; anything else is treated as a local file
            // path.
            Uri inputUri = (PictureMimeType.isContent(currentCropPath) || PictureMimeType.isHasHttp(currentCropPath)) ? Uri.parse(currentCropPath) : Uri.fromFile(new File(currentCropPath));
            // Each crop writes a new file named from the "CROP_" prefix plus a time-based name,
            // ending in .jpg.
            String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            Uri destinationUri = Uri.fromFile(new File(MediaFiles.getSandboxDir(SeduxValuateVideotimeActivity.this), fileName));
            UCrop.Options options = CropOptionsFactory.create(SeduxValuateVideotimeActivity.this);

            // Every media path in the data source is passed to UCrop along with the current one.
            ArrayList<String> cropPathList = new ArrayList<>();
            for (int i = 0; i < dataSource.size(); i++) {
                LocalMedia media = dataSource.get(i);
                cropPathList.add(media.getPath());
            }

            UCrop uCrop = UCrop.of(inputUri, destinationUri, cropPathList);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Previews in the crop screen are loaded with Glide at 180×240.
                    Glide.with(context).load(url)
                            .override(180, 240)
                            .into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri outputUri, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {

                }
            });
            uCrop.start(currentFragment.requireActivity(), currentFragment, requestCode);
        }
    }


    /**
     * Replaces the picker's built-in camera with SimpleCameraX. It uses the mode and request code
     * the picker supplies, with auto rotation on, the camera switch, zoom and manual focus off,
     * and Glide for previews.
     */
    private class SeduxBanned implements OnCameraInterceptListener {
        @Override
        public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
            SimpleCameraX cameraInterceptor = SimpleCameraX.of();
            cameraInterceptor.isAutoRotation(true);
            cameraInterceptor.setCameraAroundState(false);
            cameraInterceptor.setCameraMode(cameraMode);
            // Video is recorded at 25 frames a second and 3 * 1024 * 1024 = 3,145,728 bits a second.
            cameraInterceptor.setVideoFrameRate(25);
            cameraInterceptor.setVideoBitRate(3 * 1024 * 1024);
            cameraInterceptor.isDisplayRecordChangeTime(false);
            cameraInterceptor.isManualFocusCameraPreview(false);
            cameraInterceptor.isZoomCameraPreview(false);
            cameraInterceptor.setImageEngine(new CameraImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).into(imageView);
                }
            });

            // The camera starts from the picker's fragment with the given request code, so its
            // result goes back to the picker.
            cameraInterceptor.start(fragment.requireActivity(), fragment, requestCode);
        }
    }
}
