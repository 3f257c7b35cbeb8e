/*
 * Wires the preview activity's title text, progress bar, web view and sign button to views found
 * by id under a root view, and nulls them again in unbind(). The one-argument constructor searches
 * the window's decor view, so setContentView must run first. A missing or wrongly typed view fails
 * with the quoted field name. unbind() throws if called a second time, because it clears the
 * stored target first.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;

public class ExperimentEditListPreivewActivity_ViewBinding implements Unbinder {

    private ExperimentEditListPreivewActivity target;

    @UiThread
    public ExperimentEditListPreivewActivity_ViewBinding(ExperimentEditListPreivewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExperimentEditListPreivewActivity_ViewBinding(ExperimentEditListPreivewActivity target, View source) {
        this.target = target;

        target.mTvTitlebarMiddleTextview= Utils.findRequiredViewAsType(source,R.id.tv_titlebar_middle_textview,
                "field 'mTvTitlebarMiddleTextview'", TextView.class);
        target.mPbExperimentPreview=Utils.findRequiredViewAsType(source,R.id.pb_experiment_preview,
                "field 'mPbExperimentPreview'",ProgressBar.class);
        target.mWvExperimentApprove=Utils.findRequiredViewAsType(source,R.id.wb_experiment_preview,
                "field 'mWvExperimentApprove'",WebView.class);
        // The sign button is required too, so the preview layout must contain iv_sign even when
        // the flag hides the feature.
        target.ivSign=Utils.findRequiredViewAsType(source,R.id.iv_sign,
                "field 'ivSign'",ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExperimentEditListPreivewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitlebarMiddleTextview=null;
        target.mPbExperimentPreview=null;
        target.mWvExperimentApprove=null;
        target.ivSign=null;

    }
}
