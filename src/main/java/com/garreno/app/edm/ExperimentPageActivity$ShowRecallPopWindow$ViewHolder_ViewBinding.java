/*
 * Fills the pop-up view holder's two text-view fields from the given view when it is constructed,
 * and unbind() clears them again, so one instance serves exactly one bind and one unbind.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

/**
 * Binds the copy and recall items of the long-press pop-up.
 */
public class ExperimentPageActivity$ShowRecallPopWindow$ViewHolder_ViewBinding implements Unbinder {
  private ExperimentPageActivity.ShowRecallPopWindow.ViewHolder target;

  @UiThread
  public ExperimentPageActivity$ShowRecallPopWindow$ViewHolder_ViewBinding(ExperimentPageActivity.ShowRecallPopWindow.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing under source
    // or the view found is not a TextView.
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvRecall = Utils.findRequiredViewAsType(source, R.id.tv_recall, "field 'tvRecall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentPageActivity.ShowRecallPopWindow.ViewHolder target = this.target;
    // Clearing target first makes any second unbind() fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCopy = null;
    target.tvRecall = null;
  }
}
