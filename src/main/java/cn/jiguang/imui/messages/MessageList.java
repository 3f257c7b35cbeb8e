package cn.jiguang.imui.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The message list. Positions given to it count from the newest message (0), which is shown at
 * the bottom, as MsgListAdapter keeps its messages newest first.
 */
public class MessageList extends ListView implements MsgListAdapter.LayoutManager {

    public MessageList(Context context) {
        this(context, null);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof MsgListAdapter) {
            ((MsgListAdapter<?>) adapter).setLayoutManager(this);
        }
    }

    @Override
    public void scrollToPosition(int position) {
        setSelection(Math.max(0, getCount() - 1 - position));
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(Math.max(0, getCount() - 1 - position));
    }
}
