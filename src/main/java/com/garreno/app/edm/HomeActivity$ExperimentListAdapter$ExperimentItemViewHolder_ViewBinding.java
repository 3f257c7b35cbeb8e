/*
 * Fills an experiment row's holder with its icon, name, time, creator, status text and status
 * image views, found under the row view, and nulls all six in unbind().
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

public class HomeActivity$ExperimentListAdapter$ExperimentItemViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.ExperimentListAdapter.ExperimentItemViewHolder target;

  @UiThread
  public HomeActivity$ExperimentListAdapter$ExperimentItemViewHolder_ViewBinding(HomeActivity.ExperimentListAdapter.ExperimentItemViewHolder target, View source) {
    this.target = target;

    // Views are assigned in this order. If one lookup throws, the fields before it are already set
    // and the later ones stay untouched.
    target.mIvExperimentIcon = Utils.findRequiredViewAsType(source, R.id.iv_experiment_icon, "field 'mIvExperimentIcon'", ImageView.class);
    target.mTvExperimentName = Utils.findRequiredViewAsType(source, R.id.tv_experiment_name, "field 'mTvExperimentName'", TextView.class);
    target.mTvExperimentTime = Utils.findRequiredViewAsType(source, R.id.tv_experiment_time, "field 'mTvExperimentTime'", TextView.class);
    target.mTvExperimentCreator = Utils.findRequiredViewAsType(source, R.id.tv_creator, "field 'mTvExperimentCreator'", TextView.class);
    // tvStatus comes from the tv_experiment_icon id, which is separate from the iv_experiment_icon
    // id used for the icon image above. Both must exist in the row layout.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_experiment_icon, "field 'tvStatus'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity.ExperimentListAdapter.ExperimentItemViewHolder target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvExperimentIcon = null;
    target.mTvExperimentName = null;
    target.mTvExperimentTime = null;
    target.mTvExperimentCreator = null;
    target.tvStatus = null;
    target.imgStatus = null;
  }
}
