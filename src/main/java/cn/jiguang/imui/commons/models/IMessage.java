package cn.jiguang.imui.commons.models;

/**
 * A message shown by MsgListAdapter. getType() is the ordinal of a MessageType.
 */
public interface IMessage {

    enum MessageType {
        RECEIVE_TEXT, SEND_TEXT, RECEIVE_IMAGE, SEND_IMAGE, RECEIVE_VIDEO, SEND_VIDEO
    }

    /**
     * RE_CALL: an own message taken back by its sender; it is shown as a recall notice.
     */
    enum MessageStatus {
        CREATED, SEND_GOING, SEND_SUCCEED, RECEIVE_SUCCEED, RE_CALL
    }

    String getMsgId();

    IUser getFromUser();

    String getTimeString();

    int getType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();
}
