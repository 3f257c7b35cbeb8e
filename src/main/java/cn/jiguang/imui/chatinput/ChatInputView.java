/*
 * Builds the chat input bar from an inflated layout and sends every button tap through one click
 * handler to the listeners the host sets. Menu items ask OnMenuClickListener first and switch
 * panels only when it returns true. showPanel keeps exactly one of the record, photo and more
 * panels visible and then opens the menu layout, whose visibility is the state getMenuState reads.
 * Send, speech, record and the three more-panel items just forward to their listener, and nothing
 * happens while that listener is unset.
 */
package cn.jiguang.imui.chatinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garreno.app.R;

import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.chatinput.listener.OnMoreSelectCallbackListener;
import cn.jiguang.imui.chatinput.listener.RecordRecognizerListener;

/**
 * Chat input: a text field with a speech and a send button, a row of menu items (voice, photos,
 * camera, more) and below it the menu layout, which shows the panel of the chosen item: the
 * record button, the album button, or the more panel (take picture, gallery, materiel).
 */
public class ChatInputView extends LinearLayout implements View.OnClickListener {

    private EditText mInput;
    private View mMenuLayout;
    private View mRecordPanel;
    private View mPhotoPanel;
    private View mMorePanel;
    private View mSelectAlbumBtn;

    private OnMenuClickListener mMenuClickListener;
    private RecordRecognizerListener mRecordListener;
    private RecordRecognizerListener mSpeechListener;
    private OnMoreSelectCallbackListener mMoreSelectListener;
    private OnCameraCallbackListener mCameraListener;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's views as children, so the
        // findViewById lookups below work only after this call.
        LayoutInflater.from(context).inflate(R.layout.chat_input_view, this);
        mInput = findViewById(R.id.chat_input_view_input);
        mMenuLayout = findViewById(R.id.chat_input_view_menu_layout);
        mRecordPanel = findViewById(R.id.chat_input_view_record_panel);
        mPhotoPanel = findViewById(R.id.chat_input_view_photo_panel);
        mMorePanel = findViewById(R.id.chat_input_view_more_panel);
        mSelectAlbumBtn = findViewById(R.id.chat_input_view_album);
        // Every id here gets this view as its click listener, and onClick tells them apart by id;
        // each id must exist in the inflated layout, since the lookup result is used without a
        // null check.
        int[] clickable = {R.id.chat_input_view_send, R.id.chat_input_view_speech, R.id.chat_input_view_voice,
                R.id.chat_input_view_photo, R.id.chat_input_view_camera, R.id.chat_input_view_more,
                R.id.chat_input_view_record, R.id.chat_input_view_take_picture, R.id.chat_input_view_gallery,
                R.id.chat_input_view_materiel};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_input_view_send) {
            // The input is cleared only when a listener is set and reports the text as taken;
            // otherwise the typed text stays.
            if (mMenuClickListener != null && mMenuClickListener.onSendTextMessage(mInput.getText())) {
                mInput.setText("");
            }
        } else if (id == R.id.chat_input_view_speech) {
            if (mSpeechListener != null) {
                mSpeechListener.onStartRecord();
            }
        } else if (id == R.id.chat_input_view_record) {
            if (mRecordListener != null) {
                mRecordListener.onStartRecord();
            }
        } else if (id == R.id.chat_input_view_voice) {
            if (mMenuClickListener != null && mMenuClickListener.switchToMicrophoneMode()) {
                showPanel(mRecordPanel);
            }
        } else if (id == R.id.chat_input_view_photo) {
            if (mMenuClickListener != null && mMenuClickListener.switchToGalleryMode()) {
                showPanel(mPhotoPanel);
            }
        } else if (id == R.id.chat_input_view_camera) {
            // The camera item opens no panel, so its return value is not used here.
            if (mMenuClickListener != null) {
                mMenuClickListener.switchToCameraMode();
            }
        } else if (id == R.id.chat_input_view_more) {
            if (mMenuClickListener != null && mMenuClickListener.switchToMoreMenu()) {
                showMoreLayout();
            }
        } else if (mMoreSelectListener != null) {
            if (id == R.id.chat_input_view_take_picture) {
                mMoreSelectListener.onTakePicture();
            } else if (id == R.id.chat_input_view_gallery) {
                mMoreSelectListener.onSelectGralley();
            } else if (id == R.id.chat_input_view_materiel) {
                mMoreSelectListener.onAddMatrielInfo();
            }
        }
    }

    /**
     * Panels are compared by reference, so passing a view other than the three panel fields hides
     * all three but still opens the menu layout.
     */
    private void showPanel(View panel) {
        mRecordPanel.setVisibility(panel == mRecordPanel ? VISIBLE : GONE);
        mPhotoPanel.setVisibility(panel == mPhotoPanel ? VISIBLE : GONE);
        mMorePanel.setVisibility(panel == mMorePanel ? VISIBLE : GONE);
        showMenuLayout();
    }

    public EditText getInputView() {
        return mInput;
    }

    /**
     * VISIBLE while the menu layout is open, else GONE.
     */
    public int getMenuState() {
        return mMenuLayout.getVisibility();
    }

    public void showMenuLayout() {
        mMenuLayout.setVisibility(VISIBLE);
    }

    /**
     * Only the outer layout is hidden and the panel visibilities stay, so a later showMenuLayout
     * reopens on the panel shown last.
     */
    public void dismissMenuLayout() {
        mMenuLayout.setVisibility(GONE);
    }

    /**
     * Opens the menu layout on the more panel.
     */
    public void showMoreLayout() {
        showPanel(mMorePanel);
    }

    public View getSelectAlbumBtn() {
        return mSelectAlbumBtn;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    /**
     * The record button of the voice panel.
     */
    public void setRecordRecognizerListener(RecordRecognizerListener listener) {
        mRecordListener = listener;
    }

    /**
     * The speech button beside the text field.
     */
    public void setSpeechRecognizerListener(RecordRecognizerListener listener) {
        mSpeechListener = listener;
    }

    public void setOnSelectMoreCallback(OnMoreSelectCallbackListener listener) {
        mMoreSelectListener = listener;
    }

    /**
     * Kept for a camera built into the input view; this one hands the camera to the app.
     */
    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mCameraListener = listener;
    }
}
