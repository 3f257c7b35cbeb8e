/*
 * Shows the static activity_call_us layout under a title bar whose back arrow closes the screen.
 * It reads no extras and returns no result.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.os.Bundle;

import com.garreno.app.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;

/**
 * 帮助与反馈: tells the user where to get help.
 */
public class CallUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_us);
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.CallUsActivity1))
                .withLeftArrowShowDefault()
                .setLeftIconListener(v -> finish());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Nothing needs wiring, so these BaseActivity hooks stay empty.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }
}
