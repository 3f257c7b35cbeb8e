/*
 * Lets the user choose between cloud and local server settings. isCloud is shared by initView, the
 * click handler and saveNet. initView loads the stored choice, which defaults to cloud, and ticks
 * the matching row. Tapping cloud only changes isCloud and the icons, and nothing is stored until
 * save is pressed. Tapping local opens LocalIPActivity for a result, and a successful result
 * closes this screen as well. Save stores the cloud choice if selected, then resets the server URL
 * and the Retrofit holders before closing.
 */
package com.garreno.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garreno.net.ServerGenerator;
import com.garreno.util.SPNetUtil;
import com.garreno.util.Utils;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.StatusBarLayout;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.KeyboardUtils;
import zuo.biao.library.util.T;

public class ConfigureIPActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configure_ip);

        // Binding has to happen before initView, which reads the bound image views and the right
        // title text.
        ButterKnife.bind(this);

        initView();
        initEvent();
    }


    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.ConfigureIPActivity1))
                .withLeftArrowShowDefault().setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public Activity getActivity() {
        return ConfigureIPActivity.this;
    }

    @Override
    public void initView() {
        // Defaults to true, so a first run with nothing stored shows cloud as ticked.
        isCloud = SPNetUtil.getBoolean("net_isCloud", true);
        if (isCloud) {
            imgCloud.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked));
            imgLocal.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
        } else {
            imgCloud.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
            imgLocal.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked));
        }
        // The right title-bar text is shown as the save button, and onViewClicked routes its taps
        // to saveNet.
        tvTitlebarRightTextview.setVisibility(View.VISIBLE);
        tvTitlebarRightTextview.setText(getString(R.string.save));

    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.lr_cloud, R.id.lr_local, R.id.tv_titlebar_right_textview})
    public void onViewClicked(View view) {
        // Runs for every handled tap, before the selected action.
        KeyboardUtils.hideSoftInput(getActivity());
        switch (view.getId()) {
            case R.id.lr_cloud:
                isCloud = true;
                imgCloud.setImageDrawable(getResources().getDrawable(R.drawable.icon_checked));
                imgLocal.setImageDrawable(getResources().getDrawable(R.drawable.icon_check));
                break;
            case R.id.lr_local:
                // Choosing local does not change isCloud or the icons here. The result is handled
                // in onActivityResult.
                Intent intent = new Intent(getActivity(), LocalIPActivity.class);
                startActivityForResult(intent, 1235);
                break;
            case R.id.tv_titlebar_right_textview:
                saveNet();
                break;
        }
    }

    private void saveNet() {
        // Nothing is written when isCloud is false. The toast, URL update and resets below still
        // run either way.
        if (isCloud) {
            SPNetUtil.putBoolean("net_isCloud", true);
            // Choosing cloud also clears the UseLocalAccount flag.
            SPNetUtil.putBoolean("UseLocalAccount", false);
        }
        T.s(getString(R.string.ConfigureIPActivity2));
        // These calls run after the preferences are written, so any of them that read the stored
        // settings get the new values.
        Utils.setCustomServerURL();
        ServerGenerator.resetAuthRetrofit();
        ServerGenerator.resetServerRetrofit();
        ServerGenerator.resetIdServerRetrofit();
        ServerGenerator.resetCimsServerRetrofit();
        // Sets the stored timestamp in ServerGenerator back to zero as part of the reset.
        ServerGenerator.setPreviousTimeMillis(0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1235 with RESULT_OK closes this screen. A cancelled local setup leaves it
        // open with the earlier choice.
        if(resultCode == RESULT_OK && requestCode==1235){
            finish();
        }

    }

    @BindView(R.id.sb_titlebar_statusbar)
    StatusBarLayout sbTitlebarStatusbar;
    @BindView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @BindView(R.id.iv_titlebar_left_default_arrow)
    ImageView ivTitlebarLeftDefaultArrow;
    @BindView(R.id.tv_titlebar_left_textview)
    TextView tvTitlebarLeftTextview;
    @BindView(R.id.ll_titlebar_left_root)
    LinearLayout llTitlebarLeftRoot;
    @BindView(R.id.tv_titlebar_middle_textview)
    TextView tvTitlebarMiddleTextview;
    @BindView(R.id.tv_left_switcher)
    TextView tvLeftSwitcher;
    @BindView(R.id.rl_left_switcher)
    RelativeLayout rlLeftSwitcher;
    @BindView(R.id.tv_right_switcher)
    TextView tvRightSwitcher;
    @BindView(R.id.rl_right_switcher)
    RelativeLayout rlRightSwitcher;
    @BindView(R.id.ll_titlebar_layout_switcher)
    LinearLayout llTitlebarLayoutSwitcher;
    @BindView(R.id.sv_actionbar_search)
    SearchView svActionbarSearch;
    @BindView(R.id.rl_actionbar_search)
    RelativeLayout rlActionbarSearch;
    @BindView(R.id.tv_titlebar_right_iconfont)
    TextView tvTitlebarRightIconfont;
    @BindView(R.id.tv_titlebar_right_textview)
    TextView tvTitlebarRightTextview;
    @BindView(R.id.iv_titlebar_right_default_save)
    ImageView ivTitlebarRightDefaultSave;
    @BindView(R.id.ll_titlebar_right_root)
    LinearLayout llTitlebarRightRoot;
    @BindView(R.id.iv_titlebar_right_indicator_msg)
    ImageView ivTitlebarRightIndicatorMsg;
    @BindView(R.id.rl_titlebar_relative_layout_container)
    RelativeLayout rlTitlebarRelativeLayoutContainer;
    @BindView(R.id.pb_titlebar_bottom_progressbar)
    ProgressBar pbTitlebarBottomProgressbar;
    @BindView(R.id.root_title_bar_builder)
    LinearLayout rootTitleBarBuilder;
    @BindView(R.id.lr_cloud)
    LinearLayout lrCloud;
    @BindView(R.id.lr_local)
    LinearLayout lrLocal;
    @BindView(R.id.img_cloud)
    ImageView imgCloud;
    @BindView(R.id.img_local)
    ImageView imgLocal;
    /**
     * Holds false until initView loads the stored value.
     */
    boolean isCloud;
}
