// Stand-in for SmartRefreshLayout 1.0.x (not served): the classic header, a spinner and "Refreshing" text.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The text never changes here; the library's classic header switches it, with an arrow, as the
 * pull state changes.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xFFF0F0F0);
        addView(new ProgressBar(context), new LayoutParams((int) (20 * density), (int) (20 * density)));
        TextView text = new TextView(context);
        text.setTextColor(0xFF666666);
        text.setPadding(pad, 0, 0, 0);
        boolean zh = getResources().getConfiguration().locale.getLanguage().startsWith("zh");
        text.setText(zh ? "正在刷新…" : "Refreshing…");
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
