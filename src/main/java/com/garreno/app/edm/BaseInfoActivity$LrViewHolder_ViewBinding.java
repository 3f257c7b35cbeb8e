/*
 * Fills the label and input of a form row's LrViewHolder from its inflated view and clears them on
 * unbind; a second unbind throws because target is already null.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.garreno.ui.ClearEditText;

public class BaseInfoActivity$LrViewHolder_ViewBinding implements Unbinder {
  private BaseInfoActivity.LrViewHolder target;

  @UiThread
  public BaseInfoActivity$LrViewHolder_ViewBinding(BaseInfoActivity.LrViewHolder target, View source) {
    this.target = target;

    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    // Here edt must be a ClearEditText, since the activity sets showNumber and calls
    // setClearIconVisible on it.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt, "field 'editText'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoActivity.LrViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.editText = null;
  }
}
