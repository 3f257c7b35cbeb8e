/*
 * Binds the views of a LocalIPActivity layout to that activity's fields, sends clicks on four of
 * them to its onViewClicked method, and undoes all of this in unbind. The constructor finds each
 * required view by resource id, casts it to the field's type and stores it on the target. For the
 * four clickable views it also keeps its own reference, so their listeners can be removed later.
 * unbind works once: afterwards the activity's view fields are null, and a second call throws.
 */
package com.garreno.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import zuo.biao.library.ui.StatusBarLayout;

public class LocalIPActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields are filled in; unbind sets it to null, which marks the
   * bindings as cleared.
   */
  private LocalIPActivity target;

  /**
   * Kept apart from the target's own field because unbind nulls the target's fields first and then
   * still needs this reference to detach the click listener.
   */
  private View tvTitlebarRightTextviewView;

  private View lrHttpView;

  private View tvUseLocalOnView;

  private View tvUseLocalOffView;

  @UiThread
  public LocalIPActivity_ViewBinding(LocalIPActivity target) {
    // Uses the window's decor view as the search root, so every lookup spans the whole window; the
    // activity's content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalIPActivity_ViewBinding(final LocalIPActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not the
    // requested class; the quoted text names the field in that error.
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
    // Found and cast in two steps because the plain View is also needed to attach the listener,
    // and the error text names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.tv_titlebar_right_textview, "field 'tvTitlebarRightTextview' and method 'onViewClicked'");
    target.tvTitlebarRightTextview = Utils.castView(view, R.id.tv_titlebar_right_textview, "field 'tvTitlebarRightTextview'", TextView.class);
    tvTitlebarRightTextviewView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four clickable views share this single handler, so onViewClicked has to tell them
        // apart, for example by the clicked view's id.
        target.onViewClicked(clickedView);
      }
    });
    target.ivTitlebarRightDefaultSave = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right_default_save, "field 'ivTitlebarRightDefaultSave'", ImageView.class);
    target.llTitlebarRightRoot = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_right_root, "field 'llTitlebarRightRoot'", LinearLayout.class);
    target.ivTitlebarRightIndicatorMsg = Utils.findRequiredViewAsType(source, R.id.iv_titlebar_right_indicator_msg, "field 'ivTitlebarRightIndicatorMsg'", ImageView.class);
    target.rlTitlebarRelativeLayoutContainer = Utils.findRequiredViewAsType(source, R.id.rl_titlebar_relative_layout_container, "field 'rlTitlebarRelativeLayoutContainer'", RelativeLayout.class);
    target.pbTitlebarBottomProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_titlebar_bottom_progressbar, "field 'pbTitlebarBottomProgressbar'", ProgressBar.class);
    target.rootTitleBarBuilder = Utils.findRequiredViewAsType(source, R.id.root_title_bar_builder, "field 'rootTitleBarBuilder'", LinearLayout.class);
    target.tvHttp = Utils.findRequiredViewAsType(source, R.id.tv_http, "field 'tvHttp'", TextView.class);
    // Same pattern as the title bar's right text view: bind the field, keep the view for unbind,
    // route clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.lr_http, "field 'lrHttp' and method 'onViewClicked'");
    target.lrHttp = Utils.castView(view, R.id.lr_http, "field 'lrHttp'", LinearLayout.class);
    lrHttpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.edtLocalApi = Utils.findRequiredViewAsType(source, R.id.edt_local_api, "field 'edtLocalApi'", EditText.class);
    target.edtLocalWeb = Utils.findRequiredViewAsType(source, R.id.edt_local_web, "field 'edtLocalWeb'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The on and off views get separate listeners but the same handler, so onViewClicked decides
    // what each one does.
    view = Utils.findRequiredView(source, R.id.tv_use_local_on, "field 'tvUseLocalOn' and method 'onViewClicked'");
    target.tvUseLocalOn = Utils.castView(view, R.id.tv_use_local_on, "field 'tvUseLocalOn'", TextView.class);
    tvUseLocalOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_local_off, "field 'tvUseLocalOff' and method 'onViewClicked'");
    target.tvUseLocalOff = Utils.castView(view, R.id.tv_use_local_off, "field 'tvUseLocalOff'", TextView.class);
    tvUseLocalOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The copy lets the field be nulled right away. The null check makes a repeated unbind fail
    // loudly instead of running on a cleared binding.
    LocalIPActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the activity stop referencing its views once the bindings
    // end; any later use of these fields will see null.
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
    target.tvHttp = null;
    target.lrHttp = null;
    target.edtLocalApi = null;
    target.edtLocalWeb = null;
    target.scrollView = null;
    target.tvUseLocalOn = null;
    target.tvUseLocalOff = null;

    // Removing each listener drops the anonymous listener that captures the target, so the views
    // no longer reach the activity through it.
    tvTitlebarRightTextviewView.setOnClickListener(null);
    tvTitlebarRightTextviewView = null;
    lrHttpView.setOnClickListener(null);
    lrHttpView = null;
    tvUseLocalOnView.setOnClickListener(null);
    tvUseLocalOnView = null;
    tvUseLocalOffView.setOnClickListener(null);
    // After this line all four held views are null too, matching the state that the null-target
    // check in unbind relies on.
    tvUseLocalOffView = null;
  }
}
