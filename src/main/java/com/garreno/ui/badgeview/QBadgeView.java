/*
 * A TextView styled as a round red badge that starts hidden. bindTarget wraps a target view in a
 * FrameLayout so the badge sits on the target's top-right corner. setBadgeNumber sets the text and
 * visibility. Every setter returns this, so calls can be chained.
 */
package com.garreno.ui.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red number badge drawn over the top-right corner of another view. A number of 0 hides it.
 */
public class QBadgeView extends TextView {

    public QBadgeView(Context context) {
        super(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        // A radius far larger than the badge makes both ends fully round, giving a circle or a
        // pill shape.
        bg.setCornerRadius(1000);
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        int p = (int) (isDpValue ? padding * getResources().getDisplayMetrics().density : padding);
        setPadding(p, 0, p, 0);
        // Uses the line height as the minimum width, so a one-digit badge is at least as wide as
        // it is tall. The line height follows the text size, so set the size first.
        setMinWidth(getLineHeight());
        return this;
    }

    /**
     * Puts the target into a FrameLayout that takes its place in the parent, with this badge on top.
     */
    public QBadgeView bindTarget(View target) {
        // The target must already have a ViewGroup parent. The wrapper takes the target's index
        // and layout params, so the target keeps its place in the parent's layout.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout box = new FrameLayout(getContext());
        parent.addView(box, index, params);
        box.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        box.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        // Values above 99 show as 99+. Only 0 hides the badge, so a negative number is shown as it
        // is.
        setText(badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber));
        setVisibility(badgeNumber == 0 ? GONE : VISIBLE);
        return this;
    }
}
