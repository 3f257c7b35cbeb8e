/*
 * Binds PreviewViewHolder's WebView and ProgressBar from the supplied source view and clears both
 * on unbind. Only this two-argument constructor exists, so the holder's root view must be passed
 * in.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

/**
 * Binds the preview page's WebView and its progress bar.
 */
public class ExperimentPageActivity$PreviewViewHolder_ViewBinding implements Unbinder {
  private ExperimentPageActivity.PreviewViewHolder target;

  @UiThread
  public ExperimentPageActivity$PreviewViewHolder_ViewBinding(ExperimentPageActivity.PreviewViewHolder target, View source) {
    this.target = target;

    target.mWvExperimentPreview = Utils.findRequiredViewAsType(source, R.id.wb_experiment_preview, "field 'mWvExperimentPreview'", WebView.class);
    // Looked up after the WebView, so if the WebView id is missing this field is never set.
    target.mPbExperimentPreview = Utils.findRequiredViewAsType(source, R.id.pb_experiment_preview, "field 'mPbExperimentPreview'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentPageActivity.PreviewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing the fields again.
    this.target = null;

    target.mWvExperimentPreview = null;
    target.mPbExperimentPreview = null;
  }
}
