/*
 * Rebuilds LsDeviceInfo objects from a Parcel. createFromParcel delegates to fromParcel, which
 * calls the Parcel constructor, and newArray delegates to createArray to build typed arrays.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class LsDeviceInfoCreator implements Parcelable.Creator {
    LsDeviceInfoCreator() {
    }

    public LsDeviceInfo fromParcel(Parcel source) {
        return new LsDeviceInfo(source);
    }

    public LsDeviceInfo[] createArray(int size) {
        return new LsDeviceInfo[size];
    }

    public Object createFromParcel(Parcel in) {
        return this.fromParcel(in);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
