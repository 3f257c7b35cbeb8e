/*
 * Assigns ExperimentApproveActivity's view fields and click handlers from views found under a root
 * view. The constructor fills the web view, progress bar, title text, approve bar and sign image.
 * It then attaches debounced listeners to flAccept and flRefuse that both call the activity's
 * onViewClicked with the clicked view, so that method must tell the two buttons apart by the view
 * it receives. unbind reverses all of this once, nulling the fields and removing both listeners,
 * and throws if it is called again.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class ExperimentApproveActivity_ViewBinding implements Unbinder {
  private ExperimentApproveActivity target;

  /**
   * The two clickable views are kept here only so unbind can remove their listeners, because the
   * activity has no fields for them.
   */
  private View view7f0901ba;

  private View view7f0901bd;

  @UiThread
  public ExperimentApproveActivity_ViewBinding(ExperimentApproveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExperimentApproveActivity_ViewBinding(final ExperimentApproveActivity target,
                                               View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing under source or its
    // view has another type, so a mismatched layout fails at bind time.
    target.mWvExperimentApprove = Utils.findRequiredViewAsType(source, R.id.wb_experiment_approve, "field 'mWvExperimentApprove'", WebView.class);
    target.mPbExperimentPreview = Utils.findRequiredViewAsType(source, R.id.pb_experiment_preview, "field 'mPbExperimentPreview'", ProgressBar.class);
    target.mTvTitlebarMiddleTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_middle_textview, "field 'mTvTitlebarMiddleTextview'", TextView.class);
    target.mLlApproveBar = Utils.findRequiredViewAsType(source, R.id.ll_approve_bar, "field 'mLlApproveBar'", LinearLayout.class);
    target.ivSign = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.flAccept, "method 'onViewClicked'");
    view7f0901ba = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on accept or refuse calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flRefuse, "method 'onViewClicked'");
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentApproveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvExperimentApprove = null;
    target.mPbExperimentPreview = null;
    target.mTvTitlebarMiddleTextview = null;
    target.mLlApproveBar = null;
    target.ivSign = null;

    view7f0901ba.setOnClickListener(null);
    view7f0901ba = null;
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
  }
}
