/*
 * Shows an about screen with a back-arrow title bar and the app version. onCreate sets the layout
 * and binds the annotated view fields before running the three setup methods. The version text can
 * only be filled after binding. The base-class hooks initView, initData and initEvent are left
 * empty. The click handler closes the screen for the mback view.
 */
package com.garreno.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreno.util.Utils;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

    // 生命周期、onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cims_about);
        // Must come before iniData1, which writes into mTvVersion; before binding that field is
        // still null.
        ButterKnife.bind(this);

        initView1();
        initEvent1();
        iniData1();
    }

    // 初始化

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.AboutActivity1))
                .withLeftArrowShowDefault().setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void initView() {

    }
    public void initView1() {}

    @Override
    public void initData() {

    }


    @Override
    public void initEvent() {

    }
    public void initEvent1() {}

    // UI点击处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mback:
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void iniData1() {
        // Prefixes the version from Utils.getVersion with a string resource.
        mTvVersion.setText(getString(R.string.AboutActivity2)+ Utils.getVersion(this));
    }


    @BindView(R.id.tv_version)
    TextView mTvVersion;
}
