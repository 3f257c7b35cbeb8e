/*
 * Wraps the chat screen's inflated children: initModule looks up the title container, message
 * list, chat input and pull-to-refresh layout once, and the rest of the class hands them out or
 * forwards the adapter and listeners to them. ChatView holds no chat state of its own; every call
 * lands on one of the four child views.
 */
package com.garreno.app.edm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garreno.app.R;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.OnMoreSelectCallbackListener;
import cn.jiguang.imui.chatinput.listener.RecordRecognizerListener;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

/**
 * The chat screen: a title, the message list inside a pull-to-refresh layout, and the chat input.
 * Its children are declared in the layout; initModule() finds them.
 */
public class ChatView extends RelativeLayout {

    private LinearLayout mTitleContainer;
    private MessageList mMsgList;
    private ChatInputView mChatInput;
    private PullToRefreshLayout mPtrLayout;

    public ChatView(Context context) {
        super(context);
    }

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call this after the children are inflated and before any other method here: until then every
     * getter returns null and every setter below throws a NullPointerException. findViewById
     * searches only this view's subtree, so an id missing from the layout leaves its field null.
     */
    public void initModule() {
        mTitleContainer = findViewById(R.id.title_container);
        mMsgList = findViewById(R.id.msg_list);
        mChatInput = findViewById(R.id.chat_input);
        mPtrLayout = findViewById(R.id.pull_to_refresh_layout);
    }

    public View getTitleContainer() {
        return mTitleContainer;
    }

    public ChatInputView getChatInputView() {
        return mChatInput;
    }

    public PullToRefreshLayout getPtrLayout() {
        return mPtrLayout;
    }

    public MessageList getMessageListView() {
        return mMsgList;
    }

    /**
     * Unlike the plain getters, this one dereferences mChatInput, so before initModule it throws
     * instead of returning null.
     */
    public View getSelectAlbumBtn() {
        return mChatInput.getSelectAlbumBtn();
    }

    public void setAdapter(MsgListAdapter adapter) {
        mMsgList.setAdapter(adapter);
    }

    /**
     * Touches of the message list go to the listener.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        // Overrides View's own behaviour: no touch listener is ever attached to ChatView itself,
        // so the listener sees only touches on the message list, not on the title or the input.
        mMsgList.setOnTouchListener(listener);
    }

    /**
     * This setter and all those below forward straight to the chat input view; ChatView keeps no
     * reference to the listeners.
     */
    public void setMenuClickListener(OnMenuClickListener listener) {
        mChatInput.setMenuClickListener(listener);
    }

    public void setRecordRecognizerListener(RecordRecognizerListener listener) {
        mChatInput.setRecordRecognizerListener(listener);
    }

    /**
     * Takes the same listener type as setRecordRecognizerListener but registers it through the
     * input view's separate speech setter.
     */
    public void setSpeechRecognizerListener(RecordRecognizerListener listener) {
        mChatInput.setSpeechRecognizerListener(listener);
    }

    public void setOnSelectMoreCallback(OnMoreSelectCallbackListener listener) {
        mChatInput.setOnSelectMoreCallback(listener);
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mChatInput.setOnCameraCallbackListener(listener);
    }
}
