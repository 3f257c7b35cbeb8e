/*
 * Base screen that gives its context the saved language before creation, puts itself and its
 * starting intent in the context and intent fields during onCreate, and owns one reusable progress
 * dialog. setContentView(int) stores the inflated root in view and only then calls initTitleBar,
 * so a subclass's title bar code can already find the layout's views; setContentView(View) is not
 * overridden and does neither.
 */
package zuo.biao.library.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import zuo.biao.library.util.languageLib.MultiLanguageUtil;

/**
 * Activity base. Subclasses set their layout and call initView/initData/initEvent themselves;
 * the title bar is built here, right after the layout is set, so that subclasses can change it
 * afterwards.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Activity context;
    protected Intent intent;
    protected View view;
    private ProgressDialog progressDialog;

    public abstract Activity getActivity();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    public abstract void initTitleBar();

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved locale, so this screen's resources use the chosen
        // language.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        intent = getIntent();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The first child of android.R.id.content is the root of the layout just inflated.
        view = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        initTitleBar();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The cast is unchecked; a wrong type fails with ClassCastException where the result is
        // assigned.
        return (V) findViewById(id);
    }

    public void showProgressDialog(int stringResId) {
        showProgressDialog(getString(stringResId));
    }

    public void showProgressDialog(String message) {
        if (isFinishing()) {
            return;
        }
        // One dialog is created on first use and reused; later calls only change its message.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, while the dialog's window still exists.
        dismissProgressDialog();
        super.onDestroy();
    }
}
