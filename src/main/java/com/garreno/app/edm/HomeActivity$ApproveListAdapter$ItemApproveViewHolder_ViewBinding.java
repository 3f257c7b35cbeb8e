/*
 * Binds an approval row's name, creator and time text views into its view holder, searching under
 * the row view passed in; unbind() drops them. The constructor works only if all three ids exist
 * under that source.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class HomeActivity$ApproveListAdapter$ItemApproveViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.ApproveListAdapter.ItemApproveViewHolder target;

  @UiThread
  public HomeActivity$ApproveListAdapter$ItemApproveViewHolder_ViewBinding(HomeActivity.ApproveListAdapter.ItemApproveViewHolder target, View source) {
    this.target = target;

    // All three lookups are required, so a row layout lacking any of these ids fails during
    // construction rather than later, when text is set.
    target.mTvApporveName = Utils.findRequiredViewAsType(source, R.id.tv_apporve_name, "field 'mTvApporveName'", TextView.class);
    target.mTvApproveCreator = Utils.findRequiredViewAsType(source, R.id.tv_approve_creator, "field 'mTvApproveCreator'", TextView.class);
    target.mTvApproveTime = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'mTvApproveTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity.ApproveListAdapter.ItemApproveViewHolder target = this.target;
    // Only one unbind() per binding is allowed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvApporveName = null;
    target.mTvApproveCreator = null;
    target.mTvApproveTime = null;
  }
}
