// Stand-in for FastBle (com.clj.fastble, not served): a device found by a scan.
package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final String name;
    private final int rssi;

    public BleDevice(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    /** The advertised name (the system's name of the device if none was advertised). */
    public String getName() {
        return name;
    }

    public String getMac() {
        return device.getAddress();
    }

    /** Name and address together: one key per device. */
    public String getKey() {
        return name + getMac();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }
}
