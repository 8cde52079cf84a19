/*
 * Rebuilds PedometerData objects from a Parcel. createFromParcel delegates to fromParcel, which
 * calls the Parcel constructor, and newArray delegates to createArray to build typed arrays.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class PedometerDataCreator implements Parcelable.Creator {
    PedometerDataCreator() {
    }

    public PedometerData fromParcel(Parcel source) {
        return new PedometerData(source);
    }

    public PedometerData[] createArray(int size) {
        return new PedometerData[size];
    }

    public Object createFromParcel(Parcel in) {
        return this.fromParcel(in);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
