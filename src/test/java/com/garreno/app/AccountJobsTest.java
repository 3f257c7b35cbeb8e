/*
 * Drives the login screen's account flows end to end under Robolectric: choosing the server
 * address, the update check, the agreement, login, registration, password reset, forced and
 * voluntary password change, and session expiry. Each test builds the real activities, types into
 * their fields, clicks through App.click and follows started intents into the next screen.
 * StubServer answers the requests and is steered through its admin calls and fault rules. Static
 * login state in UseInfoBean and saved values in SPUtil are read directly to check outcomes. The
 * private helpers at the end supply the shared steps: resetting the tap throttle, waiting for
 * started intents or SMS codes, and checking the network-error toast.
 */
package com.garreno.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garreno.app.edm.HomeActivity;
import com.garreno.bean.UseInfoBean;
import com.garreno.net.EdmServices;
import com.garreno.net.ServerGenerator;
import com.garreno.testsupport.App;
import com.garreno.ui.AgreementDialog;
import com.garreno.testsupport.StubServer;
import com.garreno.util.SPNetUtil;
import com.garreno.util.SPUtil;
import com.garreno.util.Utils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The account jobs of the login screen, each through its screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountJobsTest.NullTextToast.class)
public class AccountJobsTest {

    /**
     * Robolectric's application context, used to read string resources and the userInfo
     * preferences that the tests seed and check.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test; each test below relies on StubServer for its network answers.
        App.useStubServer();
    }

    @Test
    public void chooseServer_localAddressIsUsedAndCloudClearsIt() {
        // Cloud mode is set up front; the visible register link asserted below depends on it.
        SPNetUtil.putBoolean("net_isCloud", true);
        Utils.setCustomServerURL();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.lr_register).getVisibility());

        App.click(login, R.id.rl_config);
        ConfigureIPActivity config = Robolectric.buildActivity(ConfigureIPActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        App.click(config, R.id.lr_local);
        ShadowActivity.IntentForResult toLocal = shadowOf(config).getNextStartedActivityForResult();
        // The settings screen opens the local-address screen for a result with request code 1235;
        // the result code is checked after saving.
        assertEquals(1235, toLocal.requestCode);
        // Advances the plain started-activity queue and drops the value, so nothing from this step
        // is left for later checks.
        shadowOf(config).getNextStartedActivity();
        LocalIPActivity local = Robolectric.buildActivity(LocalIPActivity.class, toLocal.intent).setup().get();
        App.click(local, R.id.lr_http);
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "http://").performClick();
        ((EditText) local.findViewById(R.id.edt_local_web)).setText("edm.lab.test");
        App.click(local, R.id.tv_titlebar_right_textview);

        assertEquals(android.app.Activity.RESULT_OK, shadowOf(local).getResultCode());
        // Every base URL comes from the saved host edm.lab.test: its first label is replaced by
        // ucapi for the auth URL and by edmapi for the server URL, which also gets /api/APP/V1,
        // while the web URL keeps the host as typed.
        assertEquals("http://ucapi.lab.test", ServerGenerator.getAuthURL());
        assertEquals("http://edmapi.lab.test/api/APP/V1", ServerGenerator.getServerURL());
        assertEquals("http://edm.lab.test/spa/index.html#/?", ServerGenerator.WEB_URL);
        // A sign-in over the new addresses reaching HomeActivity confirms that they lead to the
        // test server.
        assertEquals(HomeActivity.class.getName(), App.signIn().getComponent().getClassName());

        // A fresh settings screen with no intent; choosing cloud and saving must set the flag back
        // and return getAuthURL to the AUTH_URL constant.
        ConfigureIPActivity again = Robolectric.buildActivity(ConfigureIPActivity.class).setup().get();
        App.click(again, R.id.lr_cloud);
        App.click(again, R.id.tv_titlebar_right_textview);
        assertTrue(SPNetUtil.getBoolean("net_isCloud", false));
        assertEquals(ServerGenerator.AUTH_URL, ServerGenerator.getAuthURL());
    }

    /**
     * With a saved user name and password and the AUTO_LOGIN extra, the login screen signs in by
     * itself. The admin call makes the server report v2.5.0, so an update dialog appears and holds
     * back the move to HomeActivity until it is closed.
     */
    @Test
    public void versionCheck_newerVersionIsShownAndClosingGoesOnToLogin() {
        StubServer.admin("/__admin/app-version", "{\"LatestVersionNumber\":\"v2.5.0\",\"Remark\":\"Faster sync\"}");
        // The user name is seeded in the userInfo preferences and the password under psw_Str in
        // SPUtil, so the automatic login has both.
        app.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("USER_NAME", App.USER).apply();
        SPUtil.putString("psw_Str", App.USER_PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("AUTO_LOGIN", true)).setup().get();

        App.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(update).getTitle().toString().contains("v2.5.0"));
        String message = shadowOf(update).getMessage().toString();
        assertTrue(message.contains("Faster sync"));
        // The message carries the download link as well as the remark.
        assertTrue(message.contains("http://edm.lab.test/download/edm.apk"));
        // No activity may start while the update dialog is open.
        assertTrue(shadowOf(login).getNextStartedActivity() == null);

        // The negative button closes the dialog and lets the sign-in continue to HomeActivity.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * With acceptAgreement stored as false, the agreement dialog shows on start and a login tap
     * starts nothing. Pressing the dialog's positive button stores true and lets the login reach
     * HomeActivity.
     */
    @Test
    public void agreement_isShownUntilAcceptedThenLoginGoesOn() {
        android.content.SharedPreferences userInfo = app.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        userInfo.edit().putBoolean("acceptAgreement", false).apply();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        App.settle(300);
        assertEquals(app.getString(R.string.AgreementDialog1),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        ((EditText) login.findViewById(R.id.et_accout)).setText(App.USER);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(App.USER_PASSWORD);
        tapLogin(login);
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
        // The dialog lives in an AgreementDialog fragment registered under the tag
        // AgreementDialog, so it is fetched from the fragment manager to reach its button.
        AgreementDialog agreement = (AgreementDialog) login.getSupportFragmentManager().findFragmentByTag("AgreementDialog");
        ((AlertDialog) agreement.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the stored flag is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(userInfo.getBoolean("acceptAgreement", false));
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * After one sign-in, the static login state is set and the account ID is 1. A second login
     * screen must then come up with both fields filled from the saved values.
     */
    @Test
    public void login_opensHomeAndFillsTheFieldsNextTime() {
        Intent next = App.signIn();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UseInfoBean.isLogin);
        assertEquals(1, UseInfoBean.AccountInfoBean.ID);

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(App.USER, ((EditText) again.findViewById(R.id.et_accout)).getText().toString());
        assertEquals(App.USER_PASSWORD, ((EditText) again.findViewById(R.id.et_pwd)).getText().toString());
    }

    /**
     * With both fields empty, the input_empty toast is checked at once. A wrong password goes to
     * the server, whose refusal text arrives later, so the test waits for it; no screen is
     * started.
     */
    @Test
    public void login_emptyFieldsAndWrongPasswordShowMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        App.settle(300);
        tapLogin(login);
        assertEquals(app.getString(R.string.input_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.et_accout)).setText(App.USER);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("wrong-password");
        tapLogin(login);
        App.waitUntil(() -> "Incorrect account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    /**
     * The real login answer is fetched, its DeptInfo object replaced with null, and replayed
     * through a status-200 fault rule on Account/Login, so login has to handle an account with no
     * department.
     */
    @Test
    public void login_withoutDepartmentOpensHome() {
        String json = StubServer.post("ucapi", "/api/Account/Login", "{\"Account\":\"" + App.USER
                + "\",\"Password\":\"" + EdmServices.getMd5(App.USER_PASSWORD) + "\"}");
        // The pattern matches DeptInfo, an optional space, and a brace-enclosed object without
        // nested braces; for example "DeptInfo": {"Id":3} becomes "DeptInfo": null.
        String noDept = json.replaceAll("\"DeptInfo\": ?\\{[^}]*\\}", "\"DeptInfo\": null");
        // Gson turns the JSON text into one quoted, escaped JSON string, so the whole answer sits
        // as the body value inside the fault rule.
        StubServer.fault("{\"path\":\"Account/Login\",\"status\":200,\"body\":" + new Gson().toJson(noDept) + "}");
        assertEquals(HomeActivity.class.getName(), App.signIn().getComponent().getClassName());
        // Without a department, DeptId stays empty and IsDeptHeader stays 0.
        assertEquals("", UseInfoBean.DeptId);
        assertEquals(0, UseInfoBean.AccountInfoBean.IsDeptHeader);
    }

    /**
     * Account 13800000003 with password Change123 makes the login end in LoginActivity's
     * alertDialog instead of HomeActivity; the dialog's yes button must open
     * ModifyPasswordActivity.
     */
    @Test
    public void forcedPasswordChange_dialogLeadsToModifyPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        App.settle(300);
        ((EditText) login.findViewById(R.id.et_accout)).setText("13800000003");
        ((EditText) login.findViewById(R.id.et_pwd)).setText("Change123");
        tapLogin(login);
        // alertDialog is read straight from the activity's field; the condition requires that it
        // exists and is showing.
        App.waitUntil(() -> login.alertDialog != null && login.alertDialog.isShowing());

        assertEquals(app.getString(R.string.LoginActivity2),
                ((TextView) login.alertDialog.findViewById(R.id.tv_msg)).getText().toString());
        login.alertDialog.findViewById(R.id.yes).performClick();
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    /**
     * Registers with a code taken from StubServer. After submitting, the screen closes with the
     * success toast, and the new phone number and password must sign in.
     */
    @Test
    public void register_codeFromServerCreatesAnAccountThatLogsIn() {
        String phone = "13900000009";
        // The register link shows in cloud mode only; the stand-in server is a local one.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phonenum)).setText(phone);
        // requestCode returns the code the server recorded for this number after this tap, so it
        // can be typed in the way a user would.
        String code = requestCode(register, R.id.tv_send_code, phone);
        ((EditText) register.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) register.findViewById(R.id.regemail)).setText("newuser@lab.test");
        ((EditText) register.findViewById(R.id.et_new_pwd)).setText("Start2024");
        ((EditText) register.findViewById(R.id.realnamename)).setText("New User");
        App.click(register, R.id.ll_titlebar_right_root);

        // The screen finishing marks a completed registration; the toast is checked only after
        // that.
        App.waitUntil(register::isFinishing);
        assertEquals("Registration succeeded", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), App.signIn(phone, "Start2024").getComponent().getClassName());
    }

    /**
     * Opens the reset screen from the forgot-password link, requests a code for App.USER, sets
     * Reset2024 and submits; the new password must then sign in.
     */
    @Test
    public void forgottenPassword_resetPasswordLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        App.click(login, R.id.tv_forgetpwd);
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forget.findViewById(R.id.et_phonenum)).setText(App.USER);
        String code = requestCode(forget, R.id.tv_get_verify_code, App.USER);
        ((EditText) forget.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) forget.findViewById(R.id.et_new_pwd)).setText("Reset2024");
        App.click(forget, R.id.forgetsubmit);

        App.waitUntil(forget::isFinishing);
        assertEquals(HomeActivity.class.getName(), App.signIn(App.USER, "Reset2024").getComponent().getClassName());
    }

    /**
     * Fails each server step of registration in turn with status 500: the existence check and the
     * code request on the send tap, then account creation on submit. Each failure must show
     * net_error.
     */
    @Test
    public void register_serverErrorsShowTheNetworkMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phonenum)).setText("13900000009");
        // Each fault rule is set just before the tap it is meant to hit.
        StubServer.fault("{\"path\":\"IsExistMobile\",\"status\":500}");
        showsNetError(() -> App.click(register, R.id.tv_send_code));
        StubServer.fault("{\"path\":\"VerificationCode\",\"status\":500}");
        showsNetError(() -> App.click(register, R.id.tv_send_code));
        ((EditText) register.findViewById(R.id.et_verify_code)).setText("123456");
        ((EditText) register.findViewById(R.id.regemail)).setText("newuser@lab.test");
        ((EditText) register.findViewById(R.id.et_new_pwd)).setText("Start2024");
        StubServer.fault("{\"path\":\"/api/Account$\",\"status\":500}");
        showsNetError(() -> App.click(register, R.id.ll_titlebar_right_root));
        // A failed account creation leaves the register screen open.
        assertFalse(register.isFinishing());
    }

    /**
     * Runs the same sequence on the reset screen: existence check, code request, then
     * ResetPassword. Each step must show net_error, and the screen must stay open.
     */
    @Test
    public void forgottenPassword_serverErrorsShowTheNetworkMessage() {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.et_phonenum)).setText(App.USER);
        StubServer.fault("{\"path\":\"IsExistMobile\",\"status\":500}");
        showsNetError(() -> App.click(forget, R.id.tv_get_verify_code));
        StubServer.fault("{\"path\":\"VerificationCode\",\"status\":500}");
        showsNetError(() -> App.click(forget, R.id.tv_get_verify_code));
        ((EditText) forget.findViewById(R.id.et_verify_code)).setText("123456");
        ((EditText) forget.findViewById(R.id.et_new_pwd)).setText("Reset2024");
        StubServer.fault("{\"path\":\"ResetPassword\",\"status\":500}");
        showsNetError(() -> App.click(forget, R.id.forgetsubmit));
        assertFalse(forget.isFinishing());
    }

    /**
     * The app refuses weakpass with ModifyPasswordActivity6. Newpass2024 is accepted: the screen
     * finishes and reopens login with type 1, the login state and saved password are cleared, and
     * the new password signs in.
     */
    @Test
    public void changePassword_strongRuleThenBackToLoginWithDataCleared() {
        App.signIn();
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        fillPasswords(modify, App.USER_PASSWORD, "weakpass");
        App.click(modify, R.id.rl_submit);
        // The rule toast is checked without waiting, because the app refuses it before any
        // request.
        assertEquals(app.getString(R.string.ModifyPasswordActivity6), ShadowToast.getTextOfLatestToast());

        fillPasswords(modify, App.USER_PASSWORD, "Newpass2024");
        App.click(modify, R.id.rl_submit);
        App.waitUntil(modify::isFinishing);
        Intent back = shadowOf(modify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("type"));
        assertFalse(UseInfoBean.isLogin);
        assertEquals("", SPUtil.getString("psw_Str", ""));
        assertEquals(HomeActivity.class.getName(), App.signIn(App.USER, "Newpass2024").getComponent().getClassName());
    }

    /**
     * Expiring all tokens makes the password change answer 401. The TOKEN_EXP message is then
     * stored under show_auth_str rather than shown, and the next login screen shows it once and
     * clears it.
     */
    @Test
    public void sessionExpiry_messageIsSavedAndShownOnTheNextLoginScreen() {
        App.signIn();
        StubServer.admin("/__admin/expire-tokens", "{}");
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        fillPasswords(modify, App.USER_PASSWORD, "Newpass2024");
        App.click(modify, R.id.rl_submit);

        App.waitUntil(modify::isFinishing);
        assertEquals(app.getString(R.string.TOKEN_EXP), SPUtil.getString("show_auth_str", ""));
        // No toast yet: at this point the message is only stored.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.TOKEN_EXP)));
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.TOKEN_EXP)));
        // Showing the message empties the stored key, so it appears only once.
        assertEquals("", SPUtil.getString("show_auth_str", ""));
        assertFalse(UseInfoBean.isLogin);
    }

    // ------------------------------------------------------------------ helpers

    /** The login screen makes its expiry toast with null text and sets the text after; Android allows that. */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Only a null text is replaced by an empty one; any other text reaches
            // ShadowToast.makeText unchanged.
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /** The login button ignores taps less than a second apart; tests tap it on their own schedule. */
    private static void tapLogin(LoginActivity login) {
        // Zeroing the static last-tap time makes this tap count as far enough from any earlier
        // one, whatever the clock reads.
        ReflectionHelpers.setStaticField(EdmServices.class, "lastClickTime", 0L);
        App.click(login, R.id.btn_login);
    }

    private static Intent nextStarted(android.app.Activity activity) {
        // A one-element array lets the lambda keep the intent it took from the queue; the first
        // non-null intent ends the wait and is returned.
        Intent[] next = new Intent[1];
        App.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Taps "send code", waits for the answer and returns the code the server printed for the number. */
    private static String requestCode(android.app.Activity screen, int sendId, String phone) {
        // The code held before the tap is kept, so a code from an earlier request is not mistaken
        // for the new one. The wait needs a different non-null code and the "sent" toast.
        String before = StubServer.lastSmsCode(phone);
        App.click(screen, sendId);
        String[] code = new String[1];
        App.waitUntil(() -> (code[0] = StubServer.lastSmsCode(phone)) != null && !code[0].equals(before)
                && "Verification code sent".equals(ShadowToast.getTextOfLatestToast()));
        return code[0];
    }

    /** Taps, then waits for the network error toast (a failed request answers with no body). */
    private void showsNetError(Runnable tap) {
        // Clearing the toasts first stops a net_error toast from an earlier tap from satisfying
        // the wait.
        ShadowToast.reset();
        tap.run();
        App.waitUntil(() -> app.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Types the old password once and the new one into both new-password fields.
     */
    private static void fillPasswords(ModifyPasswordActivity modify, String old, String fresh) {
        ((EditText) modify.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) modify.findViewById(R.id.et_new_pwd)).setText(fresh);
        ((EditText) modify.findViewById(R.id.et_new_pwd_again)).setText(fresh);
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals text. Children are
     * visited in order, the first match wins, and null means none was found. contentEquals
     * compares characters, so styled text matches too.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
