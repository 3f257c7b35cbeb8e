// Stand-in for FastBle (com.clj.fastble, not served): BLE scan, connect and notify through android.bluetooth.
// Scans with BluetoothLeScanner (name rule and time-out from BleScanRuleConfig), connects with connectGatt,
// discovers the services before reporting success, enables notifications (setCharacteristicNotification
// and the CCCD descriptor) and keeps the connected devices. All callbacks arrive on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final String TAG = "BleManager";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final BleManager INSTANCE = new BleManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private Context context;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BleScanCallback scanCallback;
    private ScanCallback leCallback;
    private final List<BleDevice> found = new ArrayList<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /** A failed connection is tried again count times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** Time-out of an operation (here: enabling a notification), in ms. */
    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    private void log(String msg) {
        if (log) {
            Log.d(TAG, msg);
        }
    }

    private static BluetoothAdapter adapter() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? adapter : null;
    }

    // ---- scan ----

    public void scan(BleScanCallback callback) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null || scanCallback != null) {
            callback.onScanStarted(false);
            return;
        }
        scanCallback = callback;
        found.clear();
        ScanCallback le = new LeScan();
        leCallback = le;
        callback.onScanStarted(true);
        log("scan started");
        // This stub scans with BluetoothLeScanner.startScan without filters or settings, whereas
        // FastBle starts its scan through BluetoothAdapter.startLeScan.
        scanner.startScan(le);
        if (scanRule.getScanTimeOut() > 0) {
            main.postDelayed(scanTimeout, scanRule.getScanTimeOut());
        }
    }

    /** Moves scan results to the main thread; results of a stopped scan are dropped. */
    private final class LeScan extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, final ScanResult result) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (leCallback == LeScan.this) {
                        onFound(result);
                    }
                }
            });
        }

        @Override
        public void onScanFailed(int errorCode) {
            log("scan failed: " + errorCode);
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (leCallback == LeScan.this) {
                        cancelScan();
                    }
                }
            });
        }
    }

    private void onFound(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        if (name == null) {
            name = device.getName();
        }
        if (!matches(name)) {
            return;
        }
        BleDevice bleDevice = new BleDevice(device, name, result.getRssi());
        BleScanCallback callback = scanCallback;
        callback.onLeScan(bleDevice);
        if (scanCallback != callback) {
            return;
        }
        for (BleDevice d : found) {
            if (d.getMac().equals(bleDevice.getMac())) {
                return;
            }
        }
        found.add(bleDevice);
        callback.onScanning(bleDevice);
    }

    /**
     * Only the name rule is applied; FastBle also filters by the service UUIDs and MAC given in
     * its scan rule, which this stub never checks.
     */
    private boolean matches(String name) {
        String[] names = scanRule.getDeviceNames();
        if (names.length == 0) {
            return true;
        }
        for (String n : names) {
            if (name != null && n != null && (scanRule.isFuzzy() ? name.contains(n) : name.equals(n))) {
                return true;
            }
        }
        return false;
    }

    /** Stops the scan; the scan callback then gets onScanFinished. */
    public void cancelScan() {
        main.removeCallbacks(scanTimeout);
        if (scanCallback == null) {
            return;
        }
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(leCallback);
        }
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        leCallback = null;
        log("scan finished, " + found.size() + " found");
        callback.onScanFinished(new ArrayList<>(found));
    }

    // ---- connection ----

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (adapter() == null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enabled"));
            return null;
        }
        Link old = links.remove(bleDevice.getKey());
        if (old != null) {
            old.close();
        }
        Link link = new Link(bleDevice, callback);
        links.put(bleDevice.getKey(), link);
        callback.onStartConnect();
        link.open();
        return link.gatt;
    }

    /**
     * Reads this stub's own record, which turns true only after service discovery; FastBle asks
     * BluetoothManager for the GATT connection state, so it can report a device as connected
     * before discovery ends.
     */
    public boolean isConnected(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getKey());
        return link != null && link.connected;
    }

    /** The device's GATT once connected, otherwise null. */
    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        return isConnected(bleDevice) ? links.get(bleDevice.getKey()).gatt : null;
    }

    public void disconnect(BleDevice bleDevice) {
        final Link link = bleDevice == null ? null : links.remove(bleDevice.getKey());
        if (link == null) {
            return;
        }
        final boolean wasConnected = link.connected;
        final BluetoothGatt gatt = link.gatt;
        link.close();
        if (wasConnected) {
            // onDisConnected is posted right after the GATT is closed, with status 0; FastBle
            // reports it from the system's disconnect event with that event's status.
            main.post(new Runnable() {
                @Override
                public void run() {
                    link.callback.onDisConnected(true, link.device, gatt, 0);
                }
            });
        }
    }

    // ---- notify ----

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        final Link link = isConnected(bleDevice) ? links.get(bleDevice.getKey()) : null;
        if (link == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "device not connected"));
            return;
        }
        BluetoothGattService service = link.gatt.getService(UUID.fromString(uuidService));
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(uuidNotify));
        if (characteristic == null) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "characteristic not found"));
            return;
        }
        if (!link.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "setCharacteristicNotification failed"));
            return;
        }
        final UUID key = characteristic.getUuid();
        link.notifies.put(key, callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        if (descriptor == null) {
            callback.onNotifySuccess();
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!link.gatt.writeDescriptor(descriptor)) {
            link.notifies.remove(key);
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write failed"));
            return;
        }
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                link.pending.remove(key);
                link.notifies.remove(key);
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "timeout"));
            }
        };
        link.pending.put(key, timeout);
        main.postDelayed(timeout, operateTimeout);
    }

    /** Forgets the notify callbacks of the device. */
    public void clearCharacterCallback(BleDevice bleDevice) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getKey());
        if (link != null) {
            link.clearNotifies();
        }
    }

    /** One device's connection; GATT events are moved to the main thread. */
    private final class Link extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        final Map<UUID, BleNotifyCallback> notifies = new HashMap<>();
        final Map<UUID, Runnable> pending = new HashMap<>();
        BluetoothGatt gatt;
        boolean connected;
        int retriesLeft = reConnectCount;
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                failed(new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timeout"));
            }
        };
        final Runnable reopen = new Runnable() {
            @Override
            public void run() {
                open();
            }
        };

        Link(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            BluetoothDevice d = device.getDevice();
            gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? d.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE)
                    : d.connectGatt(context, false, this);
            main.postDelayed(timeout, connectOverTime);
            log("connecting " + device.getKey());
        }

        /** Still the live connection of this device, and the event is from its current GATT. */
        boolean current(BluetoothGatt g) {
            return links.get(device.getKey()) == this && g == gatt;
        }

        void failed(BleException e) {
            main.removeCallbacks(timeout);
            closeGatt();
            if (retriesLeft > 0) {
                retriesLeft--;
                main.postDelayed(reopen, reConnectInterval);
                return;
            }
            links.remove(device.getKey());
            log("connect failed: " + e);
            callback.onConnectFail(device, e);
        }

        void clearNotifies() {
            for (Runnable r : pending.values()) {
                main.removeCallbacks(r);
            }
            pending.clear();
            notifies.clear();
        }

        void close() {
            main.removeCallbacks(timeout);
            main.removeCallbacks(reopen);
            clearNotifies();
            connected = false;
            closeGatt();
        }

        private void closeGatt() {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!current(g)) {
                        return;
                    }
                    if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                        if (!connected && !g.discoverServices()) {
                            failed(new BleException(BleException.ERROR_CODE_GATT, "service discovery failed"));
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (connected) {
                            links.remove(device.getKey());
                            close();
                            log("disconnected " + device.getKey());
                            callback.onDisConnected(false, device, g, status);
                        } else {
                            failed(new BleException(BleException.ERROR_CODE_GATT, "gatt status " + status));
                        }
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!current(g) || connected) {
                        return;
                    }
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        failed(new BleException(BleException.ERROR_CODE_GATT, "service discovery status " + status));
                        return;
                    }
                    main.removeCallbacks(timeout);
                    connected = true;
                    log("connected " + device.getKey());
                    callback.onConnectSuccess(device, g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    UUID key = descriptor.getCharacteristic().getUuid();
                    Runnable waiting = current(g) ? pending.remove(key) : null;
                    if (waiting == null) {
                        return;
                    }
                    main.removeCallbacks(waiting);
                    BleNotifyCallback cb = notifies.get(key);
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        cb.onNotifySuccess();
                    } else {
                        notifies.remove(key);
                        cb.onNotifyFailure(new BleException(BleException.ERROR_CODE_GATT, "descriptor write status " + status));
                    }
                }
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            deliver(g, characteristic.getUuid(), value);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Called before Android 13 only; from 13 on the system calls the method above.
            deliver(g, characteristic.getUuid(), characteristic.getValue());
        }

        private void deliver(final BluetoothGatt g, final UUID key, byte[] value) {
            final byte[] data = value == null ? new byte[0] : value.clone();
            main.post(new Runnable() {
                @Override
                public void run() {
                    BleNotifyCallback cb = current(g) ? notifies.get(key) : null;
                    if (cb != null) {
                        cb.onCharacteristicChanged(data);
                    }
                }
            });
        }
    }
}
