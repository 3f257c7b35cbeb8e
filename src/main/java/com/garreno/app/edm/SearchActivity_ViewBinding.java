/*
 * Binds SearchActivity's search field, search button, search bar layout and tag layout, and routes
 * clicks on tv_do and tv_clear to the activity's onViewClicked. Both clickable views are saved in
 * fields so unbind() can detach their listeners after nulling the activity's fields.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.garreno.ui.TagLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View tvDoView;

  private View tvClearView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etExperimentSearch = Utils.findRequiredViewAsType(source, R.id.et_experiment_search, "field 'etExperimentSearch'", EditText.class);
    // tv_do is both a field and a click target, so it is found once, cast to TextView and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.tv_do, "field 'tvDo' and method 'onViewClicked'");
    target.tvDo = Utils.castView(view, R.id.tv_do, "field 'tvDo'", TextView.class);
    tvDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lrSearch = Utils.findRequiredViewAsType(source, R.id.lr_search, "field 'lrSearch'", LinearLayout.class);
    target.lrTag = Utils.findRequiredViewAsType(source, R.id.lr_tag, "field 'lrTag'", TagLayout.class);
    // tv_clear is bound only for its click. The view is required, but the activity gets no field
    // for it, so it is reachable only through tvClearView.
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onViewClicked'");
    tvClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass the clicked view, so the single handler receives either tv_do or
        // tv_clear.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etExperimentSearch = null;
    target.tvDo = null;
    target.lrSearch = null;
    target.lrTag = null;

    tvDoView.setOnClickListener(null);
    tvDoView = null;
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}
