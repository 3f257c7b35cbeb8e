// Stand-in for SmartRefreshLayout 1.0.x (not served): the classic footer, a spinner and "Loading" text.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The text stays fixed at the loading message here, unlike the library's classic footer, whose
 * text and arrow change with the pull state.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    private final ProgressBar progress;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xFFF0F0F0);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(dp(20), dp(20)));
        TextView text = new TextView(context);
        text.setTextColor(0xFF666666);
        text.setPadding(pad, 0, 0, 0);
        boolean zh = getResources().getConfiguration().locale.getLanguage().startsWith("zh");
        text.setText(zh ? "正在加载…" : "Loading…");
        addView(text);
    }

    /** Size of the spinner, in dp. */
    public ClassicsFooter setDrawableSize(float size) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.width = lp.height = dp(size);
        progress.setLayoutParams(lp);
        return this;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public View getView() {
        return this;
    }
}
