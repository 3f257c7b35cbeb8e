/*
 * Lets the user point the app at a custom server host and scheme, and toggle a local-account flag,
 * all kept through SPNetUtil. initView rebuilds the single host field by joining the stored realm
 * and baseApi with a dot, restores the scheme, and marks the current flag choice with check
 * drawables. Flag taps are stored at once, while host and scheme persist only when Save is
 * pressed. Saving validates the host as a dotted name and splits off its first label as the realm.
 * It then stores the remainder as baseApi, resets the Retrofit clients and finishes with
 * RESULT_OK.
 */
package com.garreno.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garreno.net.ServerGenerator;
import com.garreno.ui.sheetdialog.SheetDialog;
import com.garreno.util.SPNetUtil;
import com.garreno.util.Utils;

import java.util.regex.Pattern;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.StatusBarLayout;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.KeyboardUtils;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.T;

public class LocalIPActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until it runs. The
     * title bar ids are bound so the right-hand title text can act as the Save button.
     */
    @BindView(R.id.lr_http)
    LinearLayout lrHttp;
    @BindView(R.id.iv_titlebar_left_default_arrow)
    ImageView ivTitlebarLeftDefaultArrow;
    @BindView(R.id.tv_titlebar_left_textview)
    TextView tvTitlebarLeftTextview;
    @BindView(R.id.ll_titlebar_left_root)
    LinearLayout llTitlebarLeftRoot;
    @BindView(R.id.tv_titlebar_left)
    TextView tvTitlebarLeft;
    @BindView(R.id.iv_titlebar_right_default_save)
    ImageView ivTitlebarRightDefaultSave;
    @BindView(R.id.tv_titlebar_right_textview)
    TextView tvTitlebarRightTextview;
    @BindView(R.id.iv_titlebar_right_indicator_msg)
    ImageView ivTitlebarRightIndicatorMsg;
    @BindView(R.id.tv_titlebar_right_iconfont)
    TextView tvTitlebarRightIconfont;
    @BindView(R.id.ll_titlebar_right_root)
    LinearLayout llTitlebarRightRoot;
    @BindView(R.id.tv_titlebar_middle_textview)
    TextView tvTitlebarMiddleTextview;
    @BindView(R.id.rl_right_switcher)
    RelativeLayout rlRightSwitcher;
    @BindView(R.id.tv_left_switcher)
    TextView tvLeftSwitcher;
    @BindView(R.id.tv_right_switcher)
    TextView tvRightSwitcher;
    @BindView(R.id.rl_left_switcher)
    RelativeLayout rlLeftSwitcher;
    @BindView(R.id.ll_titlebar_layout_switcher)
    LinearLayout llTitlebarLayoutSwitcher;
    @BindView(R.id.sv_actionbar_search)
    SearchView svActionbarSearch;
    @BindView(R.id.rl_actionbar_search)
    RelativeLayout rlActionbarSearch;
    @BindView(R.id.rl_titlebar_relative_layout_container)
    RelativeLayout rlTitlebarRelativeLayoutContainer;
    @BindView(R.id.pb_titlebar_bottom_progressbar)
    ProgressBar pbTitlebarBottomProgressbar;
    @BindView(R.id.sb_titlebar_statusbar)
    StatusBarLayout sbTitlebarStatusbar;
    @BindView(R.id.root_title_bar_builder)
    LinearLayout rootTitleBarBuilder;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.edt_local_web)
    EditText edtLocalWeb;
    @BindView(R.id.tv_http)
    TextView tvHttp;
    @BindView(R.id.tv_use_local_on)
    TextView tvUseLocalOn;
    @BindView(R.id.tv_use_local_off)
    TextView tvUseLocalOff;
    @BindView(R.id.edt_local_api)
    EditText edtLocalApi;
    /**
     * These two drawables mark the chosen option and the other option in the local-account pair.
     * Both TextViews share the same two objects.
     */
    Drawable checkedDrawable, checkDrawable;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_ip);
        // Binding must come before initView and initEvent, since both read the bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override public Activity getActivity() {
        return this;
    }

    /**
     * The back arrow finishes without calling setResult, so the caller receives RESULT_CANCELED.
     * Only saveNet returns RESULT_OK.
     */
    @Override public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.LocalIPActivity1)).withLeftArrowShowDefault()
            .setLeftIconListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    finish();
                }
            });
    }

    @Override public void initView() {
        // These keys are the ones saveNet writes, so the screen always shows the last saved
        // server.
        String baseApi = SPNetUtil.getString("baseApi", "");
        String realm = SPNetUtil.getString("realm", "");
        String httphead = SPNetUtil.getString("httpValue", "");
        // For example, a realm "srv" with a baseApi "host.local" shows "srv.host.local". If either
        // part is empty, the field is cleared instead.
        if (!StringUtil.isEmpty(realm) && !StringUtil.isEmpty(baseApi)) {
            edtLocalWeb.setText(realm + "." + baseApi);
        } else {
            edtLocalWeb.setText("");
        }
        // With no stored scheme, tvHttp keeps whatever text the layout gives it.
        if (!StringUtil.isEmpty(httphead)) {
            tvHttp.setText(httphead);
        }
        tvTitlebarRightTextview.setVisibility(View.VISIBLE);
        tvTitlebarRightTextview.setText(getString(R.string.save));

        // setCompoundDrawables draws each drawable within its current bounds, which start empty;
        // this is why the bounds are set explicitly below.
        checkedDrawable = getResources().getDrawable(R.drawable.icon_checked);
        // 这一步必须要做,否则不会显示.
        checkedDrawable.setBounds(0, 0, checkedDrawable.getIntrinsicWidth(), checkedDrawable.getIntrinsicHeight());
        checkDrawable = getResources().getDrawable(R.drawable.icon_check);
        // 这一步必须要做,否则不会显示.
        checkDrawable.setBounds(0, 0, checkDrawable.getIntrinsicWidth(), checkDrawable.getIntrinsicHeight());

        // The flag defaults to false, so on first use the "off" option shows as checked.
        boolean useLocalAccount = SPNetUtil.getBoolean("UseLocalAccount", false);
        if (useLocalAccount) {
            tvUseLocalOn.setCompoundDrawables(null, null, checkedDrawable, null);
            tvUseLocalOff.setCompoundDrawables(null, null, checkDrawable, null);
        } else {
            tvUseLocalOn.setCompoundDrawables(null, null, checkDrawable, null);
            tvUseLocalOff.setCompoundDrawables(null, null, checkedDrawable, null);

        }
    }

    @Override public void initEvent() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(getActivity());
                // Returning false leaves the touch unconsumed, so the scroll view still scrolls
                // after the keyboard is hidden.
                return false;
            }
        });
    }

    @OnClick({ R.id.lr_http, R.id.tv_titlebar_right_textview, R.id.tv_use_local_on, R.id.tv_use_local_off })
    public void onViewClicked(View v) {
        KeyboardUtils.hideSoftInput(getActivity());
        switch (v.getId()) {
            case R.id.lr_http:
                // Picking a scheme only changes tvHttp's text. Nothing is stored until Save is
                // pressed.
                SheetDialog sheetDialog = new SheetDialog(context).builder();
                sheetDialog.setTitle(getString(R.string.LocalIPActivity2));
                sheetDialog.addSheetItem("https://", SheetDialog.SheetItemColor.Blue,
                    new SheetDialog.OnSheetItemClickListener() {
                        @Override public void onClick(int which) {
                            tvHttp.setText("https://");
                        }
                    });
                sheetDialog.addSheetItem("http://", SheetDialog.SheetItemColor.Blue,
                    new SheetDialog.OnSheetItemClickListener() {
                        @Override public void onClick(int which) {
                            tvHttp.setText("http://");
                        }
                    });
                sheetDialog.show();
                break;
            case R.id.tv_titlebar_right_textview:
                saveNet();
                break;
            case R.id.tv_use_local_on:
                tvUseLocalOn.setCompoundDrawables(null, null, checkedDrawable, null);
                tvUseLocalOff.setCompoundDrawables(null, null, checkDrawable, null);
                //保存本地账号
                SPNetUtil.putBoolean("UseLocalAccount", true);
                break;
            case R.id.tv_use_local_off:
                tvUseLocalOn.setCompoundDrawables(null, null, checkDrawable, null);
                tvUseLocalOff.setCompoundDrawables(null, null, checkedDrawable, null);
                SPNetUtil.putBoolean("UseLocalAccount", false);
                break;
        }
    }

    private void saveNet() {
        String localIp = edtLocalWeb.getText().toString().trim();
        String http = tvHttp.getText().toString().trim();
        if (localIp.length() == 0) {
            T.s(getString(R.string.LocalIPActivity5));
            return;
        }
        if (!isnet(localIp)) {
            T.s(getString(R.string.LocalIPActivity6));
            return;
        }
        String[] split = localIp.split("\\.");
        String realm = split[0];
        // strip only the leading label and its dot
        String url = localIp.substring(realm.length() + 1);
        // All keys are written before the calls below, so those calls run after the new values are
        // in storage.
        SPNetUtil.putBoolean("net_isCloud", false);
        SPNetUtil.putString("baseApi", url);
        SPNetUtil.putString("realm", realm);
        SPNetUtil.putString("httpValue", http);
        T.s(getString(R.string.LocalIPActivity7));
        Utils.setCustomServerURL();
        // Each of the four Retrofit holders is reset, so later requests are built afresh after the
        // server change rather than reusing the previous clients.
        ServerGenerator.resetAuthRetrofit();
        ServerGenerator.resetServerRetrofit();
        ServerGenerator.resetIdServerRetrofit();
        ServerGenerator.resetCimsServerRetrofit();
        ServerGenerator.setPreviousTimeMillis(0);
        // RESULT_OK tells the launching screen that a new server was saved.
        setResult(RESULT_OK);
        finish();
    }

    private boolean isIp(String s) {
        // The pattern matches four dot-separated groups of one to three digits each. It checks
        // digit counts only, not numeric ranges.
        String ip = "^(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})$";//判断ip地址的正则表达式
        Pattern pattern = Pattern.compile(ip);
        return pattern.matcher(s).matches();
    }

    private boolean isnet(String address) {
        // The lookahead limits the whole string to 3–255 characters. Each label must start with a
        // letter or digit, followed by up to 62 letters, digits or hyphens, and one or more
        // ".label" groups must follow the first label.
        String patternString = "^(?=^.{3,255}$)[a-zA-Z0-9][-a-zA-Z0-9]{0,62}(\\.[a-zA-Z0-9][-a-zA-Z0-9]{0,62})+$";

        return Pattern.compile(patternString).matcher(address).matches();
    }

    @Override public void initData() {

    }
}
