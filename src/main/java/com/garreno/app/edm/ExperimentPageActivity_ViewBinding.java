/*
 * Looks up ExperimentPageActivity's views by id, stores them in the activity's fields, and sends
 * clicks on the three experiment tabs to the activity's onViewClicked. All lookups and listeners
 * are set up once, in the constructor. unbind clears the fields and click listeners, and it may
 * run only once: a second call throws IllegalStateException.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.garreno.ui.CustomScrollViewPager;

public class ExperimentPageActivity_ViewBinding implements Unbinder {
  private ExperimentPageActivity target;

  /**
   * These views are kept so that unbind can remove the click listeners from the same view objects
   * it attached them to.
   */
  private View viewExperimentInput;
  private View viewExperimentHistory;
  private View viewExperimentAllPdf;

  @UiThread
  public ExperimentPageActivity_ViewBinding(ExperimentPageActivity target) {
    // The decor view is used as the search root, so ids are found anywhere in the activity's
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentPageActivity_ViewBinding(final ExperimentPageActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is absent, so a layout
    // missing any of these ids makes binding fail at once.
    target.mVpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mVpHome'", CustomScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_experiment_input, "field 'mTvExperimentInput' and method 'onViewClicked'");
    target.mTvExperimentInput = Utils.castView(view, R.id.tv_experiment_input, "field 'mTvExperimentInput'", TextView.class);
    this.viewExperimentInput = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once. All three tabs share that single handler, which tells them apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experiment_history, "field 'mTvExperimentHistory' and method 'onViewClicked'");
    target.mTvExperimentHistory = Utils.castView(view, R.id.tv_experiment_history, "field 'mTvExperimentHistory'", TextView.class);
    this.viewExperimentHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experiment_all_pdf, "field 'mTvExperimentAllPdf' and method 'onViewClicked'");
    target.mTvExperimentAllPdf = Utils.castView(view, R.id.tv_experiment_all_pdf, "field 'mTvExperimentAllPdf'", TextView.class);
    this.viewExperimentAllPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitlebarMiddleTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_middle_textview, "field 'mTvTitlebarMiddleTextview'", TextView.class);
    target.mTvTitlebarRightTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_right_textview, "field 'mTvTitlebarRightTextview'", TextView.class);
    target.llTitlebarRightRoot = Utils.findRequiredViewAsType(source, R.id.ll_titlebar_right_root, "field 'llTitlebarRightRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentPageActivity target = this.target;
    // target is nulled right after this check, so the check catches a second unbind before any
    // field is touched twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpHome = null;
    target.mTvExperimentInput = null;
    target.mTvExperimentHistory = null;
    target.mTvExperimentAllPdf = null;
    target.mTvTitlebarMiddleTextview = null;
    target.mTvTitlebarRightTextview = null;
    target.llTitlebarRightRoot = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous listener classes.
    viewExperimentInput.setOnClickListener(null);
    viewExperimentInput = null;
    viewExperimentHistory.setOnClickListener(null);
    viewExperimentHistory = null;
    viewExperimentAllPdf.setOnClickListener(null);
    viewExperimentAllPdf = null;
  }
}
