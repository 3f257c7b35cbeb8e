/*
 * Marks the current language with a visible tick. On a tap it stores the new choice through
 * MultiLanguageUtil and relaunches HomeActivity as a fresh task, replacing every open screen.
 */
package com.garreno.app.edm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garreno.app.R;

import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.ui.TitleBarBuilder;
import zuo.biao.library.util.languageLib.MultiLanguageUtil;

/**
 * 语言设置: Chinese or English. The choice is kept by MultiLanguageUtil, and the home screen is
 * started again so that every text shows in the new language.
 */
public class SetLanguageActivity extends BaseActivity {
    /**
     * These values are compared with MultiLanguageUtil's getLanguageType() and passed to
     * updateLanguage(), so they must match that utility's type codes.
     */
    private static final int ENGLISH = 1;
    private static final int CHINESE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);
        int current = MultiLanguageUtil.getInstance().getLanguageType();
        // INVISIBLE keeps the tick's space in the layout. If the stored type is neither value,
        // neither tick shows.
        findViewById(R.id.set_language_chinese_check).setVisibility(current == CHINESE ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.set_language_english_check).setVisibility(current == ENGLISH ? View.VISIBLE : View.INVISIBLE);
        // Tapping the language already in use still stores it again and restarts the home screen.
        findViewById(R.id.set_language_chinese).setOnClickListener(v -> setLanguage(CHINESE));
        findViewById(R.id.set_language_english).setOnClickListener(v -> setLanguage(ENGLISH));
    }

    private void setLanguage(int type) {
        MultiLanguageUtil.getInstance().updateLanguage(type);
        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task before HomeActivity starts,
        // so no screen built with the old language stays behind.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setMiddleTitleTextView(getString(R.string.SetLanguageActivity1))
                .withLeftArrowShowDefault()
                .setLeftIconListener(v -> finish());
    }

    @Override
    public Activity getActivity() {
        return this;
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
}
