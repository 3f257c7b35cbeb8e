package cn.jiguang.imui.commons.models;

/**
 * The sender of a message.
 */
public interface IUser {

    String getId();

    String getDisplayName();

    String getAvatarFilePath();
}
