/*
 * Binds HomeActivity's bottom tab bar, pager, mask view and root layout, and attaches one click
 * listener to each of the four tab containers. Each container is cast to LinearLayout for the
 * activity and is also kept in a field of this binding. unbind() nulls the activity's fields
 * first, then uses those saved views to remove the four listeners and drop the views. After that,
 * a second call throws.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * The four container views are saved here so unbind() can still remove their click listeners
   * after it has nulled the activity's fields.
   */
  private View llExperimentTabView;

  private View llProjectTabView;

  private View llApproveTabView;

  private View llMeTabView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the whole window as the search root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each tab consists of an image button, a label and a clickable LinearLayout container; only
    // the container gets a listener.
    target.mIbExperimentTab = Utils.findRequiredViewAsType(source, R.id.ib_experiment_tab, "field 'mIbExperimentTab'", ImageButton.class);
    target.mTvExperimentTab = Utils.findRequiredViewAsType(source, R.id.tv_experiment_tab, "field 'mTvExperimentTab'", TextView.class);
    // Both onViewClicked and onViewClicked2 are bound to the four tabs; one click runs them in
    // declaration order.
    view = Utils.findRequiredView(source, R.id.ll_experiment_tab, "field 'mLlExperimentTab', method 'onViewClicked', and method 'onViewClicked2'");
    // castView reuses the view found above and throws if it is not a LinearLayout. Its message
    // names only the field, while the findRequiredView message also lists the two methods.
    target.mLlExperimentTab = Utils.castView(view, R.id.ll_experiment_tab, "field 'mLlExperimentTab'", LinearLayout.class);
    llExperimentTabView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before it re-enables itself
    // on the main thread, so a quick double tap does not run the handlers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures target, which is why unbind() detaches it from the view.
        target.onViewClicked(p0);
        target.onViewClicked2(p0);
      }
    });
    target.mIbProjectTab = Utils.findRequiredViewAsType(source, R.id.ib_project_tab, "field 'mIbProjectTab'", ImageButton.class);
    target.mTvProjectTab = Utils.findRequiredViewAsType(source, R.id.tv_project_tab, "field 'mTvProjectTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_project_tab, "field 'mLlProjectTab', method 'onViewClicked', and method 'onViewClicked2'");
    target.mLlProjectTab = Utils.castView(view, R.id.ll_project_tab, "field 'mLlProjectTab'", LinearLayout.class);
    llProjectTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked2(p0);
      }
    });
    target.mIbApproveTab = Utils.findRequiredViewAsType(source, R.id.ib_approve_tab, "field 'mIbApproveTab'", ImageButton.class);
    target.mTvApproveTab = Utils.findRequiredViewAsType(source, R.id.tv_approve_tab, "field 'mTvApproveTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_approve_tab, "field 'mLlApproveTab', method 'onViewClicked', and method 'onViewClicked2'");
    target.mLlApproveTab = Utils.castView(view, R.id.ll_approve_tab, "field 'mLlApproveTab'", LinearLayout.class);
    llApproveTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked2(p0);
      }
    });
    target.mIbMeTab = Utils.findRequiredViewAsType(source, R.id.ib_me_tab, "field 'mIbMeTab'", ImageButton.class);
    target.mTvMeTab = Utils.findRequiredViewAsType(source, R.id.tv_me_tab, "field 'mTvMeTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_me_tab, "field 'mLlMeTab', method 'onViewClicked', and method 'onViewClicked2'");
    target.mLlMeTab = Utils.castView(view, R.id.ll_me_tab, "field 'mLlMeTab'", LinearLayout.class);
    llMeTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked2(p0);
      }
    });
    target.mVpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mVpHome'", ViewPager.class);
    // The mask is fetched without a type check, as a plain View.
    target.mTabBarMask = Utils.findRequiredView(source, R.id.view_zz1, "field 'mTabBarMask'");
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbExperimentTab = null;
    target.mTvExperimentTab = null;
    target.mLlExperimentTab = null;
    target.mIbProjectTab = null;
    target.mTvProjectTab = null;
    target.mLlProjectTab = null;
    target.mIbApproveTab = null;
    target.mTvApproveTab = null;
    target.mLlApproveTab = null;
    target.mIbMeTab = null;
    target.mTvMeTab = null;
    target.mLlMeTab = null;
    target.mVpHome = null;
    target.mTabBarMask = null;
    target.mLlRoot = null;

    // Listeners are cleared after the fields. The saved views are still valid here because only
    // the activity's references were nulled above.
    llExperimentTabView.setOnClickListener(null);
    llExperimentTabView = null;
    llProjectTabView.setOnClickListener(null);
    llProjectTabView = null;
    llApproveTabView.setOnClickListener(null);
    llApproveTabView = null;
    llMeTabView.setOnClickListener(null);
    llMeTabView = null;
  }
}
