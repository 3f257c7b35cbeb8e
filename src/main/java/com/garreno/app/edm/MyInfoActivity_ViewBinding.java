/*
 * Binds the profile screen's views to the fields of a MyInfoActivity by id, and routes clicks on
 * the modify-password, about and exit rows to its onViewClicked method. The constructor fills the
 * target's fields and attaches a listener to each of the three rows, keeping those row views in
 * this object. unbind later nulls the target's fields and then detaches the listeners from the
 * kept views. It can be called only once per binding.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Kept apart from the target's field so unbind can still reach the row and remove its listener
   * after the target's fields have been nulled.
   */
  private View rlModifypwdView;

  private View rlAboutView;

  private View rlExitView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Searches from the window's decor view, so this constructor only finds the views once
    // setContentView has installed the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    target.mCivIcon = Utils.findRequiredViewAsType(source, R.id.civ_icon, "field 'mCivIcon'", ImageView.class);
    target.mRlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mRlHeader'", RelativeLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mRlName = Utils.findRequiredViewAsType(source, R.id.rl_name, "field 'mRlName'", RelativeLayout.class);
    target.mTvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'mTvDept'", TextView.class);
    View view;
    // The row is looked up once, cast into the target field, kept here, and given a debouncing
    // listener. Rapid repeat taps are suppressed, and the listener hands the clicked view to
    // onViewClicked, so all three rows share that one method and are told apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.rl_modifypwd, "field 'mRlModifypwd' and method 'onViewClicked'");
    target.mRlModifypwd = Utils.castView(view, R.id.rl_modifypwd, "field 'mRlModifypwd'", RelativeLayout.class);
    rlModifypwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onViewClicked'");
    target.mRlAbout = Utils.castView(view, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit, "field 'mRlExit' and method 'onViewClicked'");
    target.mRlExit = Utils.castView(view, R.id.rl_exit, "field 'mRlExit'", RelativeLayout.class);
    rlExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvLastLoginTime = Utils.findRequiredViewAsType(source, R.id.tv_last_login_time, "field 'mTvLastLoginTime'", TextView.class);
    target.mTvRegisterTime = Utils.findRequiredViewAsType(source, R.id.tv_register_time, "field 'mTvRegisterTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // target is cleared before the fields are, so a second unbind hits this check and throws
    // instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCivIcon = null;
    target.mRlHeader = null;
    target.mTvName = null;
    target.mRlName = null;
    target.mTvDept = null;
    target.mRlModifypwd = null;
    target.mRlAbout = null;
    target.mRlExit = null;
    target.mTvLastLoginTime = null;
    target.mTvRegisterTime = null;

    // Each anonymous listener captures the activity, so removing it keeps the row views from
    // holding the activity after unbinding.
    rlModifypwdView.setOnClickListener(null);
    rlModifypwdView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlExitView.setOnClickListener(null);
    rlExitView = null;
  }
}
