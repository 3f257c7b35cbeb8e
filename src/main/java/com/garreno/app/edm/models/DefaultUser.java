package com.garreno.app.edm.models;

import cn.jiguang.imui.commons.models.IUser;

/**
 * The sender of a chat message. The avatar is a drawable name such as "R.drawable.ic_chat_me" or an
 * image URL.
 */
public class DefaultUser implements IUser {

    private String id;
    private String displayName;
    private String avatar;

    public DefaultUser(String id, String displayName, String avatar) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }
}
