/*
 * Connects MyProfileActivity to the views of its inflated layout. bind looks up each resource id
 * in source, casts the view to the type of the matching field and stores it, and puts a debouncing
 * click listener on six views that all call the same onViewClicked. unbind clears the stored
 * fields afterwards. bind has to run after the layout is set, because every lookup is required and
 * a missing view makes the finder throw with the field or method description passed along.
 */
package com.norrero.moon.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sedux.freyr.R;

public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each listener is attached to the view just found
    // before the variable moves on to the next id.
    View view;
    // mView stays a plain View, so no cast is needed; the activity's initView later resizes it
    // through its layout params.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    // The description names both the field and the click method, so the error for a missing view
    // says what depended on it.
    view = finder.findRequiredView(source, R.id.iv_myprofile_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = finder.castView(view, R.id.iv_myprofile_avatar, "field 'mIvAvatar'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // dispatched, so a double tap on the avatar opens the edit screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked switches on its id, so one handler body serves
        // every bound view.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_me_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_me_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.tv_me_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_me_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_me_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_me_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_me_mtagnum, "field 'mTvmyTagnum'");
    target.mTvmyTagnum = finder.castView(view, R.id.tv_me_mtagnum, "field 'mTvmyTagnum'");
    view = finder.findRequiredView(source, R.id.tv_me_fav_tagnum, "field 'mTvFavTagNum'");
    target.mTvFavTagNum = finder.castView(view, R.id.tv_me_fav_tagnum, "field 'mTvFavTagNum'");
    view = finder.findRequiredView(source, R.id.tv_vip_tag, "field 'mTvVipTag'");
    target.mTvVipTag = finder.castView(view, R.id.tv_vip_tag, "field 'mTvVipTag'");
    view = finder.findRequiredView(source, R.id.tv_subscribed, "field 'tvSubscribed'");
    target.tvSubscribed = finder.castView(view, R.id.tv_subscribed, "field 'tvSubscribed'");
    // This id comes from io.rong.imkit.R instead of the app's R class; the lookup still runs
    // against the same source, so only the id constant differs.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_vip_day_title, "field 'mTvVipDayTitle'");
    target.mTvVipDayTitle = finder.castView(view, io.rong.imkit.R.id.tv_vip_day_title, "field 'mTvVipDayTitle'");
    view = finder.findRequiredView(source, R.id.tv_me_private_photo, "field 'mtvMePrivatePhoto'");
    target.mtvMePrivatePhoto = finder.castView(view, R.id.tv_me_private_photo, "field 'mtvMePrivatePhoto'");
    view = finder.findRequiredView(source, R.id.tv_me_private_video, "field 'mtvMePrivateVideo'");
    target.mtvMePrivateVideo = finder.castView(view, R.id.tv_me_private_video, "field 'mtvMePrivateVideo'");
    view = finder.findRequiredView(source, R.id.tv_me_flash_chat, "field 'mtvMeFlashChat'");
    target.mtvMeFlashChat = finder.castView(view, R.id.tv_me_flash_chat, "field 'mtvMeFlashChat'");
    view = finder.findRequiredView(source, R.id.iv_vip_tag, "field 'ivVipTag'");
    target.ivVipTag = finder.castView(view, R.id.iv_vip_tag, "field 'ivVipTag'");
    view = finder.findRequiredView(source, R.id.rl_vip_layout, "field 'mRlVipLayout'");
    target.mRlVipLayout = finder.castView(view, R.id.rl_vip_layout, "field 'mRlVipLayout'");
    view = finder.findRequiredView(source, R.id.iv_me_btn_private_photo, "field 'mIvMeBtnPrivate'");
    target.mIvMeBtnPrivate = finder.castView(view, R.id.iv_me_btn_private_photo, "field 'mIvMeBtnPrivate'");
    view = finder.findRequiredView(source, R.id.iv_me_btn_private_video, "field 'mIvMeBtnVideo'");
    target.mIvMeBtnVideo = finder.castView(view, R.id.iv_me_btn_private_video, "field 'mIvMeBtnVideo'");
    view = finder.findRequiredView(source, R.id.iv_me_btn_flash_chat, "field 'mIvMeBtnFlashChat'");
    target.mIvMeBtnFlashChat = finder.castView(view, R.id.iv_me_btn_flash_chat, "field 'mIvMeBtnFlashChat'");
    view = finder.findRequiredView(source, R.id.iv_vip_bg, "field 'ivVipBg'");
    target.ivVipBg = finder.castView(view, R.id.iv_vip_bg, "field 'ivVipBg'");
    view = finder.findRequiredView(source, R.id.iv_me_profile_bg, "field 'mIvMeProfileBg'");
    target.mIvMeProfileBg = finder.castView(view, R.id.iv_me_profile_bg, "field 'mIvMeProfileBg'");
    view = finder.findRequiredView(source, R.id.tv_premium_right, "field 'mTvPremiumRight'");
    target.mTvPremiumRight = finder.castView(view, R.id.tv_premium_right, "field 'mTvPremiumRight'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.pag_bg, "field 'mPagView'");
    target.mPagView = finder.castView(view, io.rong.imkit.R.id.pag_bg, "field 'mPagView'");
    view = finder.findRequiredView(source, R.id.ll_me_video, "field 'mVideoLl'");
    target.mVideoLl = finder.castView(view, R.id.ll_me_video, "field 'mVideoLl'");
    view = finder.findRequiredView(source, R.id.ll_me_photo, "field 'mPhotoLl'");
    target.mPhotoLl = finder.castView(view, R.id.ll_me_photo, "field 'mPhotoLl'");
    // The private section is bound both as a field, so the activity can change its visibility, and
    // as a click target that opens the private photo screen.
    view = finder.findRequiredView(source, R.id.ll_meprofile_private, "field 'mPrivateLl' and method 'onViewClicked'");
    target.mPrivateLl = finder.castView(view, R.id.ll_meprofile_private, "field 'mPrivateLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, settings, help and edit views are bound only for clicks and get no field, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_meprofile_settings, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_meprofile_help, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_meprofile_edit, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order, so the activity stops holding these
   * views; the click listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mView = null;
    target.mIvAvatar = null;
    target.mTvAddress = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvmyTagnum = null;
    target.mTvFavTagNum = null;
    target.mTvVipTag = null;
    target.tvSubscribed = null;
    target.mTvVipDayTitle = null;
    target.mtvMePrivatePhoto = null;
    target.mtvMePrivateVideo = null;
    target.mtvMeFlashChat = null;
    target.ivVipTag = null;
    target.mRlVipLayout = null;
    target.mIvMeBtnPrivate = null;
    target.mIvMeBtnVideo = null;
    target.mIvMeBtnFlashChat = null;
    target.ivVipBg = null;
    target.mIvMeProfileBg = null;
    target.mTvPremiumRight = null;
    target.mPagView = null;
    target.mVideoLl = null;
    target.mPhotoLl = null;
    target.mPrivateLl = null;
  }
}
