package com.garreno.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garreno.app.LoginActivity;
import com.garreno.app.R;
import com.garreno.bean.UseInfoBean;
import com.garreno.net.ServerGenerator;
import com.garreno.util.SPNetUtil;
import com.garreno.util.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Points the app at the stand-in server the way LocalIPActivity saves it, signs in through the
 * login screen, and waits for the answers that Retrofit posts to the main looper.
 */
public final class App {

    /** Seed account of an ordinary user (see stubs/server/README-server.md). */
    public static final String USER = "13800000001";
    public static final String USER_PASSWORD = "Passw0rd1";
    /** Seed approver (department head of the user). */
    public static final String APPROVER = "13800000002";
    public static final String APPROVER_PASSWORD = "Approve123";

    private App() {
    }

    /** Starts the stub server with fresh data and sets the app to the local server edm.lab.test over http. */
    public static void useStubServer() {
        StubServer.reset();
        SPNetUtil.putBoolean("net_isCloud", false);
        SPNetUtil.putString("httpValue", "http://");
        SPNetUtil.putString("realm", "edm");
        SPNetUtil.putString("baseApi", "lab.test");
        Utils.setCustomServerURL();
        ServerGenerator.resetAuthRetrofit();
        ServerGenerator.resetServerRetrofit();
        ServerGenerator.resetIdServerRetrofit();
        ServerGenerator.resetCimsServerRetrofit();
        ServerGenerator.setPreviousTimeMillis(0);
        UseInfoBean.isLogin = false;
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
                .edit().putBoolean("acceptAgreement", true).apply();
    }

    /** Idles the main looper until the condition holds (20 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Idles the main looper for a while, for answers that change nothing a test can wait on. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Types into the login screen, taps login and returns the intent of the screen it opens. A
     * previous session is dropped first, as logging out does (the login button also ignores a
     * second tap within a second).
     */
    public static Intent signIn(String account, String password) {
        UseInfoBean.isLogin = false;
        ServerGenerator.setPreviousTimeMillis(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle(1000);
        ((EditText) login.findViewById(R.id.et_accout)).setText(account);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        click(login, R.id.btn_login);
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs in as the ordinary seed user. */
    public static Intent signIn() {
        return signIn(USER, USER_PASSWORD);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
