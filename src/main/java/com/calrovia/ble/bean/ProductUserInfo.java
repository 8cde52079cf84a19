/*
 * Holds one user slot, a number and a name, as immutable values that can be passed between Android
 * components as a Parcelable; the Parcel constructor reads the int and the string in the order
 * writeToParcel writes them.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user slot of a multi-user scale, as the scale lists them while pairing.
 */
public class ProductUserInfo implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ProductUserInfoCreator();

    private final int userNumber;
    private final String userName;

    /**
     * userName may be null; writeString and readString carry a null through a Parcel.
     */
    public ProductUserInfo(int userNumber, String userName) {
        this.userNumber = userNumber;
        this.userName = userName;
    }

    ProductUserInfo(Parcel in) {
        userNumber = in.readInt();
        userName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(userNumber);
        out.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public String getUserName() {
        return userName;
    }
}
