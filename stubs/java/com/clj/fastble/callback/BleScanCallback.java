// Stand-in for FastBle (com.clj.fastble, not served): scan events, delivered on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public abstract class BleScanCallback {
    public abstract void onScanStarted(boolean success);

    /** Every matching advertisement, repeats included. */
    public void onLeScan(BleDevice bleDevice) {
    }

    /** Each matching device, once per scan. */
    public abstract void onScanning(BleDevice bleDevice);

    /** The scan ended (time-out or cancelScan), with the devices found. */
    public abstract void onScanFinished(List<BleDevice> scanResultList);
}
