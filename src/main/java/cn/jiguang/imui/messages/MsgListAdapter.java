/*
 * Keeps messages in a list with the newest at index 0 and hands them to the ListView in reverse,
 * so row 0 is the oldest and the last row is the newest. getView inflates one of two row layouts
 * by sender side and caches the row's views in a RowHolder tag. On each bind it resets the time,
 * recall notice, sender, text or media and progress state, then attaches click handlers that pass
 * the bound message to the optional listeners. MessageList registers itself through
 * setLayoutManager, which also supplies the Context that setAudioPlayByEarPhone needs.
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garreno.app.R;

import java.util.ArrayList;
import java.util.List;

import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

/**
 * Adapter of MessageList. Messages are kept newest first (index 0 = newest, shown at the bottom).
 * A row's side comes from the message type: SEND_* on the right, RECEIVE_* on the left.
 */
public class MsgListAdapter<MESSAGE extends IMessage> extends BaseAdapter {

    private static final int VIEW_RECEIVE = 0;
    private static final int VIEW_SEND = 1;
    /**
     * Used only to turn the loaded message count into a page number for onLoadMore.
     */
    private static final int PAGE_SIZE = 10;

    private final HoldersConfig mHolders;
    private final ImageLoader mImageLoader;
    private final List<MESSAGE> mItems = new ArrayList<>();
    private final MediaPlayer mMediaPlayer = new MediaPlayer();
    private LayoutManager mLayoutManager;
    private Context mContext;

    private OnMsgClickListener<MESSAGE> mMsgClickListener;
    private OnMsgLongClickListener<MESSAGE> mMsgLongClickListener;
    private OnMsgRecallEditListener<MESSAGE> mMsgRecallEditListener;
    private OnAvatarClickListener<MESSAGE> mAvatarClickListener;
    private OnMsgStatusViewClickListener<MESSAGE> mMsgStatusViewClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public MsgListAdapter(String senderId, HoldersConfig holders, ImageLoader imageLoader) {
        this.mHolders = holders;
        this.mImageLoader = imageLoader;
        // The controller is one shared instance, so the adapter created last decides which player
        // replayVoice restarts.
        ViewHolderController.getInstance().setMediaPlayer(mMediaPlayer);
    }

    /**
     * Row layouts of the two sides.
     */
    public static class HoldersConfig {
        int mReceiveLayout = R.layout.msg_list_adapter_receive;
        int mSendLayout = R.layout.msg_list_adapter_send;

        public HoldersConfig() {
        }
    }

    /**
     * Scrolls the list; positions count from the newest message.
     */
    public interface LayoutManager {
        void scrollToPosition(int position);
    }

    public interface OnMsgClickListener<MESSAGE extends IMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMsgLongClickListener<MESSAGE extends IMessage> {
        void onMessageLongClick(View view, MESSAGE message);
    }

    /**
     * The "re-edit" link of a recalled text message.
     */
    public interface OnMsgRecallEditListener<MESSAGE extends IMessage> {
        void onRecallEditClick(MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends IMessage> {
        void onAvatarClick(MESSAGE message);
    }

    public interface OnMsgStatusViewClickListener<MESSAGE extends IMessage> {
        void onStatusViewClick(MESSAGE message);
    }

    /**
     * Told when the oldest loaded message comes into view.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalCount);
    }

    /**
     * MessageList calls this from setAdapter; until then mLayoutManager and mContext are null.
     */
    void setLayoutManager(MessageList list) {
        this.mLayoutManager = list;
        this.mContext = list.getContext();
    }

    public LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    public void setOnMsgClickListener(OnMsgClickListener<MESSAGE> listener) {
        mMsgClickListener = listener;
    }

    public void setMsgLongClickListener(OnMsgLongClickListener<MESSAGE> listener) {
        mMsgLongClickListener = listener;
    }

    public void setMsgRecallEditListener(OnMsgRecallEditListener<MESSAGE> listener) {
        mMsgRecallEditListener = listener;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener<MESSAGE> listener) {
        mAvatarClickListener = listener;
    }

    public void setMsgStatusViewClickListener(OnMsgStatusViewClickListener<MESSAGE> listener) {
        mMsgStatusViewClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * Adds the newest message; scroll moves the list to it.
     */
    public void addToStart(MESSAGE message, boolean scroll) {
        // Index 0 is the newest, so the message becomes the bottom row; position 0 passed to
        // scrollToPosition also means the newest, which MessageList maps to its last row.
        mItems.add(0, message);
        notifyDataSetChanged();
        if (scroll && mLayoutManager != null) {
            mLayoutManager.scrollToPosition(0);
        }
    }

    /**
     * Adds older messages; the list is in time order, oldest first.
     */
    public void addToEndChronologically(List<MESSAGE> messages) {
        // Walking the time-ordered input backwards appends it newest first: for input [A, B] with
        // B newer, mItems ends with B, A, so A becomes the oldest and is shown as row 0.
        for (int i = messages.size() - 1; i >= 0; i--) {
            mItems.add(messages.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the message with the same id and redraws it.
     */
    public void updateMessage(MESSAGE message) {
        for (int i = 0; i < mItems.size(); i++) {
            // Only the first message with an equal id is replaced; if none matches, nothing
            // changes and no redraw happens.
            if (mItems.get(i).getMsgId().equals(message.getMsgId())) {
                mItems.set(i, message);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * 0: the loudspeaker; any other state: the earpiece (or a plugged headset).
     */
    public void setAudioPlayByEarPhone(int state) {
        // mContext comes from setLayoutManager, so this needs the adapter to be set on a
        // MessageList first.
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (state == 0) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Rows run from the oldest (row 0, top) to the newest.
     */
    @Override
    public MESSAGE getItem(int position) {
        // Reverses the storage order: with mItems [C, B, A], newest first, position 0 returns A
        // and position 2 returns C.
        return mItems.get(mItems.size() - 1 - position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType returns, so a recycled view only comes from a row
        // of the same side and the layout chosen at inflation still fits.
        return 2;
    }

    private static boolean isSend(IMessage message) {
        int type = message.getType();
        // The type is compared with enum ordinals, so any type other than the three SEND_ ones,
        // including unknown values, is drawn on the receive side.
        return type == IMessage.MessageType.SEND_TEXT.ordinal()
                || type == IMessage.MessageType.SEND_IMAGE.ordinal()
                || type == IMessage.MessageType.SEND_VIDEO.ordinal();
    }

    private static boolean isText(IMessage message) {
        return message.getType() == IMessage.MessageType.SEND_TEXT.ordinal()
                || message.getType() == IMessage.MessageType.RECEIVE_TEXT.ordinal();
    }

    private static boolean isVideo(IMessage message) {
        return message.getType() == IMessage.MessageType.SEND_VIDEO.ordinal()
                || message.getType() == IMessage.MessageType.RECEIVE_VIDEO.ordinal();
    }

    @Override
    public int getItemViewType(int position) {
        return isSend(getItem(position)) ? VIEW_SEND : VIEW_RECEIVE;
    }

    private static class RowHolder {
        TextView time;
        View content;
        ImageView avatar;
        TextView name;
        TextView text;
        ImageView image;
        ProgressBar status;
        View recall;
        TextView recallEdit;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        if (convertView == null) {
            // The layout is picked only when a view is inflated; a recycled view keeps its layout,
            // which fits because its view type matches this position's.
            int layout = getItemViewType(position) == VIEW_SEND ? mHolders.mSendLayout : mHolders.mReceiveLayout;
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            holder = new RowHolder();
            holder.time = convertView.findViewById(R.id.msg_list_adapter_time);
            holder.content = convertView.findViewById(R.id.msg_list_adapter_content);
            holder.avatar = convertView.findViewById(R.id.msg_list_adapter_avatar);
            holder.name = convertView.findViewById(R.id.msg_list_adapter_name);
            holder.text = convertView.findViewById(R.id.msg_list_adapter_text);
            holder.image = convertView.findViewById(R.id.msg_list_adapter_image);
            holder.status = convertView.findViewById(R.id.msg_list_adapter_status);
            holder.recall = convertView.findViewById(R.id.msg_list_adapter_recall);
            holder.recallEdit = convertView.findViewById(R.id.msg_list_adapter_recall_edit);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }
        final MESSAGE message = getItem(position);

        // Rows are recycled, so every visibility below is set in both directions instead of only
        // being shown when needed.
        holder.time.setVisibility(TextUtils.isEmpty(message.getTimeString()) ? View.GONE : View.VISIBLE);
        holder.time.setText(message.getTimeString());

        // A recalled message hides its content and shows the recall notice, and only a recalled
        // text message also shows the re-edit link.
        boolean recalled = message.getMessageStatus() == IMessage.MessageStatus.RE_CALL;
        holder.content.setVisibility(recalled ? View.GONE : View.VISIBLE);
        holder.recall.setVisibility(recalled ? View.VISIBLE : View.GONE);
        holder.recallEdit.setVisibility(recalled && isText(message) ? View.VISIBLE : View.GONE);
        holder.recallEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgRecallEditListener != null) {
                    mMsgRecallEditListener.onRecallEditClick(message);
                }
            }
        });

        if (message.getFromUser() != null) {
            holder.name.setText(message.getFromUser().getDisplayName());
            mImageLoader.loadAvatarImage(holder.avatar, message.getFromUser().getAvatarFilePath());
        }
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
            }
        });

        final View bubble;
        // Any type that is not text is drawn in the image view: as a video cover for the video
        // types and as a picture otherwise.
        if (isText(message)) {
            holder.text.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.text.setText(message.getText());
            bubble = holder.text;
        } else {
            holder.text.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            if (isVideo(message)) {
                mImageLoader.loadVideo(holder.image, message.getMediaFilePath());
            } else {
                mImageLoader.loadImage(holder.image, message.getMediaFilePath());
            }
            bubble = holder.image;
        }
        // Click handlers are replaced on each bind so that they capture this position's message,
        // not the one from the row's earlier use.
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMsgLongClickListener != null) {
                    mMsgLongClickListener.onMessageLongClick(v, message);
                }
                // Returning true consumes the long press even when no listener is set, so no plain
                // click follows it.
                return true;
            }
        });

        // The progress indicator shows only while the message is SEND_GOING.
        holder.status.setVisibility(message.getMessageStatus() == IMessage.MessageStatus.SEND_GOING
                ? View.VISIBLE : View.GONE);
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgStatusViewClickListener != null) {
                    mMsgStatusViewClickListener.onStatusViewClick(message);
                }
            }
        });

        // Position 0 is the oldest loaded message, and this runs each time that row is bound. The
        // page is the count divided by PAGE_SIZE, so 23 loaded messages report page 2 and a total
        // of 23.
        if (position == 0 && mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore(mItems.size() / PAGE_SIZE, mItems.size());
        }
        return convertView;
    }
}
