/*
 * Connects SeduxPreviewActivity's @Bind fields and click handlers to its inflated layout. bind
 * looks up each id in the source with findRequiredView, which fails with the given description
 * when the view is missing, casts the view to the field's type and stores it. The back and more
 * icons and the ll_1 and ll_2 rows also get a debounced listener that forwards to the activity's
 * single onClick, which tells them apart by id. unbind later sets every bound field back to null.
 */
package com.norrero.moon.match;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sedux.freyr.R;

/**
 * Typed on T so the same bindings also serve a subclass of the activity.
 */
public class SeduxPreviewActivity$$ViewBinder<T extends SeduxPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up one required view and stores it cast to the field's declared type; a view
    // of another type fails in castView with the field named in the message.
    view = finder.findRequiredView(source, R.id.banner_ud, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner_ud, "field 'mBanner'");
    // Some ids come from io.rong.imkit.R rather than the app's R, so the layout must define them
    // under those ids.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, io.rong.imkit.R.id.appbar, "field 'mAppbar'");
    // The description names both the field and the method because this view also receives a click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_ud_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_ud_back, "field 'mIvBack'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap on back runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Forwards to the activity's single onClick, which switches on the view id.
          target.onClick(p0);
        }
      });
    // The more icon follows the same pattern and shares onClick with back.
    view = finder.findRequiredView(source, R.id.iv_ud_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = finder.castView(view, R.id.iv_ud_more, "field 'mIvMore'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // This top bar is the layout whose background alpha and top margin initView adjusts.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.ll_top, "field 'mLltopbar'");
    target.mLltopbar = finder.castView(view, io.rong.imkit.R.id.ll_top, "field 'mLltopbar'");
    // The five RecyclerViews bound here get their layout managers and adapters later in initView
    // and initRecyclerViews.
    view = finder.findRequiredView(source, R.id.rv_ud_features, "field 'mRvFeatures'");
    target.mRvFeatures = finder.castView(view, R.id.rv_ud_features, "field 'mRvFeatures'");
    view = finder.findRequiredView(source, R.id.rv_ud_favorite_features, "field 'mRvFavoriteFeatures'");
    target.mRvFavoriteFeatures = finder.castView(view, R.id.rv_ud_favorite_features, "field 'mRvFavoriteFeatures'");
    view = finder.findRequiredView(source, R.id.recycler_profession, "field 'mRvProfession'");
    target.mRvProfession = finder.castView(view, R.id.recycler_profession, "field 'mRvProfession'");
    view = finder.findRequiredView(source, R.id.recycler_lifestyle, "field 'mRvLifeStyle'");
    target.mRvLifeStyle = finder.castView(view, R.id.recycler_lifestyle, "field 'mRvLifeStyle'");
    view = finder.findRequiredView(source, R.id.tv_ud_top_name, "field 'mTvTopName'");
    target.mTvTopName = finder.castView(view, R.id.tv_ud_top_name, "field 'mTvTopName'");
    view = finder.findRequiredView(source, R.id.tv_ud_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_ud_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_ud_sex, "field 'mTvSex'");
    target.mTvSex = finder.castView(view, R.id.tv_ud_sex, "field 'mTvSex'");
    view = finder.findRequiredView(source, R.id.tv_ud_sexuality, "field 'mTvSexuality'");
    target.mTvSexuality = finder.castView(view, R.id.tv_ud_sexuality, "field 'mTvSexuality'");
    view = finder.findRequiredView(source, R.id.tv_ud_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_ud_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.tv_ud_aboutme, "field 'mTvAboutMe'");
    target.mTvAboutMe = finder.castView(view, R.id.tv_ud_aboutme, "field 'mTvAboutMe'");
    view = finder.findRequiredView(source, R.id.tv_ud_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_ud_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.iv_ud_mesex, "field 'mIvMesex'");
    target.mIvMesex = finder.castView(view, R.id.iv_ud_mesex, "field 'mIvMesex'");
    view = finder.findRequiredView(source, R.id.iv_ud_meseaking, "field 'mIvMeseaking'");
    target.mIvMeseaking = finder.castView(view, R.id.iv_ud_meseaking, "field 'mIvMeseaking'");
    view = finder.findRequiredView(source, R.id.ll_ud_about, "field 'mLLabout'");
    target.mLLabout = finder.castView(view, R.id.ll_ud_about, "field 'mLLabout'");
    view = finder.findRequiredView(source, R.id.ll_mytag, "field 'mLLMyTags'");
    target.mLLMyTags = finder.castView(view, R.id.ll_mytag, "field 'mLLMyTags'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'mLLLike'");
    target.mLLLike = finder.castView(view, R.id.ll_like, "field 'mLLLike'");
    // mViewAbout, llShadowLayout and heightLine are declared as plain View, so they are stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.view_ud, "field 'mViewAbout'");
    target.mViewAbout = view;
    view = finder.findRequiredView(source, R.id.iv_user_flashchat, "field 'mIvFlashchat'");
    target.mIvFlashchat = finder.castView(view, R.id.iv_user_flashchat, "field 'mIvFlashchat'");
    view = finder.findRequiredView(source, R.id.tv_myfeature, "field 'mTvmyfeature'");
    target.mTvmyfeature = finder.castView(view, R.id.tv_myfeature, "field 'mTvmyfeature'");
    view = finder.findRequiredView(source, R.id.ll_flashchat_out, "field 'mLLoutFlashChat'");
    target.mLLoutFlashChat = finder.castView(view, R.id.ll_flashchat_out, "field 'mLLoutFlashChat'");
    view = finder.findRequiredView(source, R.id.ll_flashchat, "field 'mLLFlashChat'");
    target.mLLFlashChat = finder.castView(view, R.id.ll_flashchat, "field 'mLLFlashChat'");
    // ivDetailVipTag, ivNearby and the online icons are only switched between visible and gone by
    // bindProfile.
    view = finder.findRequiredView(source, R.id.iv_detail_vip_tag, "field 'ivDetailVipTag'");
    target.ivDetailVipTag = finder.castView(view, R.id.iv_detail_vip_tag, "field 'ivDetailVipTag'");
    view = finder.findRequiredView(source, R.id.iv_user_nearby, "field 'ivNearby'");
    target.ivNearby = finder.castView(view, R.id.iv_user_nearby, "field 'ivNearby'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'mLladdress'");
    target.mLladdress = finder.castView(view, R.id.ll_address, "field 'mLladdress'");
    view = finder.findRequiredView(source, R.id.ll_3, "field 'llShadowLayout'");
    target.llShadowLayout = view;
    view = finder.findRequiredView(source, R.id.iv_user_online_active, "field 'mUserOnlineActive'");
    target.mUserOnlineActive = finder.castView(view, R.id.iv_user_online_active, "field 'mUserOnlineActive'");
    view = finder.findRequiredView(source, R.id.iv_user_online_rencent, "field 'mUserOnlineRencent'");
    target.mUserOnlineRencent = finder.castView(view, R.id.iv_user_online_rencent, "field 'mUserOnlineRencent'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.line_mid, "field 'heightLine'");
    target.heightLine = view;
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.tv_hometown, "field 'tvHometown'");
    target.tvHometown = finder.castView(view, R.id.tv_hometown, "field 'tvHometown'");
    view = finder.findRequiredView(source, R.id.iv_constellation, "field 'ivConstellation'");
    target.ivConstellation = finder.castView(view, R.id.iv_constellation, "field 'ivConstellation'");
    view = finder.findRequiredView(source, R.id.recycler_looking, "field 'mRvFLooking'");
    target.mRvFLooking = finder.castView(view, R.id.recycler_looking, "field 'mRvFLooking'");
    // ll_1 and ll_2 have no field; they are bound only for their click, and onClick adds its own
    // ClickThrottle check on top of this debounce.
    view = finder.findRequiredView(source, R.id.ll_1, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Same forwarding for ll_2, which onClick routes to the like request.
    view = finder.findRequiredView(source, R.id.ll_2, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field set by bind so the activity no longer holds the views; the click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mBanner = null;
    target.mAppbar = null;
    target.mIvBack = null;
    target.mIvMore = null;
    target.mLltopbar = null;
    target.mRvFeatures = null;
    target.mRvFavoriteFeatures = null;
    target.mRvProfession = null;
    target.mRvLifeStyle = null;
    target.mTvTopName = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvSexuality = null;
    target.mTvAge = null;
    target.mTvAboutMe = null;
    target.mTvAddress = null;
    target.mIvMesex = null;
    target.mIvMeseaking = null;
    target.mLLabout = null;
    target.mLLMyTags = null;
    target.mLLLike = null;
    target.mViewAbout = null;
    target.mIvFlashchat = null;
    target.mTvmyfeature = null;
    target.mLLoutFlashChat = null;
    target.mLLFlashChat = null;
    target.ivDetailVipTag = null;
    target.ivNearby = null;
    target.mLladdress = null;
    target.llShadowLayout = null;
    target.mUserOnlineActive = null;
    target.mUserOnlineRencent = null;
    target.tvHeight = null;
    target.heightLine = null;
    target.tvConstellation = null;
    target.tvHometown = null;
    target.ivConstellation = null;
    target.mRvFLooking = null;
  }
}
