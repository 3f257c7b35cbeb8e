/*
 * Scans for Bluetooth LE devices and shows them in two lists, remembered devices and newly found
 * devices. It connects to a chosen device, subscribes to its notifications and can send the last
 * received payload to a server check. Startup asks for permissions and stops early if Bluetooth is
 * off. Otherwise it loads the saved device names, checks location permission and GPS, and starts a
 * timed scan. Scan results fill allBleDeviceList; when the scan ends, showConnectedDevice matches
 * remembered names against them and may reconnect the last used device. The connected device lives
 * in the shared EdmApplication.currentStaticDevice, which connect, disconnect handling, the test
 * button and onDestroy all read or replace.
 */
package com.garreno.app.edm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.garreno.activity.EdmApplication;
import com.garreno.adapter.BleDeviceAdapter;
import com.garreno.app.R;
import com.garreno.bean.AnalyzeBleBean;
import com.garreno.bean.AnalyzeBlePram;
import com.garreno.bean.ConnectedBleBean;
import com.garreno.ble.comm.Observer;
import com.garreno.ble.comm.ObserverManager;
import com.garreno.net.APIInterface;
import com.garreno.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zuo.biao.library.ui.AutoSpreadListView;
import zuo.biao.library.util.CommonUtil;
import zuo.biao.library.util.StringUtil;
import zuo.biao.library.util.T;
import zuo.biao.library.util.languageLib.MultiLanguageUtil;

@RuntimePermissions
public class BleListActivity extends Activity implements Observer {
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_ble_refresh)
    ImageView ivBleRefresh;


    @BindView(R.id.tv_ble_refresh)
    TextView tvBleRefresh;
    @BindView(R.id.lr_ble_refresh)
    LinearLayout lrBleRefresh;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.lv_connected)
    AutoSpreadListView lvConnected;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lr_ble_test)
    LinearLayout lrBleTest;
    @BindView(R.id.lv_find)
    AutoSpreadListView lvFind;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Shows connectedBleInfos by reference, so that list must not be reassigned after initData
     * creates this adapter, or the screen stops reflecting changes.
     */
    private ConnectBleAdapter connectedAdapter;
    private BleDeviceAdapter findAdapter;
    private List<ConnectedBleBean> connectedBleInfos = new ArrayList<>();
    /**
     * Scanned BleDevice objects whose names match a remembered entry; getItemDevice resolves list
     * rows through this list.
     */
    private List<BleDevice> connectedBleDevices = new ArrayList<>();
    private List<BleDevice> allBleDeviceList = new ArrayList<>();
    private Activity activity;

    private Animation operatingAnim;
    private String currentBleName;
    /**
     * Equals 1 while the current device has not yet been added to allBleDeviceList during the
     * running scan.
     */
    private int count = 1;

    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;

    public AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BleListActivityPermissionsDispatcher.showBlePermissionWithCheck(this);//生成的权限管理类BleListActivityPermissionsDispatcher
        setContentView(R.layout.activity_ble_list);
        ButterKnife.bind(this);
        activity = this;

        // With Bluetooth off, the observer, adapters and scan are never set up, so findAdapter
        // stays null; onRequestPermissionsResult checks for that.
        if (!getBleEnable()) return;

        ObserverManager.getInstance().addObserver(this);
        currentBleName = SPUtil.getString("connected_device");

        initData();
        initListener();
        setBleNotice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks on every return to the screen, so turning Bluetooth off elsewhere clears the
        // current device and shows the blocking dialog.
        getBleEnable();
    }

    /**
     * 获取蓝牙状态
     */
    private boolean getBleEnable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false and shows a dialog whose only visible button finishes the screen; callers
        // treat false as "stop here".
        if (!bluetoothAdapter.isEnabled()) {
            //如果没打开，弹出提示是否打开蓝牙的dialog
            EdmApplication.currentStaticDevice=null;
            showMyDialog();
            return false;
        }
        return true;
    }

    @OnClick({R.id.lr_ble_refresh, R.id.lr_ble_test, R.id.tv_back})
    public void onViewClicked(View view) {
        if (!getBleEnable()) return;

        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.lr_ble_refresh:
                // The refresh label doubles as the scan state: onScanStarted sets the scanning
                // text and onScanFinished restores the idle text, so a tap either restarts or
                // cancels.
                if (tvBleRefresh.getText().equals(getString(R.string.BleListActivity1))) {//重新刷新
                    checkPermissions();
                } else if (tvBleRefresh.getText().equals(getString(R.string.BleListActivity5))) {//正在扫描
                    BleManager.getInstance().cancelScan();
                }
                break;
            case R.id.lr_ble_test:
                // bleValue holds the latest notification payload and stays empty until the
                // connected device sends one.
                if (StringUtil.isEmpty(bleValue)) {
                    T.s(getString(R.string.BleListActivity6));
                    return;
                }
                testBle(bleValue);
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Unchecked cast of the saved list. If nothing was saved a fresh list is used and the "no
        // data" view stays visible.
        connectedBleInfos = (List<ConnectedBleBean>) SPUtil.getObject("connected_device_list");
        if (connectedBleInfos == null) {
            connectedBleInfos = new ArrayList<>();
        } else {
            tvNodata.setVisibility(View.GONE);
        }
        // Seeds the matched devices with the current connection so its row can resolve a device
        // before any scan finishes.
        if (EdmApplication.currentStaticDevice != null) connectedBleDevices.add(EdmApplication.currentStaticDevice);

        connectedAdapter = new ConnectBleAdapter(activity, connectedBleInfos);
        findAdapter = new BleDeviceAdapter(activity);
        lvConnected.setAdapter(connectedAdapter);
        lvFind.setAdapter(findAdapter);
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());
        // Every startup path ends here, which goes on to a GPS check and then a scan.
        checkPermissions();
    }

    private void initListener() {
        findAdapter.setOnDeviceClickListener(new BleDeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onConnect(BleDevice bleDevice) {
                // Scanning is cancelled before connecting; flag 2 tells connect to move the device
                // from the found list into the remembered list on success.
                if (!BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().cancelScan();
                    connect(bleDevice, 2);
                }
            }

            @Override
            public void onDisConnect(final BleDevice bleDevice) {

            }

            @Override
            public void onDetail(BleDevice bleDevice) {
            }
        });
    }

    /**
     * 显示已连接的设备, 保证connectedBleDevices集合里的蓝牙都是与connectedBleInfos集合匹配的
     */

    private void showConnectedDevice() {
        if (!getBleEnable()) return;
        // With nothing remembered, matching, auto-reconnect and saving are all skipped.
        if (connectedBleInfos.size() == 0) return;
        connectedBleDevices.clear();
        // Deduplicating first means that each remembered name adds at most one device below.
        removeDuplicateInfo();
        // For each remembered name, only the first scanned device with that name is kept. For
        // example, names [A,B] with scans [B1,A1,A2] give [A1,B1].
        for (int i = 0; i < connectedBleInfos.size(); i++) {
            for (BleDevice bleDevice : allBleDeviceList) {
                if (bleDevice.getName().equals(connectedBleInfos.get(i).getName())) {
                    connectedBleDevices.add(bleDevice);
                    break;
                }
            }
        }

        //自进来时，连接上一次蓝牙
        if(EdmApplication.currentStaticDevice==null && !StringUtil.isEmpty(currentBleName)){
            // Auto-reconnect only works if the last used name is both remembered and seen in this
            // scan; flag 1 leaves the lists unchanged.
            for (BleDevice bleDevice : connectedBleDevices) {
                if(bleDevice.getName().equals(currentBleName)) {
                    connect(bleDevice,1);
                    break;
                }
            }
        }
        connectedAdapter.notifyDataSetChanged();
        // Saves the deduplicated list, including names added by connect since the last save.
        SPUtil.putObject("connected_device_list", connectedBleInfos);
    }

    private void checkPermissions() {
        // Disabled until onScanFinished re-enables it, so a tap cannot start a second scan while
        // the first is running.
        lrBleRefresh.setEnabled(false);
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        List<String> mPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                // Only ACCESS_FINE_LOCATION is checked here. If it is already granted, scanning
                // starts at once; otherwise the result comes back through
                // onRequestPermissionsResult.
                onPermissionGranted(permission);
            } else {
                mPermissionList.add(permission);
            }
        }

        if (!mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), REQUEST_CODE_PERMISSION_LOCATION);
        }
    }

    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                // On API 23 and above, scanning waits for GPS. The dialog cannot be dismissed:
                // cancel closes the screen, and settings returns through onActivityResult with
                // REQUEST_CODE_OPEN_GPS.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                        }
                                    })
                            .setCancelable(false)
                            .show();
                } else {
                    setScanRule();
                    startScan();
                }
                break;
        }
    }

    /***检测手机上GPS没是否打开***/
    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // No location service counts as GPS off.
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                // Each scan starts from empty lists and resets count, so devices from an earlier
                // scan do not linger.
                count = 1;
                allBleDeviceList.clear();
                findAdapter.clearScanDevice();
                findAdapter.notifyDataSetChanged();
                ivBleRefresh.startAnimation(operatingAnim);
                tvBleRefresh.setText(getString(R.string.BleListActivity5));
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                tvNodata.setVisibility(View.GONE);
                //当前连接的设备先加入列表
                if (count == 1 && EdmApplication.currentStaticDevice != null) {
                    // Compares references, not keys. If the first result is another object, the
                    // current device goes first and count becomes 2, so later results skip this
                    // step. If it is the same object, count stays 1 and the next result checks
                    // again.
                    if (EdmApplication.currentStaticDevice != bleDevice) {
                        allBleDeviceList.add(EdmApplication.currentStaticDevice);
                        count++;
                    }
                }

                // Every result goes into allBleDeviceList, remembered or not, because
                // showConnectedDevice matches against this list.
                allBleDeviceList.add(bleDevice);
                //因为过滤过名字了，所以名字相同，mac,uuid可能不同，重新连接会不同，所以不采用bleDevice做标准对比
                for (ConnectedBleBean connectedBleBean : connectedBleInfos) {
                    if (connectedBleBean.getName().equals(bleDevice.getName())) {
                        // A device whose name is already remembered is kept out of the found list.
                        return;
                    }
                }
                findAdapter.addDevice(bleDevice);
                findAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                ivBleRefresh.clearAnimation();
                tvBleRefresh.setText(getString(R.string.BleListActivity1));
                lrBleRefresh.setEnabled(true);
                // A connected device often stops advertising; if no result put it first, it is
                // added now.
                if (count == 1 && EdmApplication.currentStaticDevice != null) {
                    allBleDeviceList.add(EdmApplication.currentStaticDevice);
                }
                // Matching runs only after the full result list is known.
                showConnectedDevice();
            }
        });
    }

    //配置扫描规则
    private void setScanRule() {
        // Called before every startScan from the permission and GPS paths. The 5000 ms time-out
        // bounds each scan, which is what eventually reaches onScanFinished.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setDeviceName(true, "ilabpower")   // 只扫描指定广播名的设备，可选
                .setScanTimeOut(5000)              // 扫描超时时间，可选
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    /**
     * 连接设备 bean
     */
    private void connect(final BleDevice bleDevice, final int flag) {
        // Every connect path, both auto and tapped, is gated on Bluetooth being on.
        if (!getBleEnable()) return;
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                // A failed attempt leaves currentStaticDevice and the lists unchanged.
                Toast.makeText(activity, getString(R.string.connect_fail), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                T.s(R.string.BleListActivity7);
                if (EdmApplication.currentStaticDevice != null) {//已经连接过蓝牙,再断开首次添加的蓝牙
                    BleManager.getInstance().disconnect(EdmApplication.currentStaticDevice);
                }
                // From here on, the new device is the app-wide current device, and its name is
                // saved so the next visit can reconnect to it.
                EdmApplication.currentStaticDevice = bleDevice;
                currentBleName = EdmApplication.currentStaticDevice.getName();
                SPUtil.putString("connected_device", currentBleName);
                if (flag == 2) {//如果是connectedAdapter，不需要更换数据
                    findAdapter.removeDevice(bleDevice);
                    findAdapter.notifyDataSetChanged();
                    ConnectedBleBean bleInfo = new ConnectedBleBean();
                    bleInfo.setName(bleDevice.getName());
                    // Appends to the same list the connected adapter shows; a duplicate name is
                    // removed later by removeDuplicateInfo.
                    connectedBleInfos.add(bleInfo);
                }
                connectedAdapter.notifyDataSetChanged();//连接后异步通知，连接断开后中不可用，要重新刷新
                // Re-runs the name matching one second later so the row of the newly connected
                // device can resolve it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showConnectedDevice();
                    }
                }, 1000);
                // Runs only after currentStaticDevice is set, since it reads that field.
                setBleNotice();
            }

            /**
             * 连接断开回调
             */
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                connectedAdapter.notifyDataSetChanged();
                if (!isActiveDisConnected) {//非主动断开 ,isActiveDisConnected = true,为主动断开
                    T.s(getString(R.string.BleListActivity8));
                    ObserverManager.getInstance().notifyObserver(bleDevice);//当前蓝牙断开通知
                }
            }
        });
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BleListActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        // On first launch checkPermissions asks while the dispatcher's request is still open, so
        // its own request comes back empty and the dispatcher's answer carries the location grant
        // (once initData has run; with Bluetooth off it never does).
        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION
                || requestCode == BleListActivityPermissionsDispatcher.REQUEST_SHOWBLEPERMISSION && findAdapter != null) {
            // Grants are walked in step with the permissions array. onPermissionGranted acts only
            // on ACCESS_FINE_LOCATION, so other grants here have no effect.
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        onPermissionGranted(permissions[i]);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPEN_GPS) {
            // If the user comes back with GPS still off, no scan starts.
            if (checkGPSIsOpen()) {
                setScanRule();
                startScan();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context context) {
        //绑定语言包
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(context));
    }

    public void showMyDialog() {
         // The dialog is shown before its window content is replaced, because the custom layout is
         // set on the window of the shown dialog.
         alertDialog = new AlertDialog.Builder(activity,R.style.AlertDialog).create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_default);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_dialogtitle);
        final TextView tv_msg = (TextView) window.findViewById(R.id.tv_msg);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView yes = (TextView) window.findViewById(R.id.yes);
        tv_title.setText(getString(R.string.BleListActivity9));
        tv_msg.setText(getString(R.string.BleListActivity10));

        // Only the confirm button is visible, so leaving this dialog always closes the screen.
        cancel.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.cancel();
                finish();
            }
        });
    }

    class ItemDeviceViewHolder {
        @BindView(R.id.tv_device_name)
        TextView tvDeviceName;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        /**
         * Relies on the generated binding to fill the three views from the row.
         */
        ItemDeviceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 按名字去掉重复的已连接蓝牙记录
     */
    private void removeDuplicateInfo() {
        // Zero or one entry cannot contain duplicates.
        if (connectedBleInfos.size() < 2) return;
        for (int i = 0; i < connectedBleInfos.size() - 1; i++) {
            // Scanning from the end keeps indices below j valid while removing. For example, names
            // [A,B,A,A] become [A,B].
            for (int j = connectedBleInfos.size() - 1; j > i; j--) {
                if (connectedBleInfos.get(j).getName().equals(connectedBleInfos.get(i).getName())) {
                    connectedBleInfos.remove(j);
                }
            }
        }
    }

    public class ConnectBleAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<ConnectedBleBean> mList;

        public ConnectBleAdapter(Context context, List<ConnectedBleBean> list) {
            mList = list;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemDeviceViewHolder itemDeviceViewHolder;
            if (convertView == null) {
                // Reuses recycled rows through the holder kept in the tag.
                convertView = mInflater.inflate(R.layout.item_ble_device, null);
                itemDeviceViewHolder = new ItemDeviceViewHolder(convertView);
                convertView.setTag(itemDeviceViewHolder);
            } else {
                itemDeviceViewHolder = (ItemDeviceViewHolder) convertView.getTag();
            }

            // Only the first row carries the section heading.
            if (position == 0) {
                itemDeviceViewHolder.tvTitle.setVisibility(View.VISIBLE);
                itemDeviceViewHolder.tvTitle.setText(getString(R.string.BleListActivity11));
            } else {
                itemDeviceViewHolder.tvTitle.setVisibility(View.GONE);
            }

            final String nameStr = mList.get(position).getName();

            // Status comes from the scanned device with this row's name, so rows not seen in the
            // last scan resolve to no device.
            if (BleManager.getInstance().isConnected(getItemDevice(nameStr))) {
                itemDeviceViewHolder.tvStatus.setText(getString(R.string.BleListActivity12));
            } else {
                itemDeviceViewHolder.tvStatus.setText(getString(R.string.BleListActivity13));
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name was not matched in the last scan, so there is nothing to connect
                    // to.
                    if (getItemDevice(nameStr) == null) {
                        T.s(getString(R.string.BleListActivity14));
                        return;
                    }
                    if (BleManager.getInstance().isConnected(getItemDevice(nameStr))) {
                        T.s(getString(R.string.BleListActivity15));
                    } else {
                        // Flag 1: the row is already in the remembered list, so connect must not
                        // add it again.
                        connect(getItemDevice(nameStr), 1);
                    }
                }
            });
            itemDeviceViewHolder.tvDeviceName.setText(mList.get(position).getName());
            return convertView;
        }
    }

    /**
     * Linear search by name; the first match wins and null means not found.
     */
    private BleDevice getItemDevice(String name) {
        for (BleDevice bleDevice : connectedBleDevices) {
            if (bleDevice.getName().equals(name)) {
                return bleDevice;
            }
        }
        return null;
    }


    @Override
    public void onBackPressed() {
        //回调方式
        Intent intent = new Intent();
        // Reports RESULT_OK with an empty intent, whatever state the screen is in.
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有蓝牙服务器的通知
        if (EdmApplication.currentStaticDevice != null) {
            // Clears the notify callbacks set by doConnect for the current device, but leaves the
            // connection itself open.
            BleManager.getInstance().clearCharacterCallback(EdmApplication.currentStaticDevice);
        }
        // Unregisters even when onCreate returned before registering.
        ObserverManager.getInstance().deleteObserver(this);
    }

    /**
     * 回调接口方式
     */
    @Override
    public void disConnected(BleDevice bleDevice) {
        // With no current device there is nothing to compare against, so the event is ignored.
        if (bleDevice == null || EdmApplication.currentStaticDevice == null) return;
        // Compares keys, not object identity, so a different BleDevice object for the same device
        // still matches.
        if (bleDevice.getKey().equals(EdmApplication.currentStaticDevice.getKey())) {
            T.s(getString(R.string.BleListActivity16));
            lrBleTest.setVisibility(View.GONE);
            EdmApplication.currentStaticDevice = null;
            // Rescans with the scan rule set last, without the permission and GPS checks.
            startScan();
        }
    }


    Call<AnalyzeBleBean> mTestBleCall;

    /**
     * Needs a current device; the request sends its name together with the payload string.
     */
    private void testBle(String s) {
        if (EdmApplication.currentStaticDevice == null) {
            T.s(getString(R.string.BleListActivity17));
            return;
        }

        AnalyzeBlePram pram = new AnalyzeBlePram();
        pram.setBluetooth(EdmApplication.currentStaticDevice.getName());
        pram.setOriginalData(s);
        // Kept in a field; the request runs asynchronously and reports back through toasts.
        mTestBleCall = APIInterface.getIdsAPIInterface().getBleDebug(pram);
        mTestBleCall.enqueue(new Callback<AnalyzeBleBean>() {
            @Override
            public void onResponse(Call<AnalyzeBleBean> call, Response<AnalyzeBleBean> response) {
                AnalyzeBleBean body = response.body();
                if (body == null) {
                    T.s(R.string.loading_failure);
                    return;
                }
                // Code 0 means the check passed; any other code shows the server's message.
                if (body.getCode() == 0) {
                    T.s(getString(R.string.BleListActivity18));
                } else {
                    T.s(body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<AnalyzeBleBean> call, Throwable t) {
                T.s(R.string.loading_failure);
            }
        });
    }



    //设置通知
    private String bleValue = "";

    /**
     * Shows the test panel, then subscribes to every characteristic in the matching services that
     * can notify.
     */
    private void setBleNotice() {
        if (EdmApplication.currentStaticDevice == null) return;


        lrBleTest.setVisibility(View.VISIBLE);

        BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(EdmApplication.currentStaticDevice);
        // Services are discovered by the library on connect; a null list means nothing gets
        // subscribed.
        if (gatt.getServices() != null)
            for (BluetoothGattService bleGattService : gatt.getServices()) {
                // Matches services by the start of their UUID string, so every service whose UUID
                // starts with that text qualifies.
                if (bleGattService.getUuid().toString().startsWith("0000ffe0")) {
                    enableNotify(bleGattService);
                }
            }
    }

    /**
     * 为服务中可通知的特征开启通知
     */
    private void enableNotify(BluetoothGattService bleGattService) {
        List<BluetoothGattCharacteristic> characteristicList = bleGattService.getCharacteristics();
        for (BluetoothGattCharacteristic characteristic : characteristicList) {
            //notify() 方法用于设置设备会主动上传数据
            int charaProp = characteristic.getProperties();//0x10 监听设备主动上传
            // A bit test on the property mask. For example, properties 0x12 (read 0x02 plus notify
            // 0x10) & 0x10 give 0x10, so this subscribes; 0x02 gives 0, so it does not.
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                doConnect(characteristic);
            }
        }
    }


    private void doConnect(BluetoothGattCharacteristic characteristic) {
        // Subscribes on the current device, using the service and characteristic UUIDs as strings.
        BleManager.getInstance().notify(
                EdmApplication.currentStaticDevice,
                characteristic.getService().getUuid().toString(),
                characteristic.getUuid().toString(),
                new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                T.s(exception.toString());
                            }
                        });
                    }

                    @Override
                    public void onCharacteristicChanged(final byte[] data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each notification replaces bleValue and is decoded with the
                                // platform default charset; only the latest payload reaches
                                // testBle.
                                bleValue = new String(data);
                            }
                        });
                    }
                });
    }





    /**
     * The generated dispatcher calls this once every listed permission is held. Scanning itself is
     * started through checkPermissions, not here.
     */
    @NeedsPermission({Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_ADMIN})
    void showBlePermission() {

    }

    @OnShowRationale({Manifest.permission.BLUETOOTH,Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_ADMIN})
    void showRationaleForBle(final PermissionRequest request) {
        // Confirm continues the pending permission request; cancel abandons it.
        CommonUtil.showConfirmDialog(this, getString(R.string.gpsNotifyMsg), new CommonUtil.OnDialogClickListener() {
            @Override
            public void onCancel() {
                request.cancel();
            }

            @Override
            public void onConfirm() {
                request.proceed();
            }
        });

    }

    /**
     * Runs when the user denies any of the listed permissions in the request.
     */
    @OnPermissionDenied ({Manifest.permission.BLUETOOTH,Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_ADMIN})
    void showDeniedForBle(){

        T.s(getString(R.string.WeighActivity20));
    }

    /**
     * Runs when the system no longer shows the request dialog; it shows the same message as a
     * denial.
     */
    @OnNeverAskAgain({Manifest.permission.BLUETOOTH,Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_ADMIN})
    void showNeverAskForBle() {
        T.s( getString(R.string.WeighActivity20));
    }


}
