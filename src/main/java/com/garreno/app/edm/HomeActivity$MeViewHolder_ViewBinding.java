/*
 * Binds the profile page's views into HomeActivity.MeViewHolder: the title, round photo, user
 * name, department, and the about, community, settings, language, help and feedback,
 * weight-connect and log-out entries. All eleven are looked up under one source view in the
 * constructor, and unbind() nulls them in the same order.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.garreno.ui.CircleImageView;

public class HomeActivity$MeViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.MeViewHolder target;

  @UiThread
  public HomeActivity$MeViewHolder_ViewBinding(HomeActivity.MeViewHolder target, View source) {
    this.target = target;

    target.mHometitle = Utils.findRequiredViewAsType(source, R.id.hometitle, "field 'mHometitle'", TextView.class);
    // The photo view must be a com.garreno.ui.CircleImageView or a subclass. A plain ImageView
    // under this id fails the cast and throws.
    target.mCivPageMePhoto = Utils.findRequiredViewAsType(source, R.id.civ_page_me_photo, "field 'mCivPageMePhoto'", CircleImageView.class);
    target.mTvPageMeUsername = Utils.findRequiredViewAsType(source, R.id.tv_page_me_username, "field 'mTvPageMeUsername'", TextView.class);
    target.mTvPageMeDept = Utils.findRequiredViewAsType(source, R.id.tv_page_me_dept, "field 'mTvPageMeDept'", TextView.class);
    target.mTvPageMeAbout = Utils.findRequiredViewAsType(source, R.id.tv_page_me_about, "field 'mTvPageMeAbout'", TextView.class);
    target.mTvPageMeCommunity = Utils.findRequiredViewAsType(source, R.id.tv_page_me_community, "field 'mTvPageMeCommunity'", TextView.class);
    target.mTvPageMeSetting = Utils.findRequiredViewAsType(source, R.id.tv_page_me_setting, "field 'mTvPageMeSetting'", TextView.class);
    // tv_language_setting and tv_out keep their underscore field names. The quoted text is used
    // only in the exception message if the lookup fails.
    target.tv_language_setting = Utils.findRequiredViewAsType(source, R.id.tv_language_setting, "field 'tv_language_setting'", TextView.class);
    target.mTvPageMeHelpFeedback = Utils.findRequiredViewAsType(source, R.id.tv_page_me_help_feedback, "field 'mTvPageMeHelpFeedback'", TextView.class);
    target.mTvWeightConnect = Utils.findRequiredViewAsType(source, R.id.tv_weight_connect, "field 'mTvWeightConnect'", TextView.class);
    target.tv_out = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tv_out'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity.MeViewHolder target = this.target;
    // Rejects a second call. target is copied into a local before the field is cleared, so the
    // nulling below still reaches the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHometitle = null;
    target.mCivPageMePhoto = null;
    target.mTvPageMeUsername = null;
    target.mTvPageMeDept = null;
    target.mTvPageMeAbout = null;
    target.mTvPageMeCommunity = null;
    target.mTvPageMeSetting = null;
    target.tv_language_setting = null;
    target.mTvPageMeHelpFeedback = null;
    target.mTvWeightConnect = null;
    target.tv_out = null;
  }
}
