/*
 * Binds the pop-up holder's ListView and title TextView from the source view and nulls both on
 * unbind, which can run only once.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

/**
 * Binds the materiel pop-up's list and title.
 */
public class ExperimentPageActivity$ShowMaterielListPopWindow$ViewHolder_ViewBinding implements Unbinder {
  private ExperimentPageActivity.ShowMaterielListPopWindow.ViewHolder target;

  @UiThread
  public ExperimentPageActivity$ShowMaterielListPopWindow$ViewHolder_ViewBinding(ExperimentPageActivity.ShowMaterielListPopWindow.ViewHolder target, View source) {
    this.target = target;

    target.lvPop = Utils.findRequiredViewAsType(source, R.id.lv_pop, "field 'lvPop'", ListView.class);
    // BleListActivity's binding also uses the id tv_title, but this lookup searches only under
    // source, so it finds this pop-up's view.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperimentPageActivity.ShowMaterielListPopWindow.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPop = null;
    target.tv_title = null;
  }
}
