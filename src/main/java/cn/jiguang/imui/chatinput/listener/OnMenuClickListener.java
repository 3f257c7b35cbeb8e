package cn.jiguang.imui.chatinput.listener;

import java.util.List;

import cn.jiguang.imui.chatinput.model.FileItem;

/**
 * Callbacks of the chat input view: the send button and the menu items. A switch method that
 * returns true lets the input view open the panel that belongs to the item.
 */
public interface OnMenuClickListener {

    /**
     * Returns true when the text was taken, which clears the input.
     */
    boolean onSendTextMessage(CharSequence input);

    void onSendFiles(List<FileItem> list);

    boolean switchToMicrophoneMode();

    /**
     * 更多菜单
     */
    boolean switchToMoreMenu();

    boolean switchToGalleryMode();

    boolean switchToCameraMode();

    boolean switchToEmojiMode();
}
