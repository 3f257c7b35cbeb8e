package com.garreno.app.edm.models;

import java.util.UUID;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.commons.models.IUser;

/**
 * A chat message of the record page. type is an IMessage.MessageType ordinal; text is null for
 * images and videos. fileName is the name it is uploaded under, url its address on the photo host
 * once uploaded.
 */
public class MyMessage implements IMessage {

    private final String msgId = UUID.randomUUID().toString();
    private String text;
    private int type;
    private IUser user;
    private String timeString;
    private String mediaFilePath;
    private long duration;
    private MessageStatus messageStatus = MessageStatus.CREATED;
    private String fileName;
    private String url;

    public MyMessage(String text, int type) {
        this.text = text;
        this.type = type;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public IUser getFromUser() {
        return user;
    }

    public void setUserInfo(IUser user) {
        this.user = user;
    }

    @Override
    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public MessageStatus getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(MessageStatus messageStatus) {
        this.messageStatus = messageStatus;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    /**
     * Length of a video, in seconds.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
