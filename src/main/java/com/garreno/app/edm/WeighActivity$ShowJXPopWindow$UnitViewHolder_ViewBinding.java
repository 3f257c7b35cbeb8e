/*
 * Looks up the row's TextView by R.id.tv in the given source view and stores it on the holder.
 * unbind clears that field and this binding's own target, so a second unbind throws
 * IllegalStateException.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

/**
 * Binds the text of one reading-type row.
 */
public class WeighActivity$ShowJXPopWindow$UnitViewHolder_ViewBinding implements Unbinder {
  private WeighActivity.ShowJXPopWindow.UnitViewHolder target;

  @UiThread
  public WeighActivity$ShowJXPopWindow$UnitViewHolder_ViewBinding(
      WeighActivity.ShowJXPopWindow.UnitViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so the row
    // layout must contain it.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeighActivity.ShowJXPopWindow.UnitViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
