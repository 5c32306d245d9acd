/*
 * Runs a registration step in which the user fills a three-column grid of six photo slots, uploads
 * each photo and hands the resulting signed ids to the caller. Tapping an empty tile opens an
 * Album/Camera/Cancel popup, requests the matching permissions and launches PictureSelector with a
 * UCrop-based cropper. The chosen image goes into the next free slot and is uploaded in two
 * requests. Per-slot state lives in parallel lists indexed by fill order: imagePaths, signedIds
 * and each row's upload status (1 while uploading, 2 failed, 3 done, 0 on cleared rows).
 * Long-press drags reorder those lists and record the permutation in slotIndexes, which
 * findSlotIndex reads after a drag.
 */
package com.calvemex.register.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Analytics;
import app.util.MediaFiles;
import app.util.ToastUtils;

import click.ClickDebouncer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.SeduxEmptyTimesFragment;
import com.norrero.moon.register.SeduxChildBean;
import com.norrero.moon.register.NearbyPopup;
import com.norrero.moon.register.adapter.SeduxTilsLove;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCameraInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;
import com.luck.lib.camerax.CameraImageEngine;
import com.luck.lib.camerax.SimpleCameraX;
import com.jakewharton.rxbinding4.view.RxView;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;
import com.galrafen.you.libs.base.SeduxBlueFragment;
import com.galrafen.you.libs.base.SeduxInnerPlaceholder;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxBinaryMatchsuccessBean;
import com.galrafen.you.libs.bean.SeduxSilentSmartBean;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.widget.SeduxCertificate;

import crop.CropOptionsFactory;

import engine.ImageEngineFactory;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import androidx.recyclerview.widget.ItemTouchHelper;
import io.rong.imkit.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import listener.BitmaskSubmitListener;
import listener.IntentionClickListener;
import listener.ClickCallback;

import okhttp3.ResponseBody;

import kotlin.Unit;

import user.EventBusHelper;
import user.UserInfoManager;

/**
 * Extends SeduxBlueFragment, which supplies getContentView, onFirstResume and the
 * findRecyclerView/findTextView/findImageView helpers used in initView.
 */
public class RegisterPhotoFragment extends SeduxBlueFragment {
    RecyclerView photoList;
    TextView nextButton;
    TextView titleView;
    TextView coverLabel;
    ImageView tipIcon;
    /**
     * Grid adapter whose rows are updated next to the entry at the same index in slots; each
     * status change in this class writes to both.
     */
    SeduxTilsLove photoAdapter;
    /**
     * Source chooser built from popupItems; the index of the tapped option is passed straight to
     * requestPermissionFor.
     */
    NearbyPopup sourcePopup;
    /**
     * Crop engine shared by the gallery and camera flows.
     */
    PhotoCropper cropper;
    ItemTouchHelper touchHelper;
    /**
     * The six grid entries in display order, each starting with a prompt title. Clearing a photo
     * removes its entry and appends a blank one, so the list keeps six entries.
     */
    List<SeduxChildBean> slots = new ArrayList<>();
    /**
     * Number of filled slots. Photos fill from index 0, so the next pick goes to index
     * uploadedCount, and openGallery does nothing once it reaches 6.
     */
    int uploadedCount = 0;
    /**
     * Local path or remote URL of each filled slot in fill order, kept parallel to signedIds.
     */
    List<String> imagePaths = new ArrayList<>();
    /**
     * Signed id for each filled slot. It holds null from the moment a photo is picked until its
     * PUT succeeds, and nulls are stripped before ids leave this fragment.
     */
    ArrayList<String> signedIds = new ArrayList<>();
    /**
     * Popup labels; their order fixes the option indexes: 0 gallery, 1 camera, 2 cancel.
     */
    List<String> popupItems = new ArrayList<>();
    /**
     * Permutation of 0..5 that each drag swap updates; findSlotIndex searches it to find where an
     * adapter position now sits in the lists.
     */
    ArrayList<Integer> slotIndexes = new ArrayList<>();
    /**
     * Set by the first drag and never cleared in this class; after that, index lookups go through
     * findSlotIndex.
     */
    boolean reordered;
    /**
     * Assigned by requestPermissionFor just before requestPermissions reads it.
     */
    String[] permissions;
    /**
     * Receives the step's result when next is pressed. Its runtime type decides whether covers are
     * also sent through IntentionClickListener or BitmaskSubmitListener.
     */
    private ClickCallback listener;
    /**
     * Id passed back unchanged in listener.onClick and BitmaskSubmitListener.submit.
     */
    private int flowId;

    public RegisterPhotoFragment(ClickCallback listener, int flowId) {
        this.listener = listener;
        this.flowId = flowId;
    }

    /**
     * Leaves listener null and flowId at 0; the two-argument constructor is the one that wires the
     * step's result back.
     */
    public RegisterPhotoFragment() {
    }

    @Override
    protected int getContentView() {
        return com.sedux.freyr.R.layout.a_hairy;
    }

    /**
     * All view binding, listeners and prefill happen in initView, which is called from here.
     */
    @Override
    protected void onFirstResume() {
        initView();
    }

    /**
     * The enabled state depends on whether signedIds holds any non-null id. With [null, "x"] the
     * null count 1 is below size 2, so the button turns on. An empty list gives 0 < 0, so it stays
     * off.
     */
    private void updateNextButton() {
        if (Collections.frequency(signedIds, null) < signedIds.size()) {
            nextButton.setBackgroundResource(R.drawable.uzj_work);
            if (getContext() != null) {
                nextButton.setTextColor(ContextCompat.getColor(getContext(), R.color.senderLimiter));
            }
            nextButton.setEnabled(true);
        } else {
            if (getContext() != null) {
                nextButton.setTextColor(ContextCompat.getColor(getContext(), com.sedux.freyr.R.color.certificateSuffix));
            }
            nextButton.setBackgroundResource(R.drawable.km_processor);
            nextButton.setEnabled(false);
        }
    }

    /**
     * Builds a map with the single key "covers" from the non-null signed ids and serialises it
     * with Gson. For example, ["a", null, "b"] becomes {"covers":["a","b"]}, which is submitted
     * together with flowId.
     */
    private void reportCovers() {
        final Map<String, ArrayList<String>> covers = new HashMap<>();
        ArrayList<String> ids = new ArrayList<>(signedIds);
        ids.removeAll(Collections.singleton(null));
        covers.put("covers", ids);
        final Gson gson = new Gson();

        if (this.listener instanceof BitmaskSubmitListener) {
            ((BitmaskSubmitListener) this.listener).submit(gson.toJson(covers), this.flowId);
        }
    }

    /**
     * Opens an image-only picker with no camera tile, cropping through cropper. onImageSelected
     * reads only the first result. Nothing opens once six slots are filled.
     */
    private void openGallery() {
        if (this.uploadedCount < 6) {
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage()).setLanguage(2).setCropEngine(this.cropper).isDisplayCamera(false).isOriginalControl(false).setSelectionMode(1).setImageEngine(ImageEngineFactory.create()).forResult(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // Any exception from filling the slot or starting the upload is only printed,
                    // and that picker result is dropped.
                    try {
                        onImageSelected(result);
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
     * source 1 selects the camera wording and any other value the photo wording. The right button
     * opens this app's system details page, where the permission can be granted; the left button
     * only closes the dialog.
     */
    private void showPermissionDenied(final int source) {
        SeduxCertificate.showCameraDialog(getActivity(), source == 1 ? getString(com.sedux.freyr.R.string.camera_permission_title) : getString(com.sedux.freyr.R.string.photo_permission_title), source == 1 ? getString(com.sedux.freyr.R.string.camera_permission_tip) : getString(R.string.photo_permission_tip), false, new SeduxCertificate.SeduxShareClock() {
            @Override
            public void onLeftBack() {
            }

            @Override
            public void onRightBack() {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                startActivity(intent);
            }
        });
    }

    /**
     * source 0 means gallery and any other value means camera. From API 33 the media read
     * permissions are requested inline. Older versions and the camera route store their permission
     * set in the permissions field and share requestPermissions.
     */
    private void requestPermissionFor(final int source) {
        if (source == 0) {
            if (Build.VERSION.SDK_INT >= 33) {
                // RxPermissions emits a single true only when every requested permission is
                // granted; errors are ignored.
                new RxPermissions(this).request(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            if (source == 0) {
                                openGallery();
                            } else {
                                openCamera2();
                            }
                        } else {
                            showPermissionDenied(source);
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
                // Must be assigned before requestPermissions, which reads this field instead of
                // taking a parameter.
                permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
                requestPermissions(source);
            }
        } else {
            permissions = new String[]{"android.permission.CAMERA"};
            requestPermissions(source);
        }
    }

    /**
     * Same grant handling as the API 33 branch: a grant opens the gallery for source 0 or the
     * camera otherwise, and a refusal shows the settings prompt.
     */
    private void requestPermissions(final int source) {
        new RxPermissions(this)
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        if (granted) {
                            if (source == 0) {
                                openGallery();
                            } else {
                                openCamera2();
                            }
                        } else {
                            showPermissionDenied(source);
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
     * Binds views, builds the source popup and the six titled slots, attaches drag sorting and the
     * click handlers, then prefills slots from covers already held by UserInfoManager. Other
     * methods here that touch photoAdapter, slots or nextButton depend on this having run.
     */
    private void initView() {
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "register_upload_photo_show");
        photoList = findRecyclerView(com.sedux.freyr.R.id.rv_register_photos);
        nextButton = findTextView(com.sedux.freyr.R.id.tv_selectage_next);
        titleView = findTextView(com.sedux.freyr.R.id.tv_top_title);
        coverLabel = findTextView(com.sedux.freyr.R.id.tv_cover);
        tipIcon = findImageView(com.sedux.freyr.R.id.iv_photo_select_tip);

        // 相册弹框
        popupItems.add(getString(com.sedux.freyr.R.string.Albums));
        popupItems.add(getString(com.sedux.freyr.R.string.Camera));
        popupItems.add(getString(com.sedux.freyr.R.string.Cancel));
        sourcePopup = new NearbyPopup(getContext(), popupItems);
        sourcePopup.setAnimationStyle(R.style.factoryMoprofileDivide);
        // Restores full opacity, undoing the 0.5 dimming applied when the popup is shown.
        sourcePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(getActivity(), 1f);
            }
        });
        tipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows an informational dialog through the activity's framework FragmentManager.
                SeduxEmptyTimesFragment dialog = new SeduxEmptyTimesFragment();
                dialog.show(getActivity().getFragmentManager(), "");
            }
        });

        cropper = new PhotoCropper();

        // Three columns lay out the six slots as two rows.
        photoList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        photoAdapter = new SeduxTilsLove(getContext());
        SeduxChildBean bestSlot = new SeduxChildBean();
        bestSlot.setName(getString(com.sedux.freyr.R.string.Select_your_best));
        SeduxChildBean hairSlot = new SeduxChildBean();
        hairSlot.setName(getString(com.sedux.freyr.R.string.Show_your_hair));
        SeduxChildBean favouriteSlot = new SeduxChildBean();
        favouriteSlot.setName(getString(com.sedux.freyr.R.string.What_your_favrate));
        SeduxChildBean beardSlot = new SeduxChildBean();
        beardSlot.setName(getString(com.sedux.freyr.R.string.Do_you_have_beard));
        SeduxChildBean interestingSlot = new SeduxChildBean();
        interestingSlot.setName(getString(com.sedux.freyr.R.string.Your_interesting));
        SeduxChildBean vacationSlot = new SeduxChildBean();
        vacationSlot.setName(getString(com.sedux.freyr.R.string.How_your_vacation));
        // This order fixes the prompt titles that the close handler later restores by index.
        slots.add(bestSlot);
        slots.add(hairSlot);
        slots.add(favouriteSlot);
        slots.add(beardSlot);
        slots.add(interestingSlot);
        slots.add(vacationSlot);

        photoList.setAdapter(photoAdapter);
        photoAdapter.addAll(slots);

        // 排序
        for (int i = 0; i < 6; i++) {
            // Starts as the identity mapping, one entry per slot.
            slotIndexes.add(i);
        }
        // Drag reordering is handled by DragSortCallback.
        touchHelper = new ItemTouchHelper(new DragSortCallback());
        touchHelper.attachToRecyclerView(photoList);
        photoAdapter.setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemViewClick(View view, int position) {

                // Removal is refused while any upload runs, because upload callbacks write to
                // fixed indexes that a removal would shift.
                if (view.getId() == com.sedux.freyr.R.id.iv_photoselect_close) {
                    if (isUploading()) {
                        ToastUtils.showToast(getString(com.sedux.freyr.R.string.wait_uploading));
                        return;
                    }
                    // Removes the entry at the mapped index only if the list is long enough to
                    // hold it. For example, with position 4 and three paths, size 3 is below 5, so
                    // nothing is removed.
                    if (imagePaths.size() >= (reordered ? findSlotIndex(position) : position) + 1) {
                        imagePaths.remove(reordered ? findSlotIndex(position) : position);
                    }
                    if (signedIds.size() >= (reordered ? findSlotIndex(position) : position) + 1) {
                        signedIds.remove(reordered ? findSlotIndex(position) : position);
                    }

                    // Removing one slot and appending a blank one keeps slots at six, so the block
                    // below runs and reapplies the six prompt titles by index.
                    slots.remove(reordered ? findSlotIndex(position) : position);
                    SeduxChildBean blankSlot = new SeduxChildBean();
                    slots.add(blankSlot);
                    if (slots.size() > 5) {
                        slots.get(0).setName(getString(com.sedux.freyr.R.string.Select_your_best));
                        slots.get(1).setName(getString(com.sedux.freyr.R.string.Show_your_hair));
                        slots.get(2).setName(getString(com.sedux.freyr.R.string.What_your_favrate));
                        slots.get(3).setName(getString(com.sedux.freyr.R.string.Do_you_have_beard));
                        slots.get(4).setName(getString(com.sedux.freyr.R.string.Your_interesting));
                        slots.get(5).setName(getString(com.sedux.freyr.R.string.How_your_vacation));

                        // Rows below the new uploadedCount take their path from imagePaths and
                        // keep status 2 if their slot had failed, otherwise 3; the remaining rows
                        // are cleared. For example, with three photos, closing the second gives
                        // uploadedCount 2, rows 0 and 1 show the first and third paths, and rows 2
                        // to 5 are emptied.
                        uploadedCount -= 1;
                        for (int i = 0; i < photoAdapter.getItemCount(); i++) {
                            photoAdapter.getItems().get(i).setSelect(i < uploadedCount);
                            photoAdapter.getItems().get(i).setUrl(i < uploadedCount ? imagePaths.get(i) : null);
                            photoAdapter.getItems().get(i).setUploading(i < uploadedCount ? slots.get(i).getUploading() == 2 ? 2 : 3 : 0);
                        }
                        photoAdapter.notifyDataSetChanged();
                        updateNextButton();
                    }
                } else if (view.getId() == com.sedux.freyr.R.id.iv_upload_err) {
                    // Retries using the path stored on the row at the mapped index, while
                    // uploadDirect writes its status to the unmapped position.
                    try {
                        uploadDirect(new File(photoAdapter.getItems().get(reordered ? findSlotIndex(position) : position).getUrl()), position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Only a tap on an empty slot opens the source chooser; taps on filled slots
                    // do nothing here.
                    if ((reordered ? findSlotIndex(position) : position) > uploadedCount - 1) {
                        setWindowAlpha(getActivity(), 0.5f);
                        sourcePopup.showAtLocation(nextButton, Gravity.BOTTOM, 0, 0);
                        // The listener is replaced each time the popup is shown. Option 2 is
                        // Cancel and only closes the popup.
                        sourcePopup.getAdapter().setOnItemViewClickListener(new SeduxInnerPlaceholder.OnItemViewClick() {
                            @Override
                            public void onItemViewClick(View optionView, int option) {
                                if (option != 2) {
                                    requestPermissionFor(option);
                                }
                                sourcePopup.dismiss();
                            }
                        });
                    }
                }
            }
        });
        // Two layers guard against repeated taps: RxBinding lets through at most one click per
        // second, and ClickDebouncer is applied on top of that.
        RxView.clicks(nextButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {

            @Override
            public void accept(Unit unit) throws Throwable {
                ClickDebouncer.debounce(nextButton, new ClickDebouncer.ClickCallback() {
                    @Override
                    public void onClick() {
                        // Proceeds only when no upload is running and at least one signed id
                        // exists. An all-null or empty signedIds shows the select prompt instead.
                        if (isUploading()) {
                            ToastUtils.showToast(getString(com.sedux.freyr.R.string.Pics_are_being_uploaded));
                            return;
                        }

                        if (Collections.frequency(signedIds, null) == signedIds.size()) {
                            ToastUtils.showToast(getString(com.sedux.freyr.R.string.Pics_please_select));
                            return;
                        }


                        // Pending uploads leave null entries, so only completed ids are passed on.
                        ArrayList<String> covers = new ArrayList<>(signedIds);
                        covers.removeAll(Collections.singleton(null));
                        if (listener instanceof IntentionClickListener) {
                            ((IntentionClickListener) listener).onCoversSelected(covers);
                        }
                        if (listener instanceof BitmaskSubmitListener) {
                            reportCovers();
                        }

                        // Called on every accepted press, after any cover callbacks, with the
                        // flowId from the constructor.
                        listener.onClick(flowId);

                        // upload_photo_cnt counts only ids whose upload finished.
                        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "register_upload_photo_success", "is_upload_photo", "true", "upload_photo_cnt", "" + covers.size());
                    }
                });
            }
        });


        // Prefills from the user's saved covers. Each cover j fills slot j as uploaded (status 3)
        // with its URL, signed id and audit-reject flag, and uploadedCount becomes the cover
        // count.
        if (UserInfoManager.getInstance() != null && UserInfoManager.getInstance().getCovers() != null) {
            List<SeduxSolid> covers = UserInfoManager.getInstance().getCovers();
            if (covers.size() > 0) {
                for (int j = 0; j < covers.size(); j++) {
                    slots.get(j).setUrl(covers.get(j).getUrl());
                    slots.get(j).setUploading(3);
                    slots.get(j).setSelect(true);
                    imagePaths.add(j, covers.get(j).getUrl());
                    signedIds.add(j, covers.get(j).getSigned_id());
                    slots.get(j).setViolation(covers.get(j).isAudit_reject());
                }
                uploadedCount = covers.size();
                photoAdapter.notifyDataSetChanged();
            }
            // Runs even when the stored list is empty, which leaves the button disabled.
            updateNextButton();
        }

        // Only the BitmaskSubmitListener flow shows this points tip.
        if (this.listener != null && this.listener instanceof BitmaskSubmitListener) {
            findTextView(com.sedux.freyr.R.id.tv_tip).setText("Uploading more than 3 photos grants the full points.");
        }
    }

    /**
     * Fills the slot at index uploadedCount with the first picked file, inserts a null signed id
     * there, increments the count and uploads. For example, with two photos filled, the new path
     * goes to index 2, signedIds becomes [a, b, null], and uploadDirect runs for position 2.
     */
    public void onImageSelected(ArrayList<LocalMedia> result) throws Exception {
        photoAdapter.getItems().get(uploadedCount).setUrl(result.get(0).getAvailablePath());
        photoAdapter.getItems().get(uploadedCount).setSelect(true);
        slots.get(uploadedCount).setSelect(true);
        slots.get(uploadedCount).setUrl(result.get(0).getAvailablePath());
        photoAdapter.notifyItemChanged(uploadedCount);
        imagePaths.add(uploadedCount, result.get(0).getAvailablePath());
        signedIds.add(uploadedCount, null);
        uploadedCount++;
        uploadDirect(new File(result.get(0).getAvailablePath()), uploadedCount - 1);
    }

    /**
     * Returns the index i where slotIndexes holds position, or 0 if none does. For example,
     * dragging the first photo to index 2 rotates slotIndexes to [1, 2, 0, 3, 4, 5], so
     * findSlotIndex(0) returns 2.
     */
    private int findSlotIndex(int position) {
        int slot = 0;
        for (int i = 0; i < slotIndexes.size(); i++) {
            if (position == slotIndexes.get(i)) {
                slot = i;
            }
        }
        return slot;
    }

    /**
     * Opens the camera through CameraOpener and crops with cropper. The result is delivered to the
     * host activity under request code 909, not to a callback in this class.
     */
    private void openCamera2() {
        PictureSelector.create(getActivity()).openCamera(SelectMimeType.ofImage()).setCameraInterceptListener(new CameraOpener()).setCropEngine(cropper).setLanguage(2).isOriginalControl(false).forResultActivity(909);
    }

    /**
     * This is the second upload step, which sends the file to the URL and headers returned by the
     * first step. The signed id is stored at the photo's index in signedIds (through findSlotIndex
     * once photos were dragged), which holds null there until the upload finishes.
     */
    private void uploadFile(SeduxBinaryMatchsuccessBean tokenResponse, File file, int position) {
        // PUTs the file to the direct-upload URL with the header map prepared in uploadDirect.
        // Failure marks the row and slot at position with status 2; success marks them 3 and
        // re-evaluates the next button.
        SeduxInstanceArea.putBody(tokenResponse.getDirectUpload().getUrl(), new SeduxThroughEditbox() {
            @Override
            protected void onSuccess(Object data, String msg) {
                // onSuccess only shows a toast; the state changes happen in onFailure and onNext.
                ToastUtils.showToast(msg);
            }

            @Override
            protected void onFailure(int code, String msg) {
                ToastUtils.showToast(msg);
                photoAdapter.getItems().get(position).setUploading(2);
                photoAdapter.notifyItemChanged(position);
                slots.get(position).setUploading(2);
            }

            @Override
            public void onNext(ResponseBody response) {
                slots.get(position).setUploading(3);
                photoAdapter.getItems().get(position).setUploading(3);
                // The row keeps its own signed id too.
                photoAdapter.getItems().get(position).setSignedid(tokenResponse.getSignedId());
                photoAdapter.notifyItemChanged(position);
                signedIds.set(reordered ? findSlotIndex(position) : position, tokenResponse.getSignedId());

                updateNextButton();
            }
        }, tokenResponse.getDirectUpload().getHeaderMap(), file);
    }

    /**
     * First upload step. Marks the row and slot as uploading (1), describes the file with
     * MediaFiles.createImageFileInfo and posts that description as a JSON string under "blob" to
     * v1/direct_uploads. Every failure path sets status 2 on both the row and the slot, so
     * isUploading stops counting it.
     */
    private void uploadDirect(final File selectFile, int position) throws Exception {
        photoAdapter.getItems().get(position).setUploading(1);
        photoAdapter.notifyItemChanged(position);
        slots.get(position).setUploading(1);
        Gson gson = new Gson();
        SeduxSilentSmartBean fileInfo = MediaFiles.createImageFileInfo(selectFile);
        // A file that cannot be described fails immediately, without any request.
        if (fileInfo == null) {
            photoAdapter.getItems().get(position).setUploading(2);
            photoAdapter.notifyItemChanged(position);
            slots.get(position).setUploading(2);
            return;
        }
        HashMap<String, Object> body = new HashMap<>();
        body.put("blob", gson.toJson(fileInfo));
        SeduxInstanceArea.postBody("v1/direct_uploads", new SeduxThroughEditbox() {
            @Override
            protected void onSuccess(Object data, String msg) {
                ToastUtils.showToast(msg);
            }

            @Override
            protected void onFailure(int code, String msg) {
                ToastUtils.showToast(msg);
                photoAdapter.getItems().get(position).setUploading(2);
                photoAdapter.notifyItemChanged(position);
                slots.get(position).setUploading(2);
            }

            @Override
            public void onNext(ResponseBody response) {
                try {
                    Gson gson = new Gson();
                    String json = response.string();
                    SeduxBinaryMatchsuccessBean tokenResponse = gson.fromJson(json, SeduxBinaryMatchsuccessBean.class);
                    // A response without a direct_upload section counts as a failure. Otherwise
                    // the headers are read again with fastjson as a plain map from
                    // direct_upload.headers and stored on the bean, and uploadFile sends them
                    // through getHeaderMap.
                    if (tokenResponse != null && tokenResponse.getDirectUpload() != null) {
                        JSONObject jsonObject = JSON.parseObject(json);
                        JSONObject directUpload = jsonObject.getJSONObject("direct_upload");
                        String uploadHeaders = directUpload.getString("headers");
                        Map<String, Object> headers = JSON.parseObject(uploadHeaders, Map.class);
                        tokenResponse.getDirectUpload().setHeadersAllMap(headers);
                        uploadFile(tokenResponse, selectFile, position);
                    } else {
                        photoAdapter.getItems().get(position).setUploading(2);
                        photoAdapter.notifyItemChanged(position);
                        slots.get(position).setUploading(2);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    photoAdapter.getItems().get(position).setUploading(2);
                    photoAdapter.notifyItemChanged(position);
                    slots.get(position).setUploading(2);
                }
            }
        }, body);
    }

    /**
     * Dims the whole activity window. An alpha below 1 adds FLAG_DIM_BEHIND and exactly 1 clears
     * it, and the attributes are written back so the change applies. Requires a non-null activity.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();

        layoutParams.alpha = alpha;//0.0-1.0

        if (alpha == 1) {

            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        } else {

            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        }

        activity.getWindow().setAttributes(layoutParams);

    }

    /**
     * True while any adapter row has status 1; used to block photo removal and the next button.
     */
    private boolean isUploading() {
        for (int i = 0; i < photoAdapter.getItems().size(); i++) {
            if (photoAdapter.getItems().get(i).getUploading() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHelper.getInstance().unregister(this);
    }

    /**
     * CropEngine used by both picker flows. It crops the picked image with UCrop into a new
     * CROP_-prefixed .jpg in the app sandbox and passes every selected path as the data source.
     */
    public class PhotoCropper implements CropEngine {
        @Override
        public void onStartCrop(Fragment currentFragment, LocalMedia currentItem, ArrayList<LocalMedia> selectedMedia, int requestCode) {
            String path = currentItem.getPath();
            Uri sourceUri = PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
            String fileName = DateUtils.getCreateFileName("CROP_") + ".jpg";
            Uri destinationUri = Uri.fromFile(new File(MediaFiles.getSandboxDir(getActivity()), fileName));
            // Without a context the crop is skipped and no crop is started.
            if (getContext() == null) {
                return;
            }
            UCrop.Options options = CropOptionsFactory.create(getContext());
            ArrayList<String> dataSource = new ArrayList<>();
            for (int i = 0; i < selectedMedia.size(); i++) {
                dataSource.add(selectedMedia.get(i).getPath());
            }
            UCrop uCrop = UCrop.of(sourceUri, destinationUri, dataSource);
            uCrop.withOptions(options);
            uCrop.setImageEngine(new UCropImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    // Preview thumbnails are loaded at 180 by 240 pixels.
                    Glide.with(context).load(url).override(180, 240).into(imageView);
                }

                @Override
                public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {

                }
            });
            // The crop result is returned to currentFragment under the picker's requestCode.
            uCrop.start(currentFragment.requireActivity(), currentFragment, requestCode);
        }
    }

    /**
     * Replaces the picker's built-in camera with SimpleCameraX, passing through the requested
     * camera mode and request code.
     */
    private class CameraOpener implements OnCameraInterceptListener {
        @Override
        public void openCamera(Fragment fragment, int cameraMode, int requestCode) {
            SimpleCameraX config = SimpleCameraX.of();
            config.isDisplayRecordChangeTime(true);
            config.setCameraMode(cameraMode);
            config.setVideoFrameRate(25);
            // 3 * 1024 * 1024 is 3,145,728 bits per second for video capture.
            config.setVideoBitRate(3 * 1024 * 1024);
            config.isManualFocusCameraPreview(true);
            config.isZoomCameraPreview(false);
            config.isAutoRotation(false);
            config.setImageEngine(new CameraImageEngine() {
                @Override
                public void loadImage(Context context, String url, ImageView imageView) {
                    Glide.with(context).load(url).into(imageView);
                }
            });
            config.start(fragment.requireActivity(), fragment, requestCode);
        }
    }

    /**
     * ItemTouchHelper callback for long-press drag sorting. Swipe flags are always 0, so swiping
     * is disabled.
     */
    public class DragSortCallback extends ItemTouchHelper.Callback {
        @Override
        public boolean isLongPressDragEnabled() {
            // 是否长按拖动
            return true;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // 手势改变
            if (actionState != 0) {
                // While a drag is active the item is scaled to 110% over 200 ms. The state check
                // also skips the null holder ItemTouchHelper may pass when the state returns to
                // idle.
                viewHolder.itemView.setBackgroundColor(0);
                ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1.1f).scaleY(1.1f).start();
            }
            // The cover label is hidden on every state change and shown again in clearView.
            coverLabel.setVisibility(View.GONE);
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // 侧滑删除
        }

        /**
         * The item must be dragged half its own size before a move counts.
         */
        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            // 滑动多少距离为有效距离
            return 0.5f;
        }

        /**
         * Runs when the drag ends: restores the background colour, scale 1 and the cover label.
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (getContext() != null) {
                viewHolder.itemView.setBackgroundColor(getContext().getColor(R.color.findExtractionTrack));
            }
            ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1f).scaleY(1f).start();
            coverLabel.setVisibility(View.VISIBLE);
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            // Once set, later index lookups map positions through findSlotIndex.
            reordered = true;
        }

        /**
         * Each direction the item has moved in adds candidates that lie beyond the dragged item on
         * that side. bestDiff is shared across all four checks and only grows, so the candidate
         * with the largest absolute difference wins. If no candidate qualifies, this returns null.
         */
        @Override
        public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder viewHolder, List<RecyclerView.ViewHolder> targetList, int curX, int curY) {
            // 寻找目标
            int right = curX + viewHolder.itemView.getWidth();
            int bottom = curY + viewHolder.itemView.getHeight();
            RecyclerView.ViewHolder target = null;
            // dx and dy are the offset from the item's laid-out position, so their signs tell
            // which side it has moved toward.
            int dx = curX - viewHolder.itemView.getLeft(), dy = curY - viewHolder.itemView.getTop();
            int bestDiff = -1, absDiff = -1, targetListSize = targetList.size();
            for (int i = 0; i < targetListSize; i++) {
                RecyclerView.ViewHolder rvHolder = targetList.get(i);
                // 在右边、距离最近、选择这个
                if (dx > 0) {
                    // Moving right, a candidate qualifies if its right edge lies beyond both the
                    // current right and the laid-out right. For example, an item laid out at left
                    // 0, width 100, dragged to curX 150 gives right 250; candidates with right
                    // edges 300 and 400 give diffs -50 and -150, and the second wins with bestDiff
                    // 150.
                    int diff = right - rvHolder.itemView.getRight();
                    if (diff < 0 && rvHolder.itemView.getRight() > viewHolder.itemView.getRight()) {
                        absDiff = Math.abs(diff);
                        if (absDiff > bestDiff) {
                            bestDiff = absDiff;
                            target = rvHolder;
                        }
                    }
                }
                if (dx < 0) {
                    // Moving left, a candidate qualifies if its left edge is left of both the
                    // current x and the item's laid-out left.
                    int diff = curX - rvHolder.itemView.getLeft();
                    if (diff > 0 && rvHolder.itemView.getLeft() < viewHolder.itemView.getLeft()) {
                        absDiff = Math.abs(diff);
                        if (absDiff > bestDiff) {
                            bestDiff = absDiff;
                            target = rvHolder;
                        }
                    }
                }
                if (dy < 0) {
                    // Moving up, a candidate qualifies if its top lies below the current y but
                    // above the item's laid-out top.
                    int diff = rvHolder.itemView.getTop() - curY;
                    if (diff > 0 && rvHolder.itemView.getTop() < viewHolder.itemView.getTop()) {
                        absDiff = Math.abs(diff);
                        if (absDiff > bestDiff) {
                            bestDiff = absDiff;
                            target = rvHolder;
                        }
                    }
                }
                if (dy > 0) {
                    // Moving down, a candidate qualifies if its bottom lies beyond both the
                    // current bottom and the laid-out bottom.
                    int diff = rvHolder.itemView.getBottom() - bottom;
                    if (diff < 0 && rvHolder.itemView.getBottom() > viewHolder.itemView.getBottom()) {
                        absDiff = Math.abs(diff);
                        if (absDiff > bestDiff) {
                            bestDiff = absDiff;
                            target = rvHolder;
                        }
                    }
                }
            }
            return target;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

            // Only filled slots that are not uploading can be dragged; empty or uploading slots
            // return 0 and never start a drag. Grids allow all four directions (15), other layouts
            // only up and down (3).
            if ((slots.get(viewHolder.getAdapterPosition()).getUrl() != null) && slots.get(viewHolder.getAdapterPosition()).getUploading() != 1) {

                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {//判断layoutManager是Grid还是linear
                    return ItemTouchHelper.Callback.makeMovementFlags(15, 0); //上下左右 四个方向
                } else {
                    return ItemTouchHelper.Callback.makeMovementFlags(3, 0); //上下方向
                }

            } else {
                return 0;
            }

        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

            int fromPosition = source.getAdapterPosition();// 得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();// 得到目标ViewHolder的position
            // A move is accepted only onto a filled slot, and a backward move also needs the
            // dragged slot to be filled. The lists shift by swapping neighbours one step at a
            // time: moving 0 to 2 turns imagePaths [A, B, C] into [B, A, C] and then [B, C, A].
            // The slots list itself is not reordered here.
            if (slots.size() > toPosition && slots.get(toPosition).getUrl() != null) {
                //更新数据集

                if (fromPosition < toPosition) {//分别把中间所有的item的位置重新交换

                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(imagePaths, i, i + 1);
                        // signedIds is swapped only when it holds an entry at i + 1; it holds
                        // one for each filled slot, null until that slot's upload finishes.
                        if (signedIds.size() > 0 && signedIds.size() >= i + 2) {
                            try {
                                Collections.swap(signedIds, i, i + 1);
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        Collections.swap(slotIndexes, i, i + 1);
                    }

                } else {

                    if (slots.size() > fromPosition && slots.get(fromPosition).getUrl() != null) {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(imagePaths, i, i - 1);
                            // Swaps at i and i - 1 only when index i exists in signedIds.
                            if (signedIds.size() > 0 && signedIds.size() >= i + 1) {
                                Collections.swap(signedIds, i, i - 1);
                            }
                            Collections.swap(slotIndexes, i, i - 1);
                        }
                    } else {
                        return false;
                    }
                }

                // The adapter is told of the move only after the backing lists are updated.
                photoAdapter.notifyItemMoved(fromPosition, toPosition);

                return true;
            } else {
                return false;
            }

        }


    }

}
