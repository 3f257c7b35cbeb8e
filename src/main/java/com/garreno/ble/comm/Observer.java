/*
 * Callback contract that takes the BleDevice an Observable reports through disConnected.
 */
package com.garreno.ble.comm;

import com.clj.fastble.data.BleDevice;

public interface Observer {
    void disConnected(BleDevice bleDevice);
}
