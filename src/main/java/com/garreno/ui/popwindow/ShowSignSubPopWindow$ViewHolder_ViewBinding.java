/*
 * Binds the five views of the sign popup's holder by resource id from an inflated layout. The
 * constructor fills the holder's fields and unbind clears them again. Each instance can unbind
 * only once.
 */
package com.garreno.ui.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.garreno.ui.ClearEditText;

public class ShowSignSubPopWindow$ViewHolder_ViewBinding implements Unbinder {
  private ShowSignSubPopWindow.ViewHolder target;

  @UiThread
  public ShowSignSubPopWindow$ViewHolder_ViewBinding(ShowSignSubPopWindow.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field text in its message, if the id is
    // absent or the view is of another type; fields assigned before a failing lookup stay set.
    target.edtConfirmPsw = Utils.findRequiredViewAsType(source, R.id.edt_confirm_psw, "field 'edtConfirmPsw'", EditText.class);
    target.edtComment = Utils.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", ClearEditText.class);
    target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tv_person, "field 'tvPerson'", TextView.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.tv_yes, "field 'tvYes'", TextView.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'tvNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSignSubPopWindow.ViewHolder target = this.target;
    // Nulling target first makes unbind single-use, so a second call throws here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtConfirmPsw = null;
    target.edtComment = null;
    target.tvPerson = null;
    target.tvYes = null;
    target.tvNo = null;
  }
}
