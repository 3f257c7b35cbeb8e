/*
 * Wires the project page's title, refresh layout, list and empty-state views from a root view into
 * HomeActivity.ProjectViewHolder, and unbind() releases all six. The constructor fails on the
 * first missing or mistyped view.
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

public class HomeActivity$ProjectViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.ProjectViewHolder target;

  @UiThread
  public HomeActivity$ProjectViewHolder_ViewBinding(HomeActivity.ProjectViewHolder target, View source) {
    this.target = target;

    target.mHometitle = Utils.findRequiredViewAsType(source, R.id.hometitle, "field 'mHometitle'", TextView.class);
    // The refresh layout and list use project-specific ids. The title and empty-state ids are the
    // same ones that other page bindings look up.
    target.mSrlProject = Utils.findRequiredViewAsType(source, R.id.srl_project, "field 'mSrlProject'", SmartRefreshLayout.class);
    target.mLvProject = Utils.findRequiredViewAsType(source, R.id.lv_project, "field 'mLvProject'", ListView.class);
    // The three empty-state views are required too, so a layout without them cannot be bound even
    // if the list is never empty.
    target.mIvEmptyPic = Utils.findRequiredViewAsType(source, R.id.iv_empty_pic, "field 'mIvEmptyPic'", ImageView.class);
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity.ProjectViewHolder target = this.target;
    // Throws if already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHometitle = null;
    target.mSrlProject = null;
    target.mLvProject = null;
    target.mIvEmptyPic = null;
    target.mTvEmptyHint = null;
    target.mEmptyView = null;
  }
}
