/*
 * Binds HistoryViewHolder's one WebView from the view passed in and nulls it on unbind. There is
 * no decor-view constructor, so the caller must supply the source view.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

/**
 * Binds the history page's WebView.
 */
public class ExperimentPageActivity$HistoryViewHolder_ViewBinding implements Unbinder {
  private ExperimentPageActivity.HistoryViewHolder target;

  @UiThread
  public ExperimentPageActivity$HistoryViewHolder_ViewBinding(ExperimentPageActivity.HistoryViewHolder target, View source) {
    this.target = target;

    // The id is wb_experiment_history; a missing id, or a view there that is not a WebView, throws
    // here.
    target.mWvExperimentHistory = Utils.findRequiredViewAsType(source, R.id.wb_experiment_history, "field 'mWvExperimentHistory'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentPageActivity.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvExperimentHistory = null;
  }
}
