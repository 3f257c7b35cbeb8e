/*
 * Binds the ten views of the filter popup's holder by id: an icon and a clickable row for each of
 * five options. The constructor fills the fields and unbind clears them. Unbinding a second time
 * throws.
 */
package com.garreno.ui.popwindow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class ShowSxPopWindow$ViewHolder_ViewBinding implements Unbinder {
  private ShowSxPopWindow.ViewHolder target;

  @UiThread
  public ShowSxPopWindow$ViewHolder_ViewBinding(ShowSxPopWindow.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field text in its message, when the id is missing or the
    // view is not of the requested class; fields assigned before a failing lookup remain set.
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    target.lrAll = Utils.findRequiredViewAsType(source, R.id.lr_all, "field 'lrAll'", LinearLayout.class);
    target.ivWrite = Utils.findRequiredViewAsType(source, R.id.iv_write, "field 'ivWrite'", ImageView.class);
    target.lrWrite = Utils.findRequiredViewAsType(source, R.id.lr_write, "field 'lrWrite'", LinearLayout.class);
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
    target.lrRead = Utils.findRequiredViewAsType(source, R.id.lr_read, "field 'lrRead'", LinearLayout.class);
    target.ivReview = Utils.findRequiredViewAsType(source, R.id.iv_review, "field 'ivReview'", ImageView.class);
    target.lrReview = Utils.findRequiredViewAsType(source, R.id.lr_review, "field 'lrReview'", LinearLayout.class);
    target.ivBook = Utils.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", ImageView.class);
    target.lrBook = Utils.findRequiredViewAsType(source, R.id.lr_book, "field 'lrBook'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowSxPopWindow.ViewHolder target = this.target;
    // target is cleared below before the fields, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.ivAll = null;
    target.lrAll = null;
    target.ivWrite = null;
    target.lrWrite = null;
    target.ivRead = null;
    target.lrRead = null;
    target.ivReview = null;
    target.lrReview = null;
    target.ivBook = null;
    target.lrBook = null;
  }
}
