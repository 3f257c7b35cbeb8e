/*
 * Connects ConfigureIPActivity's annotated fields to views in a layout and routes taps on three of
 * them to onViewClicked. The constructor looks up each view by ID; a missing view or one of the
 * wrong type throws at bind time. The three clickable views are kept in fields so unbind can
 * detach their listeners later. unbind clears both the activity's view fields and those listeners,
 * and may run only once per binding.
 */
package com.garreno.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zuo.biao.library.ui.StatusBarLayout;

public class ConfigureIPActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ConfigureIPActivity target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View tvTitlebarRightTextviewView;

  private View lrCloudView;

  private View lrLocalView;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  @UiThread
  public ConfigureIPActivity_ViewBinding(ConfigureIPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfigureIPActivity_ViewBinding(final ConfigureIPActivity target, View source) {
    this.target = target;

    View view;
    // The text string names the field in the error thrown when the view is missing or has the
    // wrong type.
    target.sbTitlebarStatusbar = Utils.findRequiredViewAsType(source, R.id.sb_titlebar_statusbar, "field 'sbTitlebarStatusbar'", StatusBarLayout.class);
    target.tvTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'", TextView.class);
    target.ivTitlebarLeftDefaultArrow = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_left_default_arrow, "field 'ivTitlebarLeftDefaultArrow'", ImageView.class);
    target.tvTitlebarLeftTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_left_textview, "field 'tvTitlebarLeftTextview'", TextView.class);
    target.llTitlebarLeftRoot = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_left_root, "field 'llTitlebarLeftRoot'", LinearLayout.class);
    target.tvTitlebarMiddleTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_middle_textview, "field 'tvTitlebarMiddleTextview'", TextView.class);
    target.tvLeftSwitcher = Utils.findRequiredViewAsType(source, R.id.tv_left_switcher, "field 'tvLeftSwitcher'", TextView.class);
    target.rlLeftSwitcher = Utils.findRequiredViewAsType(source, R.id.rl_left_switcher, "field 'rlLeftSwitcher'", RelativeLayout.class);
    target.tvRightSwitcher = Utils.findRequiredViewAsType(source, R.id.tv_right_switcher, "field 'tvRightSwitcher'", TextView.class);
    target.rlRightSwitcher = Utils.findRequiredViewAsType(source, R.id.rl_right_switcher, "field 'rlRightSwitcher'", RelativeLayout.class);
    target.llTitlebarLayoutSwitcher = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_layout_switcher, "field 'llTitlebarLayoutSwitcher'", LinearLayout.class);
    target.svActionbarSearch = Utils.findRequiredViewAsType(source, R.id.sv_actionbar_search, "field 'svActionbarSearch'", SearchView.class);
    target.rlActionbarSearch = Utils.findRequiredViewAsType(source, R.id.rl_actionbar_search, "field 'rlActionbarSearch'", RelativeLayout.class);
    target.tvTitlebarRightIconfont = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right_iconfont, "field 'tvTitlebarRightIconfont'", TextView.class);
    // Found as a plain View first so the same reference can hold both the field value and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right_textview, "field 'tvTitlebarRightTextview' and method 'onViewClicked'");
    target.tvTitlebarRightTextview = Utils.castView(view, R.id.tv_titlebar_right_textview, "field 'tvTitlebarRightTextview'", TextView.class);
    tvTitlebarRightTextviewView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivTitlebarRightDefaultSave = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right_default_save, "field 'ivTitlebarRightDefaultSave'", ImageView.class);
    target.llTitlebarRightRoot = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_right_root, "field 'llTitlebarRightRoot'", LinearLayout.class);
    target.ivTitlebarRightIndicatorMsg = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right_indicator_msg, "field 'ivTitlebarRightIndicatorMsg'", ImageView.class);
    target.rlTitlebarRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_relative_layout_container, "field 'rlTitlebarRelativeLayoutContainer'", RelativeLayout.class);
    target.pbTitlebarBottomProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_titlebar_bottom_progressbar, "field 'pbTitlebarBottomProgressbar'", ProgressBar.class);
    target.rootTitleBarBuilder = Utils.findRequiredViewAsType(source, R.id.root_title_bar_builder, "field 'rootTitleBarBuilder'", LinearLayout.class);
    // Same pattern as the right text view: field, kept reference, then a listener that calls
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.lr_cloud, "field 'lrCloud' and method 'onViewClicked'");
    target.lrCloud = Utils.castView(view, R.id.lr_cloud, "field 'lrCloud'", LinearLayout.class);
    lrCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern for the local row, whose tap opens LocalIPActivity.
    view = Utils.findRequiredView(source, R.id.lr_local, "field 'lrLocal' and method 'onViewClicked'");
    target.lrLocal = Utils.castView(view, R.id.lr_local, "field 'lrLocal'", LinearLayout.class);
    lrLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These image views are bound only as fields, with no click handling.
    target.imgCloud = Utils.findRequiredViewAsType(source, R.id.img_cloud, "field 'imgCloud'", ImageView.class);
    target.imgLocal = Utils.findRequiredViewAsType(source, R.id.img_local, "field 'imgLocal'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigureIPActivity target = this.target;
    // A second call fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the loop below, so a later call sees it as already unbound.
    this.target = null;

    // Clearing these fields means the activity no longer holds the views after unbind.
    target.sbTitlebarStatusbar = null;
    target.tvTitlebarLeft = null;
    target.ivTitlebarLeftDefaultArrow = null;
    target.tvTitlebarLeftTextview = null;
    target.llTitlebarLeftRoot = null;
    target.tvTitlebarMiddleTextview = null;
    target.tvLeftSwitcher = null;
    target.rlLeftSwitcher = null;
    target.tvRightSwitcher = null;
    target.rlRightSwitcher = null;
    target.llTitlebarLayoutSwitcher = null;
    target.svActionbarSearch = null;
    target.rlActionbarSearch = null;
    target.tvTitlebarRightIconfont = null;
    target.tvTitlebarRightTextview = null;
    target.ivTitlebarRightDefaultSave = null;
    target.llTitlebarRightRoot = null;
    target.ivTitlebarRightIndicatorMsg = null;
    target.rlTitlebarRelativeLayoutContainer = null;
    target.pbTitlebarBottomProgressbar = null;
    target.rootTitleBarBuilder = null;
    target.lrCloud = null;
    target.lrLocal = null;
    target.imgCloud = null;
    target.imgLocal = null;

    // Detaching each listener removes the reference these views hold to the activity through the
    // closure in onViewClicked.
    tvTitlebarRightTextviewView.setOnClickListener(null);
    tvTitlebarRightTextviewView = null;
    lrCloudView.setOnClickListener(null);
    lrCloudView = null;
    lrLocalView.setOnClickListener(null);
    lrLocalView = null;
  }
}
