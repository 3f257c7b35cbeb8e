/*
 * Binds the project list screen's empty-state views, list, refresh layout and title text to the
 * fields of a ProjectListActivity by id. It also nulls them again on unbind. The activity's
 * ButterKnife.bind(this) call in onCreate reaches the one-argument constructor here.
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

public class ProjectListActivity_ViewBinding implements Unbinder {
  private ProjectListActivity target;

  @UiThread
  public ProjectListActivity_ViewBinding(ProjectListActivity target) {
    // Searches from the window's decor view, so it only finds these ids after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectListActivity_ViewBinding(ProjectListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout lacking one of these views fails at bind time rather than later.
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", FrameLayout.class);
    target.mIvEmptyPic = Utils.findRequiredViewAsType(source, R.id.iv_empty_pic, "field 'mIvEmptyPic'", ImageView.class);
    target.mLvCompoundWikiInfo = Utils.findRequiredViewAsType(source, R.id.lv_compound_wiki_info, "field 'mLvCompoundWikiInfo'", ListView.class);
    target.mSrlCompoundWikiInfo = Utils.findRequiredViewAsType(source, R.id.srl_compound_wiki_info, "field 'mSrlCompoundWikiInfo'", SmartRefreshLayout.class);
    target.mTvTitlebarMiddleTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_middle_textview, "field 'mTvTitlebarMiddleTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectListActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEmptyHint = null;
    target.mEmptyView = null;
    target.mIvEmptyPic = null;
    target.mLvCompoundWikiInfo = null;
    target.mSrlCompoundWikiInfo = null;
    target.mTvTitlebarMiddleTextview = null;
  }
}
