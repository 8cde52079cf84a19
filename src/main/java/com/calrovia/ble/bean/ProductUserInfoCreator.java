/*
 * Rebuilds ProductUserInfo objects from a Parcel. createFromParcel delegates to fromParcel, which
 * calls the Parcel constructor, and newArray delegates to createArray to build correctly typed
 * arrays.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ProductUserInfoCreator implements Parcelable.Creator {
    ProductUserInfoCreator() {
    }

    public ProductUserInfo fromParcel(Parcel source) {
        return new ProductUserInfo(source);
    }

    public ProductUserInfo[] createArray(int size) {
        return new ProductUserInfo[size];
    }

    public Object createFromParcel(Parcel in) {
        return this.fromParcel(in);
    }

    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
