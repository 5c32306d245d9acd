/*
 * Binds the views of a SeduxValuateVideotimeActivity layout to fields of that activity, wires
 * their click listeners, and later clears those fields again on unbind. bind looks up each view by
 * id under the given source through the ButterKnife Finder, casts it to the field's declared type
 * and stores it on the target. Views that accept taps get a DebouncingOnClickListener that
 * forwards every click to the single target.onClick, so that method has to tell views apart by
 * their id. unbind only nulls the fields that bind assigned. bind must run once the layout is
 * present under source and before the activity reads any of these fields.
 */
package com.norrero.moon.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sedux.freyr.R;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it; every field it
 * writes must be visible from this package, because the binder assigns the fields directly rather
 * than through setters.
 */
public class SeduxValuateVideotimeActivity$$ViewBinder<T extends SeduxValuateVideotimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each setOnClickListener call acts on whichever
    // view was assigned just before it. A listener block must therefore stay right after its own
    // findRequiredView and ahead of the next reassignment.
    View view;
    // findRequiredView fails with an exception that quotes the description string when no view
    // with this id exists under source. One missing id therefore stops the whole bind and leaves
    // every later field unset. castView fails the same way if the found view is not of the field's
    // type.
    view = finder.findRequiredView(source, R.id.tv_cover, "field 'mTvCover'");
    target.mTvCover = finder.castView(view, R.id.tv_cover, "field 'mTvCover'");
    view = finder.findRequiredView(source, R.id.rv_ed_photos, "field 'mRvPhotos'");
    target.mRvPhotos = finder.castView(view, R.id.rv_ed_photos, "field 'mRvPhotos'");
    view = finder.findRequiredView(source, R.id.rv_ed_feature, "field 'mRvFeatures'");
    target.mRvFeatures = finder.castView(view, R.id.rv_ed_feature, "field 'mRvFeatures'");
    view = finder.findRequiredView(source, R.id.rv_ed_favorite_feature, "field 'mRvFavoriteFeatures'");
    target.mRvFavoriteFeatures = finder.castView(view, R.id.rv_ed_favorite_feature, "field 'mRvFavoriteFeatures'");
    view = finder.findRequiredView(source, R.id.tv_ed_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_ed_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_ed_birth, "field 'mTvBirth'");
    target.mTvBirth = finder.castView(view, R.id.tv_ed_birth, "field 'mTvBirth'");
    view = finder.findRequiredView(source, R.id.tv_ed_gender, "field 'mTvGender'");
    target.mTvGender = finder.castView(view, R.id.tv_ed_gender, "field 'mTvGender'");
    view = finder.findRequiredView(source, R.id.tv_ed_sexual, "field 'mTvSexual'");
    target.mTvSexual = finder.castView(view, R.id.tv_ed_sexual, "field 'mTvSexual'");
    // The description names both a field and a method because this view is stored and is also
    // clickable. It is one of three such views, together with mIvBack and mLltopbar.
    view = finder.findRequiredView(source, R.id.tv_ed_aboutme, "field 'mTvAboutme' and method 'onClick'");
    target.mTvAboutme = finder.castView(view, R.id.tv_ed_aboutme, "field 'mTvAboutme'");
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // through a posted runnable. A second tap on any debounced view that arrives before the main
    // thread runs that runnable is dropped, so two quick taps reach onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ed_address, "field 'mTvAddress'");
    target.mTvAddress = finder.castView(view, R.id.tv_ed_address, "field 'mTvAddress'");
    view = finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'");
    target.mIvSex = finder.castView(view, R.id.iv_sex, "field 'mIvSex'");
    view = finder.findRequiredView(source, R.id.iv_sexual, "field 'mIvSexual'");
    target.mIvSexual = finder.castView(view, R.id.iv_sexual, "field 'mIvSexual'");
    view = finder.findRequiredView(source, R.id.tv_me_edit_gender, "field 'mEditGenderTv'");
    target.mEditGenderTv = finder.castView(view, R.id.tv_me_edit_gender, "field 'mEditGenderTv'");
    view = finder.findRequiredView(source, R.id.tv_me_edit_look, "field 'mEditLookTv'");
    target.mEditLookTv = finder.castView(view, R.id.tv_me_edit_look, "field 'mEditLookTv'");
    view = finder.findRequiredView(source, R.id.iv_me_sex_arrow, "field 'mSexArrowTv'");
    target.mSexArrowTv = finder.castView(view, R.id.iv_me_sex_arrow, "field 'mSexArrowTv'");
    view = finder.findRequiredView(source, R.id.iv_me_sexual_arrow, "field 'mLookArrowTv'");
    target.mLookArrowTv = finder.castView(view, R.id.iv_me_sexual_arrow, "field 'mLookArrowTv'");
    view = finder.findRequiredView(source, R.id.ll_me_edit_gender, "field 'mEditGenderLl'");
    target.mEditGenderLl = finder.castView(view, R.id.ll_me_edit_gender, "field 'mEditGenderLl'");
    view = finder.findRequiredView(source, R.id.ll_ed_sexual, "field 'mEditLookLl'");
    target.mEditLookLl = finder.castView(view, R.id.ll_ed_sexual, "field 'mEditLookLl'");
    view = finder.findRequiredView(source, R.id.ll_img_displayed, "field 'mLlImgDisplayed'");
    target.mLlImgDisplayed = finder.castView(view, R.id.ll_img_displayed, "field 'mLlImgDisplayed'");
    view = finder.findRequiredView(source, R.id.avatar_bg, "field 'avatarBg'");
    target.avatarBg = finder.castView(view, R.id.avatar_bg, "field 'avatarBg'");
    // This id, like the ones for rl_top, appbar, tv_title, tv_fantasies and scrollView, is read
    // from the io.rong.imkit R class rather than com.sedux.freyr.R. The inflated layout must carry
    // views whose ids match that class, or the lookup fails.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, io.rong.imkit.R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.iv_ed_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_ed_back, "field 'mIvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.arc_progress, "field 'mRoundProgress'");
    target.mRoundProgress = finder.castView(view, R.id.arc_progress, "field 'mRoundProgress'");
    // The top bar is stored as a field and is also clickable. A tap on it reaches the same onClick
    // as the back arrow and the about-me text, so onClick must separate them by id.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.rl_top, "field 'mLltopbar' and method 'onClick'");
    target.mLltopbar = finder.castView(view, io.rong.imkit.R.id.rl_top, "field 'mLltopbar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, io.rong.imkit.R.id.appbar, "field 'mAppbar'");
    target.mAppbar = finder.castView(view, io.rong.imkit.R.id.appbar, "field 'mAppbar'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, io.rong.imkit.R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_constellation, "field 'ivConstellation'");
    target.ivConstellation = finder.castView(view, R.id.iv_constellation, "field 'ivConstellation'");

    // From here down to the scroll view, bind only stores the views in fields. None of these views
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.rv_fantasies, "field 'mRvFantasies'");
    target.mRvFantasies = finder.castView(view, R.id.rv_fantasies, "field 'mRvFantasies'");
    view = finder.findRequiredView(source, R.id.recycler_profession, "field 'mRvProfession'");
    target.mRvProfession = finder.castView(view, R.id.recycler_profession, "field 'mRvProfession'");
    view = finder.findRequiredView(source, R.id.recycler_lifestyle, "field 'mRvLifestyle'");
    target.mRvLifestyle = finder.castView(view, R.id.recycler_lifestyle, "field 'mRvLifestyle'");
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.tv_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.tv_hometown, "field 'tvHometown'");
    target.tvHometown = finder.castView(view, R.id.tv_hometown, "field 'tvHometown'");
    view = finder.findRequiredView(source, R.id.tv_present, "field 'tvPresent'");
    target.tvPresent = finder.castView(view, R.id.tv_present, "field 'tvPresent'");
    view = finder.findRequiredView(source, R.id.tv_photos, "field 'tvPhotos'");
    target.tvPhotos = finder.castView(view, R.id.tv_photos, "field 'tvPhotos'");
    view = finder.findRequiredView(source, R.id.tv_bio, "field 'tvBio'");
    target.tvBio = finder.castView(view, R.id.tv_bio, "field 'tvBio'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_fantasies, "field 'tvFantasies'");
    target.tvFantasies = finder.castView(view, io.rong.imkit.R.id.tv_fantasies, "field 'tvFantasies'");
    view = finder.findRequiredView(source, R.id.tv_basics, "field 'tvBasics'");
    target.tvBasics = finder.castView(view, R.id.tv_basics, "field 'tvBasics'");
    view = finder.findRequiredView(source, R.id.tv_interests, "field 'tvInterests'");
    target.tvInterests = finder.castView(view, R.id.tv_interests, "field 'tvInterests'");
    view = finder.findRequiredView(source, R.id.tv_intention, "field 'tvIntention'");
    target.tvIntention = finder.castView(view, R.id.tv_intention, "field 'tvIntention'");
    view = finder.findRequiredView(source, R.id.tv_profession, "field 'tvProfession'");
    target.tvProfession = finder.castView(view, R.id.tv_profession, "field 'tvProfession'");
    view = finder.findRequiredView(source, R.id.tv_lifestyle, "field 'tvLifestyle'");
    target.tvLifestyle = finder.castView(view, R.id.tv_lifestyle, "field 'tvLifestyle'");
    view = finder.findRequiredView(source, R.id.tv_fantasies_empty, "field 'tvFantasiesEmpty'");
    target.tvFantasiesEmpty = finder.castView(view, R.id.tv_fantasies_empty, "field 'tvFantasiesEmpty'");
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tvReward'");
    target.tvReward = finder.castView(view, R.id.tv_reward, "field 'tvReward'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, io.rong.imkit.R.id.scrollView, "field 'scrollView'");

    // From this point on, views are looked up only to attach listeners. No field holds them, so
    // the activity reaches them only through the View passed to onClick, and unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.tv_ed_post, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ed_name, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ed_birth, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ed_editabme, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ed_editfeatures, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ed_edit_favorite_features, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ed_address, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ed_fantasies, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_profession, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_add_lifestyle, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_height, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_hometown, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // This is the last listener, and like the others it passes the tapped view to
          // target.onClick. That one method therefore serves all fifteen clickable views bound
          // here.
          target.onClick(v);
        }
      });
  }

  /**
   * Each field bind assigned is set back to null, so the activity stops holding these views. The
   * click listeners are not removed and stay attached to the views themselves. Any activity code
   * that reads these fields afterwards sees null.
   */
  @Override
  public void unbind(T target) {
    target.mTvCover = null;
    target.mRvPhotos = null;
    target.mRvFeatures = null;
    target.mRvFavoriteFeatures = null;
    target.mTvName = null;
    target.mTvBirth = null;
    target.mTvGender = null;
    target.mTvSexual = null;
    target.mTvAboutme = null;
    target.mTvAddress = null;
    target.mIvSex = null;
    target.mIvSexual = null;
    target.mEditGenderTv = null;
    target.mEditLookTv = null;
    target.mSexArrowTv = null;
    target.mLookArrowTv = null;
    target.mEditGenderLl = null;
    target.mEditLookLl = null;
    target.mLlImgDisplayed = null;
    target.avatarBg = null;
    target.ivAvatar = null;
    target.mIvBack = null;
    target.mRoundProgress = null;
    target.mLltopbar = null;
    target.mAppbar = null;
    target.tv_title = null;
    target.ivConstellation = null;
    target.mRvFantasies = null;
    target.mRvProfession = null;
    target.mRvLifestyle = null;
    target.tvHeight = null;
    target.tvHometown = null;
    target.tvPresent = null;
    target.tvPhotos = null;
    target.tvBio = null;
    target.tvFantasies = null;
    target.tvBasics = null;
    target.tvInterests = null;
    target.tvIntention = null;
    target.tvProfession = null;
    target.tvLifestyle = null;
    target.tvFantasiesEmpty = null;
    target.tvReward = null;
    // This list must mirror the field assignments in bind. A field added there but left out here
    // keeps its view referenced after unbind.
    target.scrollView = null;
  }
}
