/*
 * Binds the experiment page's views into HomeActivity.ExperimentViewHolder: the weigh entry, the
 * search bar with its cancel text, the title, the tv_screen text, the refresh layout and list, a
 * mask view and the empty-state views. Lookup happens once in the constructor against a given
 * root. unbind() nulls the same fourteen fields so the holder stops referencing those views.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeActivity$ExperimentViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.ExperimentViewHolder target;

  @UiThread
  public HomeActivity$ExperimentViewHolder_ViewBinding(HomeActivity.ExperimentViewHolder target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException with the field name in its message. That stops the
    // constructor before the remaining fields are set.
    target.imgWeigh = Utils.findRequiredViewAsType(source, R.id.img_weigh, "field 'imgWeigh'", ImageView.class);
    target.tvWeigh = Utils.findRequiredViewAsType(source, R.id.tv_weigh, "field 'tvWeigh'", TextView.class);
    target.lrWeigh = Utils.findRequiredViewAsType(source, R.id.lr_weigh, "field 'lrWeigh'", LinearLayout.class);
    // The search field is typed as TextView, so an EditText in the layout passes the cast. Code
    // using the field sees only TextView methods unless it casts.
    target.mEtExperimentSearch = Utils.findRequiredViewAsType(source, R.id.et_experiment_search, "field 'mEtExperimentSearch'", TextView.class);
    target.mHometitle = Utils.findRequiredViewAsType(source, R.id.hometitle, "field 'mHometitle'", TextView.class);
    target.tvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'tvScreen'", TextView.class);
    target.mSrlExperiment = Utils.findRequiredViewAsType(source, R.id.srl_experiment, "field 'mSrlExperiment'", SmartRefreshLayout.class);
    target.mLvExperiment = Utils.findRequiredViewAsType(source, R.id.lv_experiment, "field 'mLvExperiment'", ListView.class);
    // findRequiredView skips the class check, so the mask may be any kind of View. It must still
    // exist under source.
    target.mExperimentListMask = Utils.findRequiredView(source, R.id.view_zz2, "field 'mExperimentListMask'");
    target.mIvEmptyPic = Utils.findRequiredViewAsType(source, R.id.iv_empty_pic, "field 'mIvEmptyPic'", ImageView.class);
    target.mTvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'mTvEmptyHint'", TextView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", FrameLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.lrSearch = Utils.findRequiredViewAsType(source, R.id.lr_search, "field 'lrSearch'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity.ExperimentViewHolder target = this.target;
    // Throws on reuse, because this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWeigh = null;
    target.tvWeigh = null;
    target.lrWeigh = null;
    target.mEtExperimentSearch = null;
    target.mHometitle = null;
    target.tvScreen = null;
    target.mSrlExperiment = null;
    target.mLvExperiment = null;
    target.mExperimentListMask = null;
    target.mIvEmptyPic = null;
    target.mTvEmptyHint = null;
    target.mEmptyView = null;
    target.tvCancel = null;
    target.lrSearch = null;
  }
}
