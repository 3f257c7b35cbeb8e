/*
 * Connects the list activity's view fields to views found by resource id under a root view, and
 * clears them again. The one-argument constructor passes the window's decor view as the root to
 * the two-argument one. Each lookup goes through findRequiredViewAsType, which fails and names the
 * quoted field if the id is absent or the view has another type. unbind() drops the stored target
 * before nulling the seven fields, so it can run only once per binding.
 */
package com.garreno.app.edm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garreno.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExperimentEditListActivity_ViewBinding implements Unbinder {

    /**
     * Set from construction until unbind(), then null; a null here is how a repeated unbind() is
     * detected.
     */
    private ExperimentEditListActivity target;

    @UiThread
    public ExperimentEditListActivity_ViewBinding(ExperimentEditListActivity target) {
        // Searches the whole window's decor view, so setContentView must already have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExperimentEditListActivity_ViewBinding(ExperimentEditListActivity target, View source) {
        this.target = target;

        target.mLvCompoundWikiInfo = Utils.findRequiredViewAsType(source, R.id.lv_compound_wiki_info,
                "field 'mLvCompoundWikiInfo'", ListView.class);
        target.mSrlCompoundWikiInfo = Utils.findRequiredViewAsType(source,R.id.srl_compound_wiki_info,
                "field 'mSrlCompoundWikiInfo'", SmartRefreshLayout.class);
        target.mTvTitlebarMiddleTextview= Utils.findRequiredViewAsType(source,R.id.tv_titlebar_middle_textview,
                "field 'mTvTitlebarMiddleTextview'", TextView.class);
        target.mPbExperimentPreview=Utils.findRequiredViewAsType(source,R.id.pb_experiment_preview,
                "field 'mPbExperimentPreview'",ProgressBar.class);
        // The lookup id and the field name differ; the quoted string only feeds the error message,
        // so the id is what must match the layout.
        target.mWvExperimentApprove=Utils.findRequiredViewAsType(source,R.id.wb_experiment_preview,
                "field 'mWvExperimentApprove'",WebView.class);
        target.mTvTitlebarRightTextview=Utils.findRequiredViewAsType(source,R.id.tv_titlebar_right_textview,
                "field 'mTvTitlebarRightTextview'",TextView.class);
        target.tvToReview=Utils.findRequiredViewAsType(source,R.id.tv_to_review,
                "field 'tvToReview'",TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExperimentEditListActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvCompoundWikiInfo = null;
        target.mSrlCompoundWikiInfo = null;
        target.mTvTitlebarMiddleTextview=null;
        target.mPbExperimentPreview=null;
        target.mWvExperimentApprove=null;
        target.mTvTitlebarRightTextview=null;
        target.tvToReview=null;

    }
}
