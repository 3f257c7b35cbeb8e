/*
 * Reads the profile entirely from static UseInfoBean fields in onCreate, so it shows whatever was
 * stored there at that moment and is not refreshed later. ButterKnife fills the annotated fields
 * and routes taps on three rows to onViewClicked. The exit row leads to showOutDialog, whose
 * confirm button ties together LoginActivity, the static HomeActivity.instance, ServerGenerator,
 * UseInfoBean and SPUtil.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garreno.app.AboutActivity;
import com.garreno.app.LoginActivity;
import com.garreno.app.ModifyPasswordActivity;
import com.garreno.app.R;
import com.garreno.bean.UseInfoBean;
import com.garreno.net.ServerGenerator;
import com.garreno.util.SPUtil;
import com.garreno.util.Utils;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;

/**
 * 个人信息: the signed-in user's profile, with change password, about and log out.
 */
public class MyInfoActivity extends BaseActivity {
    @BindView(R.id.civ_icon)
    ImageView mCivIcon;
    @BindView(R.id.rl_header)
    RelativeLayout mRlHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.tv_dept)
    TextView mTvDept;
    @BindView(R.id.rl_modifypwd)
    RelativeLayout mRlModifypwd;
    @BindView(R.id.rl_about)
    RelativeLayout mRlAbout;
    @BindView(R.id.rl_exit)
    RelativeLayout mRlExit;
    @BindView(R.id.tv_last_login_time)
    TextView mTvLastLoginTime;
    @BindView(R.id.tv_register_time)
    TextView mTvRegisterTime;
    /**
     * Kept in a field so the dialog's button lambdas can cancel the dialog they belong to. It is
     * reassigned on each showOutDialog call.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        // Must follow setContentView, since the @BindView ids are looked up in the content just
        // set.
        ButterKnife.bind(this);
        // If the photo request fails, Glide shows the defaults drawable instead.
        Glide.with(this)
                .load(Utils.getHeadPic(UseInfoBean.AccountInfoBean.Photo))
                .apply(new RequestOptions().error(R.drawable.defaults))
                .into(mCivIcon);
        mTvName.setText(UseInfoBean.AccountInfoBean.RealName);
        mTvDept.setText(UseInfoBean.OrgName);
        mTvLastLoginTime.setText(UseInfoBean.AccountInfoBean.LastLoginTime);
        mTvRegisterTime.setText(UseInfoBean.AccountInfoBean.RegTime);
    }

    /**
     * Ids not listed here, such as rl_header and rl_name, get no click handling.
     */
    @OnClick({R.id.rl_modifypwd, R.id.rl_about, R.id.rl_exit})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_modifypwd:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
            case R.id.rl_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_exit:
                showOutDialog();
                break;
        }
    }

    /**
     * The same log-out as the home page's: back to login, session and saved data cleared.
     */
    private void showOutDialog() {
        alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        // show() comes before setting the window's content, since AlertDialog installs its own
        // layout when first shown and would otherwise replace dialog_default.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        ((TextView) window.findViewById(R.id.tv_dialogtitle)).setText(getString(R.string.BleListActivity9));
        ((TextView) window.findViewById(R.id.tv_msg)).setText(getString(R.string.is_out));
        window.findViewById(R.id.cancel).setOnClickListener(v -> alertDialog.cancel());
        // The confirm button runs these steps in order: dismiss the dialog, start LoginActivity,
        // set ServerGenerator's previous time to 0, finish HomeActivity, mark the user as logged
        // out, clear SPUtil, then finish this page.
        window.findViewById(R.id.yes).setOnClickListener(v -> {
            alertDialog.cancel();
            Intent intent = new Intent(this, LoginActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, a LoginActivity already in the task is brought
            // forward with everything above it closed. It receives this intent through onNewIntent
            // instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", "1");
            startActivity(intent);
            ServerGenerator.setPreviousTimeMillis(0);
            // Null-checked because the static reference may be unset.
            if (HomeActivity.instance != null) {
                HomeActivity.instance.finish();
            }
            UseInfoBean.isLogin = false;
            SPUtil.clearAll();
            finish();
        });
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.MyInfoActivity1))
                .withLeftArrowShowDefault()
                .setLeftIconListener(v -> finish());
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * initView, initData and initEvent stay empty; all setup is done in onCreate.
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
