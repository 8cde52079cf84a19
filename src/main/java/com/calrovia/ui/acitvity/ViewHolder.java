/*
 * Holds the icon, name and type views of one device row, so BluetoothDeviceAdapter can take them
 * back from the row's tag instead of looking them up again.
 */
package com.calrovia.ui.acitvity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * com.calrovia.ui.acitvity·ViewHolder
 */
class ViewHolder {
    
    BluetoothDeviceAdapter adapter;
    
    ImageView icon;
    TextView nameView;
    TextView typeView;
    
    ViewHolder(BluetoothDeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
