/*
 * Runs a two-stage password reset screen: the user first requests an SMS code for a phone number,
 * then submits that code with a new password. Tapping the code link checks the number locally and
 * asks the auth API whether the mobile passes its check. The SMS send is chained from the shared
 * callback and only starts when that reply is "true". Submitting checks all three fields locally
 * before sending the reset request, and a reply code of 100 closes the screen. All three Retrofit
 * calls report back to this activity, which tells them apart by the stored call fields.
 */
package com.garreno.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garreno.activity.EdmApplication;
import com.garreno.bean.AuthBean;
import com.garreno.bean.AuthResultBean;
import com.garreno.bean.ModifyPswBean;
import com.garreno.bean.RequestBean;
import com.garreno.net.APIInterface;
import com.garreno.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.CommonOperationUtil;
import zuo.biao.library.util.T;

/**
 * 忘记密码页面
 */

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener,Callback {

    RelativeLayout forgetsubmit;
    EditText mEtPhoneNum,mEtVerifyCode,mEtNewPwd;
    TextView txtSubT,txtVerCode;
    EdmApplication app;
    /**
     * Each field is overwritten whenever a new request of its kind is enqueued, so it always holds
     * the latest call of that kind.
     */
    Call<AuthResultBean> mVerifyMobileCall;
    Call<AuthBean> mSendSMSCall;
    Call<ModifyPswBean> mResetPwdCall;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        // initView must run before initEvent, because initEvent attaches listeners to the views
        // that initView looks up.
        initView();
        initEvent();
    }

    @Override public Activity getActivity() {
        return this;
    }

    @Override public void onClick(View view) {
        // Only the submit area and the code link are registered, so any other id falls through the
        // switch and is ignored.
        switch (view.getId()){
            case R.id.forgetsubmit:
                forgetPassWordSubmit();
                break;
            case R.id.tv_get_verify_code:
                verifyMobile();
                break;
        }
    }

    @Override public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.forget_psw))
                .withLeftArrowShowDefault().setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override public void initView() {
        forgetsubmit = (RelativeLayout)findViewById(R.id.forgetsubmit);
        mEtPhoneNum = (EditText)findViewById(R.id.et_phonenum);
        mEtVerifyCode = (EditText)findViewById(R.id.et_verify_code);
        mEtNewPwd = (EditText)findViewById(R.id.et_new_pwd);
        txtSubT = (TextView)findViewById(R.id.forgetsubmittext);
        txtSubT.setTextColor(CommonOperationUtil.getColor(R.color.white));
        txtVerCode = (TextView)findViewById(R.id.tv_get_verify_code);
        app = (EdmApplication)getApplication();
    }

    @Override public void initEvent() {
        forgetsubmit.setOnClickListener(this);
        txtVerCode.setOnClickListener(this);
    }

    public void forgetPassWordSubmit(){
        String phoneNum = mEtPhoneNum.getText().toString();
        String verCode = mEtVerifyCode.getText().toString();
        String psw = mEtNewPwd.getText().toString();

        // The checks run in order, and the first one that fails shows its message and returns
        // before any request is built.
        if (phoneNum.trim().length() == 0) {
            T.s(getString(R.string.ForgetPasswordActivity4));
            return;
        }
        if (verCode.trim().length() == 0) {
            T.s( getString(R.string.ForgetPasswordActivity1));
            return;
        }
        // A code of five characters, such as "12345", stops here. Length is measured after
        // trimming, while the untrimmed text is what gets sent.
        if (verCode.trim().length() < 6 ) {
            T.s( getString(R.string.ForgetPasswordActivity2));
            return;
        }
        // The new password must be at least six characters once trimmed, but it is sent as typed.
        if (psw.trim().length() < 6 ) {
            T.s( getString(R.string.ForgetPasswordActivity3));
            return;
        }

        RequestBean params = new RequestBean();
        params.setAccount(phoneNum);
        params.setVerificationCode(verCode);
        params.setNewPassword(psw);
        mResetPwdCall = APIInterface.getAuthAPIInterface().resetPwd(params);
        mResetPwdCall.enqueue(this);
    }

    public void verifyMobile(){
        String phoneNum = mEtPhoneNum.getText().toString();
        if (phoneNum.trim().length() == 0) {
            T.s(getString(R.string.ForgetPasswordActivity4));
            return;
        }
        // The number is checked twice: first for emptiness, then for format by
        // Utils.isMobileNumber. Only a number passing both reaches the network.
        if (!Utils.isMobileNumber(phoneNum)) {
            T.s(getString(R.string.ForgetPasswordActivity5));
            return;
        }
        RequestBean params = new RequestBean();
        params.setAccount(phoneNum);
        mVerifyMobileCall = APIInterface.getAuthAPIInterface().checkMobile(params);
        mVerifyMobileCall.enqueue(this);
    }


    /**
     * All three requests share this callback, and a reply is matched by identity to the call
     * stored last. A reply to an earlier call of the same kind that was since replaced matches no
     * branch and is dropped. A reply with no body (an HTTP error) shows the network error.
     */
    @Override public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            T.s(R.string.net_error);
        } else if (call == mVerifyMobileCall){
            AuthResultBean result = (AuthResultBean)response.body();
            // The comparison ignores case, so "TRUE" also starts the SMS send. Any other value
            // shows the server's message instead.
            if (result.getResponse().equalsIgnoreCase("true")){
                RequestBean params = new RequestBean();
                // The phone field is read again when the reply arrives. If the user edits it
                // between the tap and the reply, the SMS goes to the edited number.
                params.setAccount(mEtPhoneNum.getText().toString());
                params.setCheckType(2);
                mSendSMSCall = APIInterface.getAuthAPIInterface().sendSMS(params);
                mSendSMSCall.enqueue(this);
            }else{
                T.s(result.getMessage());
            }

        }else if(call == mSendSMSCall){
            AuthBean result = (AuthBean)response.body();
            T.s(result.getMessage());
        }else if(call == mResetPwdCall){
            ModifyPswBean result = (ModifyPswBean)response.body();
            T.s(result.getMessage());
            // Any code other than 100 leaves the screen open, with the server's message already
            // shown.
            if (result.getCode() == 100){
                finish();
            }
        }
    }

    /**
     * A transport failure on any of the three calls only shows the throwable's message. In
     * particular, a failed mobile check never reaches the SMS send.
     */
    @Override public void onFailure(Call call, Throwable t) {
        T.s(t.getMessage());
    }

    @Override public void initData() {

    }
}
