/*
 * Drives sign-in. On creation it asks the server for the latest app version and may show an update
 * dialog. Only after that does it decide whether to log in by itself, using the account and
 * password restored from storage. A login request, sent once the user has accepted the agreement,
 * leads on success to a second authorize request, and only a successful authorize opens
 * HomeActivity and closes this screen. All three requests share this activity as their Retrofit
 * callback, so onResponse tells them apart by comparing the call against the stored call fields.
 */
package com.garreno.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.activity.EdmApplication;
import com.garreno.app.edm.HomeActivity;
import com.garreno.bean.ApkVersionBean;
import com.garreno.bean.AuthBean;
import com.garreno.bean.LoginResponseBean;
import com.garreno.bean.RequestBean;
import com.garreno.bean.UseInfoBean;
import com.garreno.net.APIInterface;
import com.garreno.net.EdmServices;
import com.garreno.net.ServerGenerator;
import com.garreno.ui.AgreementDialog;
import com.garreno.util.SPNetUtil;
import com.garreno.util.SPUtil;
import com.garreno.util.UpdateOperationUtil;
import com.garreno.util.Utils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Response;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.util.CommonOperationUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.T;
import zuo.biao.library.util.ToastUtils;
import zuo.biao.library.util.languageLib.MultiLanguageUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener, retrofit2.Callback {
    /**
     * True while the password is shown as plain text. The eye switch toggles it, and it starts
     * false, so the password starts masked.
     */
    boolean isSelect = false;
    private EditText userName;
    private EditText passwordEt;
    /**
     * Both values are read from the fields when a login starts, and userNameValue is saved as
     * USER_NAME after a successful login.
     */
    private String userNameValue;
    private String passwordValue;
    RelativeLayout btnlogin;
    TextView loginregist;
    RelativeLayout btnconfig;
    ImageView btnswitch;
    FrameLayout flDebug;
    private SharedPreferences mSharedPreferences;
    /**
     * Comes from the AUTO_LOGIN extra. Only when it is true does userLogin start a login without a
     * tap.
     */
    private boolean mIsAutoLogin = false;
    private EdmApplication app;
    private TextView forgetpassword;
    /**
     * Set for two seconds after a first back press. It is static, so every instance of this
     * activity shares it.
     */
    private static boolean isExit = false;
    ImageView lgaccount, lgpwd;
    private AgreementDialog agreementDialog;
    /**
     * Kept so onResponse and onFailure can tell which request a callback belongs to, by comparing
     * references.
     */
    Call<LoginResponseBean> mLoginResponseBeanCall;
    Call<AuthBean> mAuthorizeCall;
    Call<ApkVersionBean> mCheckVersionCall;

    static {
        // Loads the native library once, when the class is first initialized; if it cannot be
        // found, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("hello-jni");
    }

    /**
     * The BaseActivity hooks stay empty, and setup runs through initView1 and initEvent1, which
     * onCreate calls.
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

    @Override
    public void initTitleBar() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int flags = getIntent().getFlags();
        // An intent carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT closes this instance before any layout
        // is set or request is sent.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        // The version check is sent before the views are bound. Retrofit delivers the callback on
        // the main thread, so it cannot run before onCreate returns and initView1 has bound the
        // fields that userLogin reads.
        checkVersion();
        initView1();
        initEvent1();
    }

    private void checkVersion() {
        mCheckVersionCall = APIInterface.getAuthAPIInterface().checkVersion("EDM","Android");
        mCheckVersionCall.enqueue(this);
    }

    public void initView1() {
        // A non-empty errorMessage extra is shown as a long toast when the screen opens.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String errorMessage = getIntent().getExtras().getString("errorMessage");
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtils.showLongToast(errorMessage);
            }
        }

        lgaccount = (ImageView) findViewById(R.id.loginaccout);
        lgpwd = (ImageView) findViewById(R.id.loginpassword);
        btnswitch = (ImageView) findViewById(R.id.loginswitch);
        flDebug = (FrameLayout) findViewById(R.id.fl_debug);
        // Both input icons get a fixed size of 50 by 80 pixels. The params are changed in place
        // before the first layout pass, so no extra request is needed.
        ViewGroup.LayoutParams pwdIconParams = lgpwd.getLayoutParams();
        pwdIconParams.width = 50;
        pwdIconParams.height = 80;

        ViewGroup.LayoutParams accountIconParams = lgaccount.getLayoutParams();
        accountIconParams.width = 50;
        accountIconParams.height = 80;

        btnlogin = (RelativeLayout) findViewById(R.id.btn_login);

        btnconfig = (RelativeLayout) findViewById(R.id.rl_config);
        userName = (EditText) findViewById(R.id.et_accout);
        passwordEt = (EditText) findViewById(R.id.et_pwd);
        app = (EdmApplication) getApplication();
        forgetpassword = (TextView) findViewById(R.id.tv_forgetpwd);
        loginregist = (TextView) findViewById(R.id.tv_register);
        userName.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        // The saved account name and the acceptAgreement flag come from this private userInfo
        // file, while the saved password comes from SPUtil.
        mSharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);

        Intent intent = getIntent();
        mIsAutoLogin = intent.getBooleanExtra("AUTO_LOGIN", false);
        intent.getStringExtra("type");
        // The fields are prefilled from the last successful login, so auto-login and the user both
        // start from the stored values.
        if (mSharedPreferences.contains("USER_NAME")) {
            String savedUserName = mSharedPreferences.getString("USER_NAME", "");
            userName.setText(savedUserName);
        }
        String savedPassword = SPUtil.getString("psw_Str", "");
        if (!StringUtil.isEmpty(savedPassword)) {
            passwordEt.setText(savedPassword);
        }

    }

    private void initEvent1() {
        btnlogin.setOnClickListener(this);
        forgetpassword.setOnClickListener(this);
        loginregist.setOnClickListener(this);
        btnconfig.setOnClickListener(this);
        userName.setOnClickListener(this);
        btnswitch.setOnClickListener(this);
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the account field loses focus, its text is copied into userNameValue;
                // loginService reads the field again before sending.
                if (!hasFocus) {
                    userName = (EditText) findViewById(v.getId());
                    userNameValue = userName.getText().toString();
                    userNameValue.trim().length();
                }
            }
        });


    }

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (EdmServices.isNotFastClick()) {//防止连续点击
                    loginService();
                }
                break;

            case R.id.tv_forgetpwd:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;

            case R.id.tv_register:
                //注册
                startActivity(new Intent(this, RegisterActivity.class));
                break;

            case R.id.loginswitch:
                //密码是否可见
                isSelect = !isSelect;
                // HideReturnsTransformationMethod shows the characters,
                // PasswordTransformationMethod masks them again, and the icon changes to match.
                if (isSelect) {
                    btnswitch.setImageDrawable(getResources().getDrawable(R.drawable.lg_open));
                    passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    btnswitch.setImageDrawable(getResources().getDrawable(R.drawable.lg_close));
                    passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.rl_config:
                startActivity(new Intent(this, ConfigureIPActivity.class));
                break;

        }
    }

    private void loginService() {
        //未同意协议时先弹出协议
        if (!mSharedPreferences.getBoolean("acceptAgreement",false)){
            if (agreementDialog!=null){
                agreementDialog.dismiss();
            }
            agreementDialog = new AgreementDialog();
            agreementDialog.setOnAcceptListener(this::loginService);
            agreementDialog.show(getSupportFragmentManager());
            return;
        }
        userNameValue = userName.getText().toString();
        passwordValue = passwordEt.getText().toString();
        // An empty account or password stops here with a toast and no request is sent, but the
        // keyboard is still hidden below.
        if (TextUtils.isEmpty(userNameValue) || TextUtils.isEmpty(passwordValue)) {
            T.s(getString(R.string.input_empty));
        } else {
            //登录
            showProgressDialog(getString(R.string.login_in_progress));
            RequestBean bean = new RequestBean();
            bean.setAccount(userNameValue);
            bean.setPassword(EdmServices.getMd5(passwordValue));
            bean.setProductType("EDM");
            bean.setLoginClient("Android");
            // The reply arrives in onResponse, which dismisses the progress dialog shown above.
            mLoginResponseBeanCall = APIInterface.getAuthAPIInterface().login(bean);
            mLoginResponseBeanCall.enqueue(this);
        }
        //隐藏键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(userName.getWindowToken(), 0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //快速点击两次退出应用程序
                exit();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // net_isCloud defaults to true. In that mode the register row is shown with its own
        // account hint; otherwise registration is hidden.
        if (SPNetUtil.getBoolean("net_isCloud", true)) {
            findView(R.id.lr_register).setVisibility(View.VISIBLE);
            userName.setHint(getString(R.string.RegisterActivity11));
        }else {
            findView(R.id.lr_register).setVisibility(View.GONE);
            userName.setHint(getString(R.string.RegisterActivity1_1));
        }

        //有待显示的授权提示时，显示后清除登录状态
        if (!SPUtil.getString("show_auth_str", "").equals("")) {
            Toast t = Toast.makeText(LoginActivity.this, null, Toast.LENGTH_SHORT);
            t.setText(SPUtil.getString("show_auth_str"));
            t.show();
            // The stored message is emptied so the toast appears only once per message. The token
            // timer, the login flag and SPUtil values are then reset.
            SPUtil.putString("show_auth_str", "");
            ServerGenerator.setPreviousTimeMillis(0);
            UseInfoBean.isLogin = false;
            SPUtil.clearAll();
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The progress dialog is dismissed for every reply, including the version check, which
        // never showed one.
        dismissProgressDialog();

        if (call == mLoginResponseBeanCall) {
            LoginResponseBean loginResponseBean = (LoginResponseBean) response.body();
            // Code 100 counts as success. Any other code shows the server message, and a null body
            // (for example on an HTTP error status) shows the network error.
            if (loginResponseBean != null && loginResponseBean.getCode() == 100) {
                saveUserInfo(loginResponseBean);

                LoginResponseBean.ResponseBean responseBean = loginResponseBean.getResponse();
                // The whole response data is also kept as JSON in the static
                // EdmServices.sUcStorageValue.
                EdmServices.sUcStorageValue = new Gson().toJson(responseBean);

                // Only the exact value en-US switches to English; null or any other value falls
                // back to Chinese.
                if (loginResponseBean.getResponse().getLang() != null && loginResponseBean.getResponse().getLang().equals("en-US")) {
                    MultiLanguageUtil.getInstance().updateLanguage(MultiLanguageUtil.LANGUAGE_ENGLISH);
                    UseInfoBean.LANGUAGE = "en-US";
                } else {
                    MultiLanguageUtil.getInstance().updateLanguage(MultiLanguageUtil.LANGUAGE_CHINESE);
                    UseInfoBean.LANGUAGE = "zh_CN";
                }
                // PwdInfo is stored even when null, and ModifyPasswordActivity reads it back for
                // its strong-password check.
                SPUtil.putObject("PwdInfo",loginResponseBean.getResponse().getPwdInfo());

                //服务器是否需要修改密码
                if (loginResponseBean.getResponse().getPwdInfo() != null && loginResponseBean.getResponse().getPwdInfo().isIsModify()) {
                    dismissProgressDialog();
                    showMyDialog(loginResponseBean.getResponse().getPwdInfo().getReason());
                    return;
                }

                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("USER_NAME", userNameValue);
                //缓存密码
                SPUtil.putString("psw_Str", passwordEt.getText().toString().trim());
                Date dt = new Date();
                // The time is formatted in the device's default time zone as a 24-hour yyyy-MM-dd
                // HH:mm:ss string.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String loginTime = sdf.format(dt);//LoginTime为当前登录时间
                editor.putString("LoginTime", loginTime);
                initConn();
                // apply updates the in-memory preferences at once and writes USER_NAME and
                // LoginTime to disk in the background.
                editor.apply();

                // Only after authorize succeeds does the user reach HomeActivity.
                authorize();
            } else if (loginResponseBean != null) {
                T.s(loginResponseBean.getMessage());
            } else {
                T.s(R.string.net_error);
            }
        } else if (call == mAuthorizeCall) {
            AuthBean authBean = (AuthBean) response.body();
            // Success opens HomeActivity, sets FLAG_FORCE_NOT_FULLSCREEN on this window and
            // finishes this screen.
            if (authBean != null && authBean.getCode() == 100) {

                startActivity(new Intent(this, HomeActivity.class));
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                finish();

            } else {
                // A failed authorize undoes the login in memory by resetting the token timer and
                // clearing isLogin. The saved name and password stay, so the user can retry.
                ServerGenerator.setPreviousTimeMillis(0);
                UseInfoBean.isLogin = false;
                if (authBean != null) {
                    T.s(authBean.getMessage());
                } else {
                    T.s(R.string.net_error);
                }

            }

        } else if (call == mCheckVersionCall) {
            ApkVersionBean apkVersionBean= (ApkVersionBean) response.body();
            // A missing body or missing response data skips the update step and goes straight to
            // userLogin.
            if (apkVersionBean!=null && apkVersionBean.getResponse() != null) {
                String version = Utils.getVersion(LoginActivity.this);
                // When shouldUpdate reports no update, userLogin runs right away. In every case
                // the update helper gets the version details and a dismiss listener that also
                // calls userLogin.
                if (!CommonOperationUtil.shouldUpdate(apkVersionBean.getResponse().getLatestVersionNumber(),version)){
                   userLogin();
                }
                UpdateOperationUtil.getInstance().fetchUpdateInfo(LoginActivity.this,
                        apkVersionBean.getResponse().getLatestVersionNumber(),
                        apkVersionBean.getResponse().getRemark(),
                        apkVersionBean.getResponse().getDownloadLinks(),
                        false,
                        apkVersionBean.getResponse().isForceUpgrade());
                // The listener holds this activity, so onDestroy clears it from the singleton
                // helper.
                UpdateOperationUtil.getInstance().setFinalDialogListener(new UpdateOperationUtil.FinalDialogListener() {
                    @Override
                    public void FinalDialogDismiss() {
                        userLogin();
                    }
                });
            } else {
                userLogin();
            }
        }
    }

    /**
     * Copies the login response into the static UseInfoBean fields. It expects getResponse and
     * getAccountInfo to be non-null; a missing DeptInfo gives an empty DeptId and IsDeptHeader 0.
     */
    private void saveUserInfo(LoginResponseBean loginResponse) {
        UseInfoBean.isLogin = true;//标识已经登录

        UseInfoBean.Token = loginResponse.getResponse().getToken();//Token用于api访问，类似于密码，因此避免泄露
        UseInfoBean.Identity = loginResponse.getResponse().getIdentity();
        UseInfoBean.OrgCode = loginResponse.getResponse().getOrgCode();
        UseInfoBean.OrgName = loginResponse.getResponse().getOrgName();
        UseInfoBean.Logo = loginResponse.getResponse().getLogo();
        if (loginResponse.getResponse().getDeptInfo() != null && loginResponse.getResponse().getDeptInfo().getDeptId() != null) {
            // Concatenation turns the id into a string; for example, an id of 12 becomes "12".
            UseInfoBean.DeptId = "" + loginResponse.getResponse().getDeptInfo().getDeptId();
        } else {
            UseInfoBean.DeptId = "";
        }
        UseInfoBean.AccountInfoBean.ID = loginResponse.getResponse().getAccountInfo().getID();
        UseInfoBean.AccountInfoBean.MobilePhone = loginResponse.getResponse().getAccountInfo().getMobilePhone();
        UseInfoBean.AccountInfoBean.IsOrganAdmin = loginResponse.getResponse().getAccountInfo().getIsOrganAdmin();
        UseInfoBean.AccountInfoBean.IsDeptHeader = loginResponse.getResponse().getDeptInfo() != null ? loginResponse.getResponse().getDeptInfo().getIsDeptHeader() : 0;
        UseInfoBean.AccountInfoBean.Email = loginResponse.getResponse().getAccountInfo().getEmail();
        UseInfoBean.AccountInfoBean.RealName = loginResponse.getResponse().getAccountInfo().getRealName();
        UseInfoBean.AccountInfoBean.Photo = loginResponse.getResponse().getAccountInfo().getPhoto();
        UseInfoBean.AccountInfoBean.RegTime = loginResponse.getResponse().getAccountInfo().getRegTime();
        UseInfoBean.AccountInfoBean.Account = loginResponse.getResponse().getAccountInfo().getAccount();
        UseInfoBean.AccountInfoBean.MobilePhone = loginResponse.getResponse().getAccountInfo().getMobilePhone();
        UseInfoBean.AccountInfoBean.LastLoginTime = loginResponse.getResponse().getAccountInfo().getLastLoginTime();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        dismissProgressDialog();
        T.s(t.getMessage());
        if (call==mCheckVersionCall) {
            userLogin();
        }
    }

    /**
     * Decides whether to log in automatically after the version step. Like loginService, it first
     * requires the agreement, then logs in only when AUTO_LOGIN was set and both fields hold text.
     */
    private void userLogin() {
        if (!mSharedPreferences.getBoolean("acceptAgreement",false)){
            if (agreementDialog!=null){
                agreementDialog.dismiss();
            }
            agreementDialog = new AgreementDialog();
            agreementDialog.setOnAcceptListener(this::userLogin);
            agreementDialog.show(getSupportFragmentManager());
            return;
        }
        if (mIsAutoLogin && !TextUtils.isEmpty(userName.getText().toString()) && !TextUtils.isEmpty(passwordEt.getText().toString())) {
            //自动登录
            loginService();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops a later dialog dismissal from calling userLogin on a
        // destroyed activity.
        UpdateOperationUtil.getInstance().setFinalDialogListener(null);
    }

    /**
     * 快速点击两次退出应用程序
     */
    Handler mHandler = new Handler() {
        // Any message resets isExit. exit() posts one two seconds after the first back press,
        // which ends the window for a second press.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    private void exit() {
        // The first press shows a hint and sets isExit. A second press before the delayed message
        // arrives starts the launcher home screen without finishing this activity.
        if (!isExit) {
            isExit = true;
            T.s(getString(R.string.HomeActivity3));
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    //获取权限信息
    private void authorize() {
        // The result is handled in the mAuthorizeCall branch of onResponse.
        RequestBean bean = new RequestBean();
        bean.setPlatform("edm");
        mAuthorizeCall = APIInterface.getAuthAPIInterface().authorize(bean);
        mAuthorizeCall.enqueue(this);
    }


    /**
     * 需要修改密码时弹框提示
     */
    public AlertDialog alertDialog;

    /**
     * Shows a modal that touching outside or pressing back cannot close. messageType 1, 2 or 3
     * picks the message, and any other value leaves the layout's own text. The only visible button
     * opens ModifyPasswordActivity.
     */
    public void showMyDialog(int messageType) {
        alertDialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);//返回键不可关闭
        alertDialog.show();
        Window window = alertDialog.getWindow();
        //设置布局
        window.setContentView(R.layout.dialog_default);

        TextView tv_dialogtitle = window.findViewById(R.id.tv_dialogtitle);
        TextView tv_msg = window.findViewById(R.id.tv_msg);


        TextView cancel = window.findViewById(R.id.cancel);
        TextView yes = window.findViewById(R.id.yes);
        cancel.setVisibility(View.GONE);
        tv_dialogtitle.setText(getString(R.string.LoginActivity1));
        if (messageType == 1) {
            tv_msg.setText(getString(R.string.LoginActivity2));
        } else if (messageType == 2) {
            tv_msg.setText(getString(R.string.LoginActivity3));
        } else if (messageType == 3) {
            tv_msg.setText(getString(R.string.LoginActivity4));
        }
        // The cancel button is hidden above, so this handler is not reachable from this dialog as
        // laid out.
        cancel.setOnClickListener(v -> {
            alertDialog.cancel();
        });
        yes.setOnClickListener(v -> {
            alertDialog.cancel();
            startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
        });
    }

    private void initConn() {
    }
}
