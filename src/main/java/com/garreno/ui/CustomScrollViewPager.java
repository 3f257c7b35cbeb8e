/*
 * Wraps ViewPager so that, when scrolling is off, it neither intercepts nor handles touches, and
 * its child pages receive them instead.
 */
package com.garreno.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be switched off; setCurrentItem works either way.
 */
public class CustomScrollViewPager extends ViewPager {

    private boolean mScrollEnabled = true;

    public CustomScrollViewPager(Context context) {
        super(context);
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.mScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is disabled, returning false leaves every gesture to the page content.
        // Short-circuiting skips the super call, so ViewPager starts no drag.
        return mScrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollEnabled && super.onTouchEvent(ev);
    }
}
