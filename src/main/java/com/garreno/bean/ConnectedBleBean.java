package com.garreno.bean;

import java.io.Serializable;

/**
 * A balance connected before, remembered by name in SPUtil "connected_device_list".
 */
public class ConnectedBleBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
