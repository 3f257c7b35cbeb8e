/*
 * Fills 22 view fields of BaseInfoActivity by id and nulls the same fields on unbind. Binding
 * searches either the whole window's decor view or a given source view. Every lookup is required,
 * so a missing id or a wrong view type throws during construction. Unbind drops the target
 * reference first, which turns a second call into an IllegalStateException.
 */
package com.garreno.app.edm;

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
import butterknife.internal.Utils;

import com.garreno.app.R;

import zuo.biao.library.ui.StatusBarLayout;

/**
 * Binds BaseInfoActivity's title-bar views and the lr_main row container.
 */
public class BaseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private BaseInfoActivity target;

  @UiThread
  public BaseInfoActivity_ViewBinding(BaseInfoActivity target) {
    // The decor view spans the whole window, so this constructor only works once setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInfoActivity_ViewBinding(BaseInfoActivity target, View source) {
    this.target = target;

    // Each call finds the id under source and casts it to the given class; the quoted string names
    // the field in the exception when the id is absent or has another type. Fields after a failing
    // lookup stay unset.
    target.svActionbarSearch = Utils.findRequiredViewAsType(source, R.id.sv_actionbar_search, "field 'svActionbarSearch'", SearchView.class);
    target.tvTitlebarLeftTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_left_textview, "field 'tvTitlebarLeftTextview'", TextView.class);
    target.ivTitlebarLeftDefaultArrow = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_left_default_arrow, "field 'ivTitlebarLeftDefaultArrow'", ImageView.class);
    target.llTitlebarLeftRoot = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_left_root, "field 'llTitlebarLeftRoot'", LinearLayout.class);
    target.tvTitlebarRightIconfont = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right_iconfont, "field 'tvTitlebarRightIconfont'", TextView.class);
    target.tvTitlebarRightTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right_textview, "field 'tvTitlebarRightTextview'", TextView.class);
    target.ivTitlebarRightDefaultSave = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right_default_save, "field 'ivTitlebarRightDefaultSave'", ImageView.class);
    target.ivTitlebarRightIndicatorMsg = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right_indicator_msg, "field 'ivTitlebarRightIndicatorMsg'", ImageView.class);
    target.llTitlebarRightRoot = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_right_root, "field 'llTitlebarRightRoot'", LinearLayout.class);
    target.pbTitlebarBottomProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_titlebar_bottom_progressbar, "field 'pbTitlebarBottomProgressbar'", ProgressBar.class);
    target.tvTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_left, "field 'tvTitlebarLeft'", TextView.class);
    target.rlLeftSwitcher = Utils.findRequiredViewAsType(source, R.id.rl_left_switcher, "field 'rlLeftSwitcher'", RelativeLayout.class);
    target.tvLeftSwitcher = Utils.findRequiredViewAsType(source, R.id.tv_left_switcher, "field 'tvLeftSwitcher'", TextView.class);
    target.tvTitlebarMiddleTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_middle_textview, "field 'tvTitlebarMiddleTextview'", TextView.class);
    target.rlRightSwitcher = Utils.findRequiredViewAsType(source, R.id.rl_right_switcher, "field 'rlRightSwitcher'", RelativeLayout.class);
    target.tvRightSwitcher = Utils.findRequiredViewAsType(source, R.id.tv_right_switcher, "field 'tvRightSwitcher'", TextView.class);
    target.llTitlebarLayoutSwitcher = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_layout_switcher, "field 'llTitlebarLayoutSwitcher'", LinearLayout.class);
    target.rlActionbarSearch = Utils.findRequiredViewAsType(source, R.id.rl_actionbar_search, "field 'rlActionbarSearch'", RelativeLayout.class);
    target.rlTitlebarRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_relative_layout_container, "field 'rlTitlebarRelativeLayoutContainer'", RelativeLayout.class);
    // StatusBarLayout comes from the library's ui package, so the layout must declare that custom
    // view under this id.
    target.sbTitlebarStatusbar = Utils.findRequiredViewAsType(source, R.id.sb_titlebar_statusbar, "field 'sbTitlebarStatusbar'", StatusBarLayout.class);
    target.rootTitleBarBuilder = Utils.findRequiredViewAsType(source, R.id.root_title_bar_builder, "field 'rootTitleBarBuilder'", LinearLayout.class);
    // Bound last, so a layout without lr_main fails only after every title-bar field is already
    // set.
    target.lrMain = Utils.findRequiredViewAsType(source, R.id.lr_main, "field 'lrMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoActivity target = this.target;
    // The guard works because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that reads any of these fields gets null.
    target.svActionbarSearch = null;
    target.tvTitlebarLeftTextview = null;
    target.ivTitlebarLeftDefaultArrow = null;
    target.llTitlebarLeftRoot = null;
    target.tvTitlebarRightIconfont = null;
    target.tvTitlebarRightTextview = null;
    target.ivTitlebarRightDefaultSave = null;
    target.ivTitlebarRightIndicatorMsg = null;
    target.llTitlebarRightRoot = null;
    target.pbTitlebarBottomProgressbar = null;
    target.tvTitlebarLeft = null;
    target.rlLeftSwitcher = null;
    target.tvLeftSwitcher = null;
    target.tvTitlebarMiddleTextview = null;
    target.rlRightSwitcher = null;
    target.tvRightSwitcher = null;
    target.llTitlebarLayoutSwitcher = null;
    target.rlActionbarSearch = null;
    target.rlTitlebarRelativeLayoutContainer = null;
    target.sbTitlebarStatusbar = null;
    target.rootTitleBarBuilder = null;
    target.lrMain = null;
  }
}
