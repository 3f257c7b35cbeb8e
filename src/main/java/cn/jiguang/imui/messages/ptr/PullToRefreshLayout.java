/*
 * Lays out a loading header above one content child and takes vertical touch gestures away from it
 * once the user drags down past the touch slop while the content cannot scroll further up.
 * onInterceptTouchEvent decides when to take the gesture, onTouchEvent measures the pull on
 * release, and mRefreshing blocks new pulls until refreshComplete clears it.
 */
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garreno.app.R;

import cn.jiguang.imui.utils.DisplayUtil;

/**
 * Holds one content view (the message list). Pulling down while the content is at its top, by at
 * least PULL_DP, shows a loading header and calls the PtrHandler; refreshComplete() hides it.
 */
public class PullToRefreshLayout extends LinearLayout {

    private static final int PULL_DP = 50;

    private PtrHandler mPtrHandler;
    private final TextView mHeader;
    private final int mTouchSlop;
    private float mDownY;
    private boolean mRefreshing;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText(R.string.loading_in_progress);
        int padding = DisplayUtil.dp2px(context, 8);
        mHeader.setPadding(padding, padding, padding, padding);
        mHeader.setVisibility(GONE);
        // The XML child is added after this, below the header.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.mPtrHandler = ptrHandler;
    }

    public void refreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    private boolean contentAtTop() {
        // Child 0 is the header added in the constructor, so the content is child 1; with no
        // content the layout counts as being at its top.
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        // canScrollVertically(-1) is false when the content cannot scroll toward its start, which
        // means it already shows its top.
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once this returns true, the rest of the gesture goes to onTouchEvent, and mDownY
                // still holds the point of the first press.
                return !mRefreshing && ev.getY() - mDownY > mTouchSlop && contentAtTop();
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // The pull is measured from press to release and must reach PULL_DP: at density 2
                // that is 100 pixels, and a shorter pull ends without a refresh.
                if (!mRefreshing && ev.getY() - mDownY >= DisplayUtil.dp2px(getContext(), PULL_DP)) {
                    mRefreshing = true;
                    mHeader.setVisibility(VISIBLE);
                    if (mPtrHandler != null) {
                        mPtrHandler.onRefreshBegin(this);
                    }
                }
                return true;
            default:
                // Every event is consumed, so the gesture stays with this layout until it is
                // released.
                return true;
        }
    }
}
