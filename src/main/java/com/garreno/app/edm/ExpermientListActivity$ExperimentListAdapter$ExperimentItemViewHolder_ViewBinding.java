/*
 * Fills the four fields of one list row's view holder by looking up ids inside that row's view,
 * and nulls them on unbind. A second unbind throws IllegalStateException because the first one
 * sets target to null.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class ExpermientListActivity$ExperimentListAdapter$ExperimentItemViewHolder_ViewBinding implements Unbinder {
  private ExpermientListActivity.ExperimentListAdapter.ExperimentItemViewHolder target;

  @UiThread
  public ExpermientListActivity$ExperimentListAdapter$ExperimentItemViewHolder_ViewBinding(ExpermientListActivity.ExperimentListAdapter.ExperimentItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only the given row view, so every id must exist in the inflated row
    // layout.
    target.mTvExperimentName = Utils.findRequiredViewAsType(source, R.id.tv_experiment_name, "field 'mTvExperimentName'", TextView.class);
    target.mIvExperimentIcon = Utils.findRequiredViewAsType(source, R.id.iv_experiment_icon, "field 'mIvExperimentIcon'", ImageView.class);
    target.mTvExperimentTime = Utils.findRequiredViewAsType(source, R.id.tv_experiment_time, "field 'mTvExperimentTime'", TextView.class);
    target.mTvExperimentCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'mTvExperimentCreator'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpermientListActivity.ExperimentListAdapter.ExperimentItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExperimentName = null;
    target.mIvExperimentIcon = null;
    target.mTvExperimentTime = null;
    target.mTvExperimentCreator = null;
  }
}
