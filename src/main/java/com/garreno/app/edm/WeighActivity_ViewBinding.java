/*
 * Connects WeighActivity to its layout. The constructor looks up 19 required views by id, casts
 * them into the activity's fields and gives eight of them a debounced click listener. Those eight
 * views are also kept in this binding's own fields, because unbind nulls the activity's fields
 * first and still needs the views to remove their listeners. After unbind clears target, the
 * binding cannot be used again.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;

/**
 * Binds the weighing screen's views by id. Clicks on tv_back, btn_add, btn_above_do,
 * btn_next_weigh, btn_next_ex, btn_scan, btn_refresh and tv_jx all go to onViewClicked, which tells
 * them apart by view id.
 */
public class WeighActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private WeighActivity target;

  /**
   * Each viewXxx field holds a clickable view apart from the activity's field, so its listener can
   * still be cleared in unbind.
   */
  private View viewBtnAdd;

  private View viewBtnScan;

  private View viewBtnRefresh;

  private View viewBtnAboveDo;

  private View viewBtnNextWeigh;

  private View viewBtnNextEx;

  private View viewTvJx;

  private View viewTvBack;

  @UiThread
  public WeighActivity_ViewBinding(WeighActivity target) {
    // Searches the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or view of the wrong type throws from the Utils calls here, so a mismatch
   * between layout and activity shows up at bind time instead of later as a null field.
   */
  @UiThread
  public WeighActivity_ViewBinding(final WeighActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup. findRequiredView returns it untyped so it can be both cast
    // into the activity's field and kept for unbind.
    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    // castView checks that the view is a TextView and throws with the field description if the
    // layout uses another kind of view.
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", TextView.class);
    viewBtnAdd = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The same handler serves all eight views. p0 is the clicked view, and its id selects the
        // action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onViewClicked'");
    target.btnScan = Utils.castView(view, R.id.btn_scan, "field 'btnScan'", TextView.class);
    viewBtnScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onViewClicked'");
    target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", TextView.class);
    viewBtnRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listener and so have no saved copy, and unbind only nulls their fields.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etDesignValue = Utils.findRequiredViewAsType(source, R.id.et_design_value, "field 'etDesignValue'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvEqptNum = Utils.findRequiredViewAsType(source, R.id.tv_eqpt_num, "field 'tvEqptNum'", TextView.class);
    target.tvExName = Utils.findRequiredViewAsType(source, R.id.tv_ex_name, "field 'tvExName'", TextView.class);
    target.tvExNum = Utils.findRequiredViewAsType(source, R.id.tv_ex_num, "field 'tvExNum'", TextView.class);
    target.tvExValue = Utils.findRequiredViewAsType(source, R.id.tv_ex_value, "field 'tvExValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_above_do, "field 'btnAboveDo' and method 'onViewClicked'");
    target.btnAboveDo = Utils.castView(view, R.id.btn_above_do, "field 'btnAboveDo'", TextView.class);
    viewBtnAboveDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_weigh, "field 'btnNextWeigh' and method 'onViewClicked'");
    target.btnNextWeigh = Utils.castView(view, R.id.btn_next_weigh, "field 'btnNextWeigh'", TextView.class);
    viewBtnNextWeigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next_ex, "field 'btnNextEx' and method 'onViewClicked'");
    target.btnNextEx = Utils.castView(view, R.id.btn_next_ex, "field 'btnNextEx'", TextView.class);
    viewBtnNextEx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jx, "field 'tvJx' and method 'onViewClicked'");
    target.tvJx = Utils.castView(view, R.id.tv_jx, "field 'tvJx'", TextView.class);
    viewTvJx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field tvTimeTest is paired with R.id.tv_test_time, so renaming either side must keep
    // this pairing.
    target.tvTimeTest = Utils.findRequiredViewAsType(source, R.id.tv_test_time, "field 'tvTimeTest'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // tv_back has no field. Only the view is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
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
    WeighActivity target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields sees null instead of views from the
    // old layout.
    target.tvRight = null;
    target.tvTitle = null;
    target.tvNodata = null;
    target.btnAdd = null;
    target.btnScan = null;
    target.btnRefresh = null;
    target.etName = null;
    target.etDesignValue = null;
    target.etRemark = null;
    target.tvEqptNum = null;
    target.tvExName = null;
    target.tvExNum = null;
    target.tvExValue = null;
    target.btnAboveDo = null;
    target.btnNextWeigh = null;
    target.btnNextEx = null;
    target.tvJx = null;
    target.tvTimeTest = null;
    target.scrollView = null;

    // Detaching the listeners stops the views from holding the activity.
    viewBtnAdd.setOnClickListener(null);
    // Each saved view is nulled right after its listener, so the binding ends up holding no views.
    viewBtnAdd = null;
    viewBtnScan.setOnClickListener(null);
    viewBtnScan = null;
    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
    viewBtnAboveDo.setOnClickListener(null);
    viewBtnAboveDo = null;
    viewBtnNextWeigh.setOnClickListener(null);
    viewBtnNextWeigh = null;
    viewBtnNextEx.setOnClickListener(null);
    viewBtnNextEx = null;
    viewTvJx.setOnClickListener(null);
    viewTvJx = null;
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
