/*
 * Connects the approval page's title, pull-to-refresh layout, list and empty-state views to
 * HomeActivity.ApproveViewHolder fields from a supplied root view, and clears them in unbind().
 * Other page bindings look up the same empty-state ids. Each binding searches only under the
 * source it is given, so the views it gets come from that source.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeActivity$ApproveViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.ApproveViewHolder target;

  @UiThread
  public HomeActivity$ApproveViewHolder_ViewBinding(HomeActivity.ApproveViewHolder target, View source) {
    this.target = target;

    target.mHometitle = Utils.findRequiredViewAsType(source, R.id.hometitle, "field 'mHometitle'", TextView.class);
    // The view must be a SmartRefreshLayout or a subclass; any other widget under this id makes
    // the cast throw at bind time.
    target.mSrlApporve = Utils.findRequiredViewAsType(source, R.id.srl_apporve, "field 'mSrlApporve'", SmartRefreshLayout.class);
    target.mLvApporve = Utils.findRequiredViewAsType(source, R.id.lv_apporve, "field 'mLvApporve'", ListView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", FrameLayout.class);
    target.mIvEmptyPic = Utils.findRequiredViewAsType(source, R.id.iv_empty_pic, "field 'mIvEmptyPic'", ImageView.class);
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity.ApproveViewHolder target = this.target;
    // Throws on a second call, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHometitle = null;
    target.mSrlApporve = null;
    target.mLvApporve = null;
    target.mEmptyView = null;
    target.mIvEmptyPic = null;
    target.mTvEmptyHint = null;
  }
}
