/*
 * Binds ModifyPasswordActivity's three password fields and its submit click, and unbind undoes
 * both. Each lookup throws if a required view is missing from the layout. The click reaches
 * onViewClicked through a DebouncingOnClickListener.
 */
package com.garreno.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Held so unbind can remove the submit listener.
   */
  private View view7f0900b3;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEtOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'mEtOldPwd'", EditText.class);
    target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
    target.mEtNewPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_new_pwd_again, "field 'mEtNewPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_submit, "method 'onViewClicked'");
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtOldPwd = null;
    target.mEtNewPwd = null;
    target.mEtNewPwdAgain = null;

    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
