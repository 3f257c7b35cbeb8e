/*
 * Fills a list row holder's two text fields from the row view's tv1 and tv2 ids. It clears them
 * again on unbind. The holder's constructor reaches this class through ButterKnife.bind(this,
 * view).
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class ProjectListActivity$ExperimentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProjectListActivity.ExperimentListAdapter.ViewHolder target;

  @UiThread
  public ProjectListActivity$ExperimentListAdapter$ViewHolder_ViewBinding(
      ProjectListActivity.ExperimentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvBookName = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTvBookName'", TextView.class);
    target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'mTvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListActivity.ExperimentListAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws here rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBookName = null;
    target.mTvCreateTime = null;
  }
}
