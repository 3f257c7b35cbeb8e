/*
 * Binds the single project-name text view of a project row into its holder, and unbind() sets it
 * back to null.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class HomeActivity$ItemProjectViewHolder_ViewBinding implements Unbinder {
  private HomeActivity.ItemProjectViewHolder target;

  @UiThread
  public HomeActivity$ItemProjectViewHolder_ViewBinding(HomeActivity.ItemProjectViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if tv_project_name is absent under source or is not a TextView.
    target.mTvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'mTvProjectName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity.ItemProjectViewHolder target = this.target;
    // A repeat call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProjectName = null;
  }
}
