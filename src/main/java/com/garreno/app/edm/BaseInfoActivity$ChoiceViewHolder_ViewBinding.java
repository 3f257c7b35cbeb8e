/*
 * Copies the title, conclusion and clear-icon views of one conclusion row into a ChoiceViewHolder,
 * and unbind nulls those fields again; ButterKnife.bind in the holder's constructor finds this
 * class by its name.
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

public class BaseInfoActivity$ChoiceViewHolder_ViewBinding implements Unbinder {
  private BaseInfoActivity.ChoiceViewHolder target;

  @UiThread
  public BaseInfoActivity$ChoiceViewHolder_ViewBinding(BaseInfoActivity.ChoiceViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type; the quoted
    // text only names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.textConclusion = Utils.findRequiredViewAsType(source, R.id.text_conclusion, "field 'textConclusion'", TextView.class);
    target.imgClean = Utils.findRequiredViewAsType(source, R.id.img_clean, "field 'imgClean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInfoActivity.ChoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.textConclusion = null;
    target.imgClean = null;
  }
}
