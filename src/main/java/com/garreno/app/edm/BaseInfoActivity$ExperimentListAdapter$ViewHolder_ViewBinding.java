/*
 * Fills the label and input fields of the list adapter's ViewHolder from one inflated row, and
 * unbind clears them; a second unbind throws because target is already null.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class BaseInfoActivity$ExperimentListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaseInfoActivity.ExperimentListAdapter.ViewHolder target;

  @UiThread
  public BaseInfoActivity$ExperimentListAdapter$ViewHolder_ViewBinding(
      BaseInfoActivity.ExperimentListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    // The edt view must be an EditText or a subclass, otherwise the lookup throws.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoActivity.ExperimentListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.editText = null;
  }
}
