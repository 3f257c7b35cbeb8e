/*
 * Generated ButterKnife binding that fills the view fields of ApproversActivity from its layout
 * and later clears them. Construction looks up each of 24 ids under a root view, casts the view to
 * the field's type and assigns it directly into the activity's non-private fields. unbind sets
 * every one of those fields back to null and drops its own reference to the activity. Binding
 * therefore has to happen after the content view is set, and unbind can succeed only once.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

import zuo.biao.library.ui.StatusBarLayout;

public class ApproversActivity_ViewBinding implements Unbinder {
  private ApproversActivity target;

  /**
   * Convenience form for an activity: the window's decor view is used as the root, so ids anywhere
   * in the activity's window can be found.
   */
  @UiThread
  public ApproversActivity_ViewBinding(ApproversActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproversActivity_ViewBinding(ApproversActivity target, View source) {
    this.target = target;

    target.etApprove = Utils.findRequiredViewAsType(source, R.id.et_approve, "field 'etApprove'", EditText.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // From here through rootTitleBarBuilder the ids follow title bar naming, covering the left
    // root, status bar, switchers, search view, right icons and bottom progress bar. Every one of
    // them is required, so the layout must contain all of them.
    target.llTitlebarLeftRoot = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_left_root, "field 'llTitlebarLeftRoot'", LinearLayout.class);
    target.imback = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_left_default_arrow, "field 'imback'", ImageView.class);
    target.sbTitlebarStatusbar = Utils.findRequiredViewAsType(source, R.id.sb_titlebar_statusbar, "field 'sbTitlebarStatusbar'", StatusBarLayout.class);
    target.tvTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'", TextView.class);
    target.tvTitlebarLeftTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_left_textview, "field 'tvTitlebarLeftTextview'", TextView.class);
    target.tvTitlebarMiddleTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_middle_textview, "field 'tvTitlebarMiddleTextview'", TextView.class);
    target.tvLeftSwitcher = Utils.findRequiredViewAsType(source, R.id.tv_left_switcher, "field 'tvLeftSwitcher'", TextView.class);
    target.rlLeftSwitcher = Utils.findRequiredViewAsType(source, R.id.rl_left_switcher, "field 'rlLeftSwitcher'", RelativeLayout.class);
    target.tvRightSwitcher = Utils.findRequiredViewAsType(source, R.id.tv_right_switcher, "field 'tvRightSwitcher'", TextView.class);
    target.rlRightSwitcher = Utils.findRequiredViewAsType(source, R.id.rl_right_switcher, "field 'rlRightSwitcher'", RelativeLayout.class);
    target.llTitlebarLayoutSwitcher = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_layout_switcher, "field 'llTitlebarLayoutSwitcher'", LinearLayout.class);
    target.svActionbarSearch = Utils.findRequiredViewAsType(source, R.id.sv_actionbar_search, "field 'svActionbarSearch'", SearchView.class);
    target.rlActionbarSearch = Utils.findRequiredViewAsType(source, R.id.rl_actionbar_search, "field 'rlActionbarSearch'", RelativeLayout.class);
    target.tvTitlebarRightIconfont = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right_iconfont, "field 'tvTitlebarRightIconfont'", TextView.class);
    target.tvTitlebarRightTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right_textview, "field 'tvTitlebarRightTextview'", TextView.class);
    target.ivTitlebarRightDefaultSave = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right_default_save, "field 'ivTitlebarRightDefaultSave'", ImageView.class);
    target.llTitlebarRightRoot = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_right_root, "field 'llTitlebarRightRoot'", LinearLayout.class);
    target.ivTitlebarRightIndicatorMsg = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right_indicator_msg, "field 'ivTitlebarRightIndicatorMsg'", ImageView.class);
    target.rlTitlebarRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_relative_layout_container, "field 'rlTitlebarRelativeLayoutContainer'", RelativeLayout.class);
    target.pbTitlebarBottomProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_titlebar_bottom_progressbar, "field 'pbTitlebarBottomProgressbar'", ProgressBar.class);
    target.rootTitleBarBuilder = Utils.findRequiredViewAsType(source, R.id.root_title_bar_builder, "field 'rootTitleBarBuilder'", LinearLayout.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproversActivity target = this.target;
    // A second call finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so after unbind the binding object
    // no longer keeps the activity reachable.
    this.target = null;

    // Nulling each field releases the old views; any activity code that reads these fields after
    // unbind will get null.
    target.etApprove = null;
    target.lv = null;
    target.llTitlebarLeftRoot = null;
    target.imback = null;
    target.sbTitlebarStatusbar = null;
    target.tvTitlebarLeft = null;
    target.tvTitlebarLeftTextview = null;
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
    target.tv_sure = null;
  }
}
