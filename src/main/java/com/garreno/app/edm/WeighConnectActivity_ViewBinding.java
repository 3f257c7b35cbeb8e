/*
 * Binds WeighConnectActivity's annotated fields to views found under a root view and sends clicks
 * on tv_back, lr_ble, lr_net and lr_null to onViewClicked. The one-argument constructor uses the
 * activity's decor view as that root. Each clickable view is also kept in a private field so that
 * unbind can remove its listener after clearing the activity's fields. A second unbind throws
 * IllegalStateException.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class WeighConnectActivity_ViewBinding implements Unbinder {
  private WeighConnectActivity target;

  /**
   * These four private fields keep the clickable views, so their listeners can be detached even
   * after the activity's own fields are nulled.
   */
  private View view2131297912;

  private View view2131296965;

  private View view2131296974;

  private View view2131296975;

  @UiThread
  public WeighConnectActivity_ViewBinding(WeighConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeighConnectActivity_ViewBinding(final WeighConnectActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws when the id is absent, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", ImageView.class);
    view2131297912 = view;
    // The debouncing listener drops rapid repeated clicks before it hands the view to
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields get no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvCBle = Utils.findRequiredViewAsType(source, R.id.tv_c_ble, "field 'tvCBle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_ble, "field 'lrBle' and method 'onViewClicked'");
    target.lrBle = Utils.castView(view, R.id.lr_ble, "field 'lrBle'", LinearLayout.class);
    view2131296965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCNet = Utils.findRequiredViewAsType(source, R.id.tv_c_net, "field 'tvCNet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_net, "field 'lrNet' and method 'onViewClicked'");
    target.lrNet = Utils.castView(view, R.id.lr_net, "field 'lrNet'", LinearLayout.class);
    view2131296974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCNull = Utils.findRequiredViewAsType(source, R.id.tv_c_null, "field 'tvCNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lr_null, "field 'lrNul' and method 'onViewClicked'");
    target.lrNul = Utils.castView(view, R.id.lr_null, "field 'lrNul'", LinearLayout.class);
    view2131296975 = view;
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
    // The target is cleared before anything else, so a repeated unbind reaches the exception
    // instead of nulling fields twice.
    WeighConnectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvCBle = null;
    target.lrBle = null;
    target.tvCNet = null;
    target.lrNet = null;
    target.tvCNull = null;
    target.lrNul = null;

    // Removing the listeners breaks the link from each view back to the activity through the
    // anonymous listener.
    view2131297912.setOnClickListener(null);
    view2131297912 = null;
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296974.setOnClickListener(null);
    view2131296974 = null;
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
  }
}
