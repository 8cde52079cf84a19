/*
 * Backs the list of devices found by a Bluetooth scan. Scan results are merged in by MAC address
 * through addOrUpdateDevice, and its return value tells the caller whether the list must be
 * redrawn. getView fills each row with a localized name, a type label chosen from a two-digit type
 * code, and a device image. When no image has been saved locally, it starts a download; the
 * download callback saves the image and refreshes the adapter, so the next redraw uses the saved
 * picture.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrovia.R;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.config.AppConfig;
import com.calrovia.config.BitmapUtil;
import com.calrovia.config.DeviceListHandler;
import com.calrovia.api.CloudApi;

import java.util.List;

/**  
 * @Title: BluetoothDeviceAdapter.java
 * @Package com.calrovia.ui.acitvity  
 */
class BluetoothDeviceAdapter extends ArrayAdapter {
    DeviceBluetoothPairBindingActivity activity;
    /**
     * The same list is handed to the ArrayAdapter superclass, so entries added here are the items
     * the adapter shows.
     */
    private List devices;

    public BluetoothDeviceAdapter(DeviceBluetoothPairBindingActivity activity, Context context, List devices) {
        super(context, R.layout.list_device_binding, devices);
        this.activity = activity;
        this.devices = devices;
    }

    /**
     * Matches entries on MAC address only and returns true only if the list changed. For example,
     * a stored entry with pair status 0 and a new result for the same MAC with status 1 sets the
     * status to 1 and returns true. A repeat with the same status returns false, and a new MAC is
     * appended with true.
     */
    public boolean addOrUpdateDevice(LsDeviceInfo deviceInfo) {
        boolean bReturn = false;
        for (int i = 0; i < devices.size(); i++) {
            LsDeviceInfo szUserInfo = (LsDeviceInfo) devices.get(i);
            if (szUserInfo.getMacAddress().equals(deviceInfo.getMacAddress())) {
                if (szUserInfo.getPairStatus() != deviceInfo.getPairStatus()) {
                    ((LsDeviceInfo) devices.get(i)).setPairStatus(deviceInfo.getPairStatus());
                    bReturn = true;
                }
                return bReturn;
            }
        }
        bReturn = true;
        devices.add(deviceInfo);
        return bReturn;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With an empty list, convertView is handed back unchanged, even when it is null.
        if (devices.size() == 0)
            return convertView;
        View rowView = convertView;
        ViewHolder holder = null;
        // A fresh row gets a holder stored in its tag, and a recycled row takes its holder back
        // from the tag, so its child views are looked up only once.
        if (rowView == null) {
            holder = new ViewHolder(this);
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.list_device_binding, parent, false);
            holder.icon = (ImageView) rowView.findViewById(R.id.device_icon);
            holder.nameView = (TextView) rowView.findViewById(R.id.name); 
            holder.typeView = (TextView) rowView.findViewById(R.id.type); 
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        
        LsDeviceInfo deviceInfo = (LsDeviceInfo) devices.get(position);
        
        // The device-name configuration is parsed again for every row drawn. The name is looked up
        // by scanned device name and the locale's language, and the raw scanned name is used when
        // no entry matches.
        AppConfig appConfig = new com.calrovia.config.AppConfig(DeviceBluetoothPairBindingActivity.mContext);
        DeviceListHandler deviceListHandler = new DeviceListHandler();
        appConfig.parse(deviceListHandler);
        String lang = DeviceBluetoothPairBindingActivity.mContext.getResources().getConfiguration().locale.getLanguage();
        String name = deviceListHandler.findDeviceName(deviceInfo.getDeviceName(), lang);
        if (name == null)
            name = deviceInfo.getDeviceName();
        holder.nameView.setText(name);
        
        // Only the codes "01" to "08" set the type text, and a null, empty or other code leaves
        // typeView as it is.
        String deviceType = deviceInfo.getDeviceType();
        if (deviceType != null && !deviceType.equals("")) {
            if (deviceType.equals("01")) {
                holder.typeView.setText(activity.getString(R.string.device_weighing_scale));
            } else if (deviceType.equals("02")) {
                holder.typeView.setText(activity.getString(R.string.device_fat_scale));
            } else if (deviceType.equals("03")) {
                holder.typeView.setText(activity.getString(R.string.device_height_appearance));
            } else if (deviceType.equals("04")) {
                holder.typeView.setText(activity.getString(R.string.device_pedometer));
            } else if (deviceType.equals("05")) {
                holder.typeView.setText(activity.getString(R.string.device_waistsize_appearance));
            } else if (deviceType.equals("06")) {
                holder.typeView.setText(activity.getString(R.string.device_blood_glucose_meter));
            } else if (deviceType.equals("07")) {
                holder.typeView.setText(activity.getString(R.string.device_thermometer));
            } else if (deviceType.equals("08")) {
                holder.typeView.setText(activity.getString(R.string.device_sphygmomanometer));
            }
        }
        
        // A saved shot is shown at once. Otherwise a download is started from a URL built from the
        // trimmed device name; on success, DeviceImageCallback saves the image and calls
        // notifyDataSetChanged, so the next getView finds the shot.
        Bitmap shot = BitmapUtil.loadShotBitmap(DeviceBluetoothPairBindingActivity.mContext, deviceInfo.getDeviceName());
        if (shot == null) {
            String backgroundPath = "http://app.device-images.example/productimages/products/bluetooth/" + deviceInfo.getDeviceName().trim() + "_Img.png";
            CloudApi.fetchUrl(activity.getApplicationContext(), backgroundPath, new DeviceImageCallback(this, deviceInfo));
        } else {
            holder.icon.setImageBitmap(shot);
        }
    
        return rowView;
    }
}
