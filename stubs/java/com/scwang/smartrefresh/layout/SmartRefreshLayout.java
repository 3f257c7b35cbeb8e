// Stand-in for SmartRefreshLayout 1.0.x (not served): built on the support SwipeRefreshLayout.
// Pulling down refreshes; loading more starts when the list is scrolled (or pulled up) at its end,
// or on autoLoadmore(). The header shows while refreshing, the footer while loading more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

/**
 * Header and footer are only made visible or gone and laid out at the top and bottom edges over
 * the content; they are never told the drag or refresh state, whereas the library moves them with
 * the pull and reports each state to them, which is how its ClassicsHeader changes its text and
 * arrow.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private boolean constructed;
    private View content;
    private View header;
    private View footer;
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean loading;
    private float downY;
    private int lastScrollMark;
    private final int touchSlop;

    private final Runnable finishLoadmoreTask = new Runnable() {
        @Override
        public void run() {
            finishLoadmore();
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Reacts only to a move of this layout's own list that leaves it at its end.
            View list = scrollable();
            if (list == null || !isShown() || scrollMark(list) == lastScrollMark) {
                return;
            }
            lastScrollMark = scrollMark(list);
            if (canScroll(list, -1) && !canScroll(list, 1)) {
                autoLoadmore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        constructed = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                startRefresh();
            }
        });
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                View list = scrollable();
                return list != null && canScroll(list, -1);
            }
        });
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The first view added after construction (the spinner is added during it) is the content.
        if (constructed && content == null && child != header && child != footer) {
            content = child;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null) {
            // Added after the content, because SwipeRefreshLayout moves its first child.
            header = (sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this)
                    : new ClassicsHeader(getContext())).getView();
            footer = (sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext())).getView();
            header.setVisibility(isRefreshing() ? VISIBLE : GONE);
            footer.setVisibility(loading ? VISIBLE : GONE);
            addView(header, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(footer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        removeCallbacks(finishLoadmoreTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (View v : new View[]{header, footer}) {
            if (v != null && v.getVisibility() != GONE) {
                measureChild(v, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (header != null && header.getVisibility() != GONE) {
            header.layout(0, 0, width, header.getMeasuredHeight());
        }
        if (footer != null && footer.getVisibility() != GONE) {
            footer.layout(0, height - footer.getMeasuredHeight(), width, height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A pull up at the end of the list (also when the list is too short to scroll) loads more.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downY - ev.getY() > touchSlop) {
            View list = scrollable();
            if (list != null && !canScroll(list, 1)) {
                autoLoadmore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        startRefresh();
        return true;
    }

    private void startRefresh() {
        showPart(header, true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        showPart(header, false);
        return this;
    }

    /**
     * success is ignored, so this ends the refresh exactly as finishRefresh() does; in the library
     * it decides whether the header shows the finished or the failed state.
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh();
    }

    /** Starts loading more, as reaching the end of the list does; false if it cannot start now. */
    public boolean autoLoadmore() {
        if (loading || isRefreshing() || !enableLoadmore || loadmoreListener == null) {
            return false;
        }
        loading = true;
        showPart(footer, true);
        loadmoreListener.onLoadmore(this);
        return true;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        removeCallbacks(finishLoadmoreTask);
        loading = false;
        showPart(footer, false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        removeCallbacks(finishLoadmoreTask);
        postDelayed(finishLoadmoreTask, delayed);
        return this;
    }

    private static void showPart(View part, boolean show) {
        if (part != null) {
            part.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** The scrolling list inside the content (the content itself if none is found). */
    private View scrollable() {
        View list = findList(content);
        return list != null ? list : content;
    }

    private static View findList(View v) {
        if (v instanceof AbsListView || v instanceof ScrollView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int scrollMark(View v) {
        if (v instanceof AbsListView) {
            View first = ((AbsListView) v).getChildAt(0);
            return ((AbsListView) v).getFirstVisiblePosition() * 100000 - (first == null ? 0 : first.getTop());
        }
        return v.getScrollY();
    }

    private static boolean canScroll(View v, int direction) {
        return v instanceof AbsListView ? ((AbsListView) v).canScrollList(direction) : v.canScrollVertically(direction);
    }
}
