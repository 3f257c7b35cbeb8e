/*
 * Fills a list row holder of ExperimentEditListActivity, setting its title TextView from tv1 and
 * its icon ImageView from iv1 in the row view passed in, and clears both on unbind. There is only
 * the two-argument constructor, so the holder's own constructor must supply the inflated row view.
 * unbind may run once and throws if called again.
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

public class ExperimentEditListActivity$ExperimentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExperimentEditListActivity.ExperimentListAdapter.ViewHolder target;

  @UiThread
  public ExperimentEditListActivity$ExperimentListAdapter$ViewHolder_ViewBinding(
      ExperimentEditListActivity.ExperimentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTvTitle'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentEditListActivity.ExperimentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvIcon = null;
  }
}
