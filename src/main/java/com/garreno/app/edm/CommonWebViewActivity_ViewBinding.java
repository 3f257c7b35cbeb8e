/*
 * Connects CommonWebViewActivity's title TextView to its view in the layout and disconnects it
 * again. The constructor looks the view up by id under a root view, by default the activity's
 * decor view, and unbind nulls the field. unbind may run once; a second call throws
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

public class CommonWebViewActivity_ViewBinding implements Unbinder {
  private CommonWebViewActivity target;

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebViewActivity_ViewBinding(CommonWebViewActivity target, View source) {
    this.target = target;

    target.mTvTitlebarMiddleTextview = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_middle_textview, "field 'mTvTitlebarMiddleTextview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitlebarMiddleTextview = null;
  }
}
