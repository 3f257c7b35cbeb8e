/*
 * Wires ExpermientListActivity's title, list, search box, empty-state views and refresh layout
 * from a view hierarchy into its fields, and clears them on unbind(). The one-argument constructor
 * searches the activity's whole window, so the activity's content must already be set when it
 * runs. The two-argument form takes any root view.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpermientListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(). A null value afterwards marks the binding as used up.
   */
  private ExpermientListActivity target;

  @UiThread
  public ExpermientListActivity_ViewBinding(ExpermientListActivity target) {
    // The decor view is the window's top view, so every view placed by setContentView lies below
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpermientListActivity_ViewBinding(ExpermientListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException, and its message
    // includes the quoted field name.
    target.mTvTitlebarMiddleTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_middle_textview, "field 'mTvTitlebarMiddleTextview'", TextView.class);
    target.mLvExperiment = Utils.findRequiredViewAsType(source, R.id.lv_experiment, "field 'mLvExperiment'", ListView.class);
    target.mEtExperimentSearch = Utils.findRequiredViewAsType(source, R.id.et_experiment_search, "field 'mEtExperimentSearch'", EditText.class);
    target.mIvEmptyPic = Utils.findRequiredViewAsType(source, R.id.iv_empty_pic, "field 'mIvEmptyPic'", ImageView.class);
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", FrameLayout.class);
    target.mSrlExperiment = Utils.findRequiredViewAsType(source, R.id.srl_experiment, "field 'mSrlExperiment'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpermientListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call trips the check above.
    this.target = null;

    target.mTvTitlebarMiddleTextview = null;
    target.mLvExperiment = null;
    target.mEtExperimentSearch = null;
    target.mIvEmptyPic = null;
    target.mTvEmptyHint = null;
    target.mEmptyView = null;
    target.mSrlExperiment = null;
  }
}
