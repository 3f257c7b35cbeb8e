/*
 * Binds WeighListActivity's filter label, search field, search layout, list and
 * SmartRefreshLayout, and sends clicks on tv_sx, btn_back and iv_scan to onViewClicked. btn_back
 * and iv_scan have no field on the activity and are kept only here, for their listeners. unbind
 * clears the activity's fields first and then detaches the three listeners. A second call throws
 * IllegalStateException.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeighListActivity_ViewBinding implements Unbinder {
  private WeighListActivity target;

  private View view2131298082;

  private View view2131296500;

  private View view2131296865;

  @UiThread
  public WeighListActivity_ViewBinding(WeighListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeighListActivity_ViewBinding(final WeighListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sx, "field 'tvSx' and method 'onViewClicked'");
    target.tvSx = Utils.castView(view, R.id.tv_sx, "field 'tvSx'", TextView.class);
    view2131298082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The search field, search layout, list and refresh layout are bound as fields only and get no
    // click listener.
    target.etExperimentSearch = Utils.findRequiredViewAsType(source, R.id.et_experiment_search, "field 'etExperimentSearch'", EditText.class);
    target.lrSearch = Utils.findRequiredViewAsType(source, R.id.lr_search, "field 'lrSearch'", LinearLayout.class);
    target.lvEqpt = Utils.findRequiredViewAsType(source, R.id.lv_eqpt, "field 'lvEqpt'", ListView.class);
    target.mExperimentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_experiment, "field 'mExperimentRefreshLayout'", SmartRefreshLayout.class);
    // Only the method name appears in the error text because btn_back is bound for its click
    // alone.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    view2131296865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a repeated unbind throw instead of acting twice.
    WeighListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSx = null;
    target.etExperimentSearch = null;
    target.lrSearch = null;
    target.lvEqpt = null;
    target.mExperimentRefreshLayout = null;

    // The views themselves are not on the activity for btn_back and iv_scan, so these private
    // fields are the only way to reach them here.
    view2131298082.setOnClickListener(null);
    view2131298082 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131296865.setOnClickListener(null);
    view2131296865 = null;
  }
}
