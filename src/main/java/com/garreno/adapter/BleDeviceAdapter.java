/*
 * Keeps an ordered list of BLE devices and shows each one as a list row with its name. Only the
 * first row shows a heading above it. Devices are matched by key, so adding a device replaces any
 * entry with the same key and moves it to the end. The clear methods filter the list by the
 * connection state that BleManager reports. Tapping a row passes that row's device to the
 * listener's onConnect. No mutator calls notifyDataSetChanged, so the caller must do that to
 * refresh the view.
 */
package com.garreno.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.garreno.app.R;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceAdapter extends BaseAdapter {

    private Context context;

    /**
     * Backing list for getCount, getItem and getView. getList and the three-argument constructor
     * share it with callers, so changes either side makes are seen by both.
     */
    private List<BleDevice> bleDeviceList;
    private OnDeviceClickListener mListener;

    public BleDeviceAdapter(Context context) {
        this.context = context;
        bleDeviceList = new ArrayList<>();
    }

    /**
     * Assigns the caller's list directly instead of copying it, so both hold the same entries.
     */
    public BleDeviceAdapter(Context context, List<BleDevice> list,int type) {
        this.context = context;
        bleDeviceList = list;
    }

    /**
     * Removing first keeps at most one entry per key: re-adding A to [A, B] gives [B, A].
     */
    public void addDevice(BleDevice bleDevice) {
        removeDevice(bleDevice);
        bleDeviceList.add(bleDevice);
    }

    public void removeDevice(BleDevice bleDevice) {
        // Decrementing i after a removal re-checks the index the next element slid into. For keys
        // [A, A, B] and A, both A entries go and B stays.
        for (int i = 0; i < bleDeviceList.size(); i++) {
            BleDevice device = bleDeviceList.get(i);
            if (bleDevice.getKey().equals(device.getKey())) {
                bleDeviceList.remove(i);
                i--;
            }
        }
    }

    public void clearConnectedDevice() {
        // Uses the same index rewind as removeDevice and keeps only devices that BleManager does
        // not report as connected; clearScanDevice keeps the reverse.
        for (int i = 0; i < bleDeviceList.size(); i++) {
            BleDevice device = bleDeviceList.get(i);
            if (BleManager.getInstance().isConnected(device)) {
                bleDeviceList.remove(i);
                i--;
            }
        }
    }

    public void clearScanDevice() {
        for (int i = 0; i < bleDeviceList.size(); i++) {
            BleDevice device = bleDeviceList.get(i);
            if (!BleManager.getInstance().isConnected(device)) {
                bleDeviceList.remove(i);
                i--;
            }
        }
    }

    public List<BleDevice> getList(){
        return bleDeviceList;
    }

    @Override
    public int getCount() {
        return bleDeviceList.size();
    }

    @Override
    public BleDevice getItem(int position) {
        // Positions at or past the end return null instead of throwing; a negative position still
        // reaches List.get.
        if (position >= bleDeviceList.size())
            return null;
        return bleDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_ble_device, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        }
        // Only position 0 shows the heading, so it appears once at the top of the list.
        if (position == 0) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText("其他设备");
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
        final BleDevice bleDevice = getItem(position);
        if (bleDevice != null) {
            String name = bleDevice.getName();
            holder.tv_name.setText(name);
        }
        holder.tv_status.setVisibility(View.GONE);
        // The listener is set again on every bind, so a reused row reports the device it shows now
        // and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConnect(bleDevice);
                }
            }
        });
        return convertView;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        mListener = listener;
    }

    class ViewHolder {
        TextView tv_name;
        TextView tv_status;
        TextView tv_title;
    }

    /**
     * This adapter only ever calls onConnect.
     */
    public interface OnDeviceClickListener {
        void onConnect(BleDevice bleDevice);

        void onDisConnect(BleDevice bleDevice);

        void onDetail(BleDevice bleDevice);
    }

}
