/*
 * Fills the popup holder's ListView (lv_pop) and TextView (tv_close) from the source view at
 * construction. unbind nulls both and this binding's own target, so calling it twice throws.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

/**
 * Binds the reading-type popup's list and close button.
 */
public class WeighActivity$ShowJXPopWindow$ViewHolder_ViewBinding implements Unbinder {
  private WeighActivity.ShowJXPopWindow.ViewHolder target;

  @UiThread
  public WeighActivity$ShowJXPopWindow$ViewHolder_ViewBinding(
      WeighActivity.ShowJXPopWindow.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or has another type, so the
    // popup layout must define both ids with these widget types.
    target.lvPop = Utils.findRequiredViewAsType(source, R.id.lv_pop, "field 'lvPop'", ListView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeighActivity.ShowJXPopWindow.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPop = null;
    target.tvClose = null;
  }
}
