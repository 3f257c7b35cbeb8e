/*
 * Looks up eleven views of BleListActivity; three of them also get a debouncing click listener
 * that forwards to the same onViewClicked(View). The View references for those three sit in their
 * own fields, because unbind still needs them to detach the listeners after the activity's fields
 * are nulled. Each construction must be matched by exactly one unbind.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;

import zuo.biao.library.ui.AutoSpreadListView;

/**
 * Binds the Bluetooth list screen's views by id and sends clicks on tv_back, lr_ble_refresh and
 * lr_ble_test to onViewClicked. unbind undoes both.
 */
public class BleListActivity_ViewBinding implements Unbinder {
  private BleListActivity target;

  /**
   * Kept apart from target.tvBack, so the listener can still be removed after that field is
   * nulled.
   */
  private View viewTvBack;

  private View viewLrBleRefresh;

  private View viewLrBleTest;

  @UiThread
  public BleListActivity_ViewBinding(BleListActivity target) {
    // Searches the whole window, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BleListActivity_ViewBinding(final BleListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView does the lookup and the type check as two steps, so
    // the failure message can name both the field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    viewTvBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap normally reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which has to tell the views apart by the view
        // passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBleRefresh = Utils.findRequiredViewAsType(source, R.id.iv_ble_refresh, "field 'ivBleRefresh'", ImageView.class);
    target.tvBleRefresh = Utils.findRequiredViewAsType(source, R.id.tv_ble_refresh, "field 'tvBleRefresh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_ble_refresh, "field 'lrBleRefresh' and method 'onViewClicked'");
    target.lrBleRefresh = Utils.castView(view, R.id.lr_ble_refresh, "field 'lrBleRefresh'", LinearLayout.class);
    viewLrBleRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    // AutoSpreadListView comes from the library; the layout must declare that class under
    // lv_connected and lv_find.
    target.lvConnected = Utils.findRequiredViewAsType(source, R.id.lv_connected, "field 'lvConnected'", AutoSpreadListView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_ble_test, "field 'lrBleTest' and method 'onViewClicked'");
    target.lrBleTest = Utils.castView(view, R.id.lr_ble_test, "field 'lrBleTest'", LinearLayout.class);
    viewLrBleTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvFind = Utils.findRequiredViewAsType(source, R.id.lv_find, "field 'lvFind'", AutoSpreadListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleListActivity target = this.target;
    // A second unbind fails here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.ivBleRefresh = null;
    target.tvBleRefresh = null;
    target.lrBleRefresh = null;
    target.tvNodata = null;
    target.lvConnected = null;
    target.tvRight = null;
    target.lrBleTest = null;
    target.lvFind = null;
    target.scrollView = null;

    // Detaching the listeners stops the views from holding the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewLrBleRefresh.setOnClickListener(null);
    viewLrBleRefresh = null;
    viewLrBleTest.setOnClickListener(null);
    viewLrBleTest = null;
  }
}
