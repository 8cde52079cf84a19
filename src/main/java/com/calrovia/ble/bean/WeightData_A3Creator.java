/*
 * Rebuilds WeightData_A3 objects from a Parcel. createFromParcel delegates to fromParcel, which
 * calls the Parcel constructor, and newArray delegates to createArray to build typed arrays.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class WeightData_A3Creator implements Parcelable.Creator {
    WeightData_A3Creator() {
    }

    public WeightData_A3 fromParcel(Parcel source) {
        return new WeightData_A3(source);
    }

    public WeightData_A3[] createArray(int size) {
        return new WeightData_A3[size];
    }

    public Object createFromParcel(Parcel in) {
        return this.fromParcel(in);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
