/*
 * Binds the footer holder's one text view and one image view from the given footer view, and
 * clears both in unbind().
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class HomeActivity$FootViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.FootViewHolder target;

  @UiThread
  public HomeActivity$FootViewHolder_ViewBinding(HomeActivity.FootViewHolder target, View source) {
    this.target = target;

    // Both ids are required; a missing one throws during construction.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity.FootViewHolder target = this.target;
    // A second unbind() ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.iv = null;
  }
}
