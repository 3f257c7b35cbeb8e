/*
 * Registers a new account through three server calls, with this activity serving as the Retrofit
 * callback for every one of them. The send-code button asks the server to check the phone number,
 * and only a "false" answer makes onResponse go on to request an SMS code. The title bar's right
 * icon validates the whole form and sends the registration. All replies arrive in the same
 * onResponse and onFailure, which tell them apart by comparing the call with the one stored in
 * each field. Each request opens a progress dialog that the callback closes.
 */
package com.garreno.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.garreno.activity.EdmApplication;
import com.garreno.bean.AuthBean;
import com.garreno.bean.AuthResultBean;
import com.garreno.bean.ModifyPswBean;
import com.garreno.bean.RequestBean;
import com.garreno.net.APIInterface;
import com.garreno.util.Utils;

import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.T;

public class RegisterActivity extends BaseActivity  implements OnClickListener,Callback {
    public static boolean isMailAddress(String email) {
        String regex = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        return Pattern.matches(regex, email);
    }
    /**
     * Matches eleven characters in all: 13, 14 or 17 plus any digit, 15 plus a digit other than 4,
     * or 18 plus a character from [0,5-9], then exactly eight digits; "13812345678" passes and
     * "15412345678" fails.
     */
    public static boolean isMobilePhoneNumber(String telNumber) {
        String regex = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        return Pattern.matches(regex, telNumber);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, or every findViewById there returns null;
        // initEvent runs after initView because it uses btnVerCode.
        setContentView(R.layout.activity_register);
        initView();
        initEvent();
    }

    @Override
    public void initTitleBar() {
        // The middle title and the right-hand label share one string resource; tapping the right
        // icon runs register(), and tapping the left icon finishes the activity.
        new TitleBarBuilder(this)
                .setMiddleTitleTextView(getString(R.string.RegisterActivity1))
                .withLeftArrowShowDefault()
                .setRightTextView(getString(R.string.RegisterActivity1))
                .setRightIconListener(new OnClickListener() {
                    public void onClick(View view) {
                        register();
                    }
                }).setLeftIconListener(new OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }
    EditText phone;
    @Override
    public void initView() {
        phone=(EditText)findViewById(R.id.et_phonenum);
        phone.setFocusable(true);
        phone.setFocusableInTouchMode(true);
        phone.requestFocus();
        vercode=(EditText)findViewById(R.id.et_verify_code);
        password=(EditText)findViewById(R.id.et_new_pwd);
        name=(EditText)findViewById(R.id.realnamename);
        email=(EditText)findViewById(R.id.regemail);
        btnVerCode=(TextView)findViewById(R.id.tv_send_code);
        app=(EdmApplication)getApplication();
    }
    EdmApplication app;
    EditText vercode;
    EditText password;
    EditText name;
    EditText email;

    TextView btnVerCode;
    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        btnVerCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code: //发送验证码
                verifyMobile();
                break;
            default:
                break;
        }
    }

    /**
     * The emptiness test trims the text, but the format check and the request both use the
     * untrimmed text; the server's reply is handled in the mVerifyMobileCall branch of onResponse.
     */
    public void verifyMobile(){
        String phonenum=phone.getText().toString();
        if(phonenum.trim().length()==0){
            T.s(getString(R.string.RegisterActivity2));
            return;
        }
        if(!Utils.isMobileNumber(phonenum)){
            T.s(getString(R.string.RegisterActivity3));
            return;
        }
        RequestBean request=new RequestBean();
        request.setAccount(phonenum);
        showProgressDialog(R.string.loading_in_progress);
        mVerifyMobileCall=APIInterface.getAuthAPIInterface().checkMobile(request);
        mVerifyMobileCall.enqueue(this);
    }
    /**
     * Checks run in a fixed order and stop at the first failure, each with its own message: phone
     * empty, phone format, code empty, email, code shorter than six, password shorter than six.
     * The real name is never checked. A code of "12345" passes the empty check but stops at the
     * length check.
     */
    public void register(){
        String phonenum=phone.getText().toString();
        String regemail=email.getText().toString();
        String newpassword=password.getText().toString();
        String vercodeval=vercode.getText().toString();
        String regname=name.getText().toString();
        if(phonenum.trim().length()==0){
            T.s(getString(R.string.RegisterActivity4));
            return;
        }
        if(!Utils.isMobileNumber(phonenum)){
            T.s(getString(R.string.RegisterActivity5));
            return;
        }
        if(vercodeval.trim().length()==0){
            T.s(getString(R.string.RegisterActivity6));
            return;
        }
        if(!isMailAddress(regemail)){
            T.s(getString(R.string.RegisterActivity7));
            return;
        }
        if(vercodeval.trim().length()<6){
            T.s(getString(R.string.RegisterActivity8));
            return;
        }
        if(newpassword.trim().length()<6){
            T.s(getString(R.string.RegisterActivity9));
            return;
        }
        RequestBean request=new RequestBean();
        request.setVerificationCode(vercodeval);
        request.setMobilePhone(phonenum);
        request.setEmail(regemail);
        request.setPassword(newpassword);
        request.setRealName(regname);
        showProgressDialog(R.string.loading_in_progress);
        mRegisterCall=APIInterface.getAuthAPIInterface().register(request);
        mRegisterCall.enqueue(this);
    }
    /**
     * onResponse compares incoming calls with these fields by reference. Each field must hold the
     * call that was enqueued last. A response from a call that has since been replaced matches no
     * branch, and only the dialog is dismissed. A response with no body (an HTTP error) shows the
     * network error.
     */
    Call<AuthResultBean> mVerifyMobileCall;
    Call<AuthBean> mSendSMSCall;
    Call<ModifyPswBean> mRegisterCall;
    @Override
    public void onResponse(retrofit2.Call call, Response response) {
        dismissProgressDialog();
        // Testing the body before any branch keeps the casts and getters below from running on
        // null.
        if(response.body()==null){
            T.s(R.string.net_error);
        }
        else if(call==mVerifyMobileCall) {
            AuthResultBean authBean=(AuthResultBean)response.body();
            // The SMS is requested only when the answer is "false" in any letter case; otherwise
            // the server's message is shown and no code is sent. The phone number is read again
            // from the field, so an edit made during the check decides where the code goes.
            if(authBean.getResponse().equalsIgnoreCase("false")){
                RequestBean request=new RequestBean();
                request.setAccount(phone.getText().toString());
                request.setCheckType(1);
                showProgressDialog(R.string.loading_in_progress);
                mSendSMSCall=APIInterface.getAuthAPIInterface().sendSMS(request);
                mSendSMSCall.enqueue(this);
            }else{
                T.s(authBean.getMessage());
            }
        }
        else if(call==mSendSMSCall){
            AuthBean authBean=(AuthBean)response.body();
            T.s(authBean.getMessage());
        }
        else if(call==mRegisterCall){
            ModifyPswBean registerBean=(ModifyPswBean)response.body();
            T.s(registerBean.getMessage());
            // Only code 100 closes the screen; with any other code the message is shown and the
            // form keeps its input.
            if(registerBean.getCode()==100){
                finish();
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call call, Throwable t) {
        // Transport or conversion failures from any of the three calls end up here, and the
        // exception's message is shown as it is.
        dismissProgressDialog();
        T.s(t.getMessage());
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
