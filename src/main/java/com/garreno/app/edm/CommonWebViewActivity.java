/*
 * Shows one web page in a WebView, with the title bar text taken from the launching Intent's
 * "title" extra. onCreate reads the "url", "path" and "title" extras, sets up the WebView and
 * loads the URL if it is non-empty, otherwise the path; if both are empty nothing is loaded. An
 * SSL certificate error cancels the load through the nested client. initTitleBar adds a back arrow
 * that finishes the activity.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreno.app.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;

public class CommonWebViewActivity extends BaseActivity {
    WebView mWv;
    String mURL = null;
    String mPath = null;
    String mTitle = null;

    @BindView(R.id.tv_titlebar_middle_textview)
    TextView mTvTitlebarMiddleTextview;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        // Binding has to run before the title is set below, because mTvTitlebarMiddleTextview is
        // only assigned by ButterKnife.bind; without it setText would hit a null field.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mURL = intent.getStringExtra("url");
        mPath = intent.getStringExtra("path");
        mTitle = intent.getStringExtra("title");
        mTvTitlebarMiddleTextview.setText(mTitle);

        mWv = (WebView) findViewById(R.id.cwv);
        // With this client installed, SSL errors for pages loaded in this WebView are routed to
        // onReceivedSslError below.
        mWv.setWebViewClient(new SSLStrictWebViewClient());
        //以下是配置
        mWv.getSettings().setLoadsImagesAutomatically(true);//自动加载图片
        mWv.getSettings().setJavaScriptEnabled(true);//JS 是这个
        mWv.getSettings().setDefaultTextEncodingName("UTF-8");//设置编码
        mWv.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);//放大比例
        mWv.getSettings().setBuiltInZoomControls(true);//是否启动缩放按钮，出现放大缩小的按钮
        mWv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // url wins: when both extras are present, path is ignored.
        if (!TextUtils.isEmpty(mURL)) {
            mWv.loadUrl(mURL);//载入在线网址
        } else if (!TextUtils.isEmpty(mPath)) {
            mWv.loadUrl(mPath);//载入本地网址
        }
    }




    @Override

    public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.CommonWebViewActivity1)).withLeftArrowShowDefault()
                .setLeftIconListener(v -> {
                    finish();
                });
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


    //SSL证书出错时取消加载
    private class SSLStrictWebViewClient extends WebViewClient {

        /**
         * The SslError is not inspected, so every kind of certificate error cancels the load
         * instead of letting it proceed.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }


}
