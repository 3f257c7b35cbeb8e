/*
 * Lets a logged-in user change their password. It checks the three fields in order, applies the
 * strong-password pattern stored as PwdInfo at login, and sends the request with the account id
 * from UseInfoBean. On success it clears the login state and returns to LoginActivity, where the
 * user signs in again.
 */
package com.garreno.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garreno.activity.EdmApplication;
import com.garreno.bean.ModifyPswBean;
import com.garreno.bean.PwdInfoBean;
import com.garreno.bean.RequestBean;
import com.garreno.bean.UseInfoBean;
import com.garreno.net.APIInterface;
import com.garreno.net.EdmServices;
import com.garreno.net.ServerGenerator;
import com.garreno.util.SPUtil;

import retrofit2.Call;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.T;

//修改密码
public class ModifyPasswordActivity extends BaseActivity implements retrofit2.Callback {
    @BindView(R.id.et_old_pwd)
    EditText mEtOldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEtNewPwd;
    @BindView(R.id.et_new_pwd_again)
    EditText mEtNewPwdAgain;
    EdmApplication app;
    EdmServices edmService;
    Call<ModifyPswBean> mModifyPwdCall;
    private String newPwdString;
    /**
     * Read once from SPUtil in initView1. It is null when the login response had no PwdInfo, which
     * turns the strong check off.
     */
    private PwdInfoBean pwdInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView, because it looks up the fields in the inflated
        // layout.
        ButterKnife.bind(this);

        initView1();
        initEvent1();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    public void initView1() {
        app = (EdmApplication) getApplication();
        pwdInfoBean= (PwdInfoBean) SPUtil.getObject("PwdInfo");
    }

    public void initEvent1() {
    }

    /**
     * Each check stops at the first failure with its own toast: empty old, empty new, empty
     * repeat, mismatch, new equal to old, then the strong rule.
     */
    public void updatePassword() {
        String oldPwd = mEtOldPwd.getText().toString();
        newPwdString = mEtNewPwd.getText().toString();
        String newPwdAgain = mEtNewPwdAgain.getText().toString();
        if (TextUtils.isEmpty(oldPwd)) {
            T.s(getString(R.string.ModifyPasswordActivity1));
            return;
        }
        if (TextUtils.isEmpty(newPwdString)) {
            T.s(getString(R.string.ModifyPasswordActivity2));
            return;
        }
        if (TextUtils.isEmpty(newPwdAgain)) {
            T.s(getString(R.string.ModifyPasswordActivity3));
            return;
        }
        if (!newPwdString.equals(newPwdAgain)) {
            T.s(getString(R.string.ModifyPasswordActivity4));
            return;
        }
        if (newPwdString.equals(oldPwd)) {
            T.s(getString(R.string.ModifyPasswordActivity5));
            return;
        }

        //强密码校验
        if (pwdInfoBean!=null && pwdInfoBean.isIsStrongCheck() && !newPwdAgain.matches(pwdInfoBean.getStrongRule())){
            T.s(getString(R.string.ModifyPasswordActivity6));
            return;
        }
        showProgressDialog(getString(R.string.process_in_progress));

        RequestBean bean = new RequestBean();
        bean.setAccountId(UseInfoBean.AccountInfoBean.ID + "");
        // Only the old password passes through getMd5; the new one is sent as typed.
        bean.setOldPassword(EdmServices.getMd5(oldPwd));
        bean.setNewPassword(newPwdString);
        mModifyPwdCall = APIInterface.getAuthAPIInterface().modifyPwd(bean);
        mModifyPwdCall.enqueue(this);
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this)
                .setMiddleTitleTextView(getString(R.string.ModifyPasswordActivity7))
                .withLeftArrowShowDefault()
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    @OnClick(R.id.rl_submit)
    public void onViewClicked() {
        updatePassword();
    }

    @Override
    public void onResponse(Call call, Response response) {
        dismissProgressDialog();
        ModifyPswBean modifyPswBean = (ModifyPswBean) response.body();
        if (modifyPswBean != null && modifyPswBean.getCode()==100){
            T.s(getString(R.string.ModifyPasswordActivity8));
            // CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the stack, removes the
            // screens above it and delivers this intent to it.
            this.intent = new Intent(this, LoginActivity.class);
            this.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            Bundle bundle = new Bundle();
            bundle.putString("type", "1");
            this.intent.putExtras(bundle);
            startActivity(this.intent);
            // Login state is reset after LoginActivity is started, and this screen then finishes.
            ServerGenerator.setPreviousTimeMillis(0);
            UseInfoBean.isLogin = false;
            SPUtil.clearAll();
            finish();
        } else if (modifyPswBean != null) {
            T.s(modifyPswBean.getMessage());

        } else {
            T.s(R.string.net_error);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        dismissProgressDialog();
        T.s(t.getMessage());
    }
}
