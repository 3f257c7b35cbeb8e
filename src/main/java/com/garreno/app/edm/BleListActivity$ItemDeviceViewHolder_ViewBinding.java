/*
 * Wires the three text views of a remembered-device row holder to the views of an inflated row,
 * and releases them again. The constructor looks up each view by id and fails if one is missing;
 * unbind clears all three references.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class BleListActivity$ItemDeviceViewHolder_ViewBinding implements Unbinder {
  private BleListActivity.ItemDeviceViewHolder target;

  @UiThread
  public BleListActivity$ItemDeviceViewHolder_ViewBinding(BleListActivity.ItemDeviceViewHolder target,
      View source) {
    this.target = target;

    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BleListActivity.ItemDeviceViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.tvStatus = null;
    target.tvTitle = null;
  }
}
