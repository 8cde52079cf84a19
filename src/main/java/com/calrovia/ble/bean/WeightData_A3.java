/*
 * One reading of a multi-user scale: weight, body-composition values, battery level, device id and
 * the user number it belongs to. All fields are final and are set once, either from the full
 * constructor or from a Parcel. writeToParcel and the Parcel constructor mirror each other field
 * by field. The getters return the fields unchanged.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A weight and body-composition reading of an A3 (multi-user) scale.
 */
public class WeightData_A3 implements Parcelable {
    /**
     * Android finds a Parcelable's creator through a public static field named CREATOR. The Parcel
     * constructor below is package-private, so the creator must sit in this package to call it.
     */
    public static final Parcelable.Creator CREATOR = new WeightData_A3Creator();

    private final String sn;
    private final double weight;
    private final String utc;
    private final double resistance;
    private final double pbf;
    private final double bodyWater;
    private final double muscle;
    private final double bone;
    private final int battery;
    private final String deviceId;
    private final int userNo;

    public WeightData_A3(String sn, double weight, String utc, double resistance, double pbf, double bodyWater, double muscle, double bone, int battery, String deviceId, int userNo) {
        this.sn = sn;
        this.weight = weight;
        this.utc = utc;
        this.resistance = resistance;
        this.pbf = pbf;
        this.bodyWater = bodyWater;
        this.muscle = muscle;
        this.bone = bone;
        this.battery = battery;
        this.deviceId = deviceId;
        this.userNo = userNo;
    }

    /**
     * Reads the fields in exactly the order and types writeToParcel writes them. Swapping two
     * adjacent doubles would silently exchange their values. A string read where an int was
     * written would misalign every field after it.
     */
    WeightData_A3(Parcel in) {
        sn = in.readString();
        weight = in.readDouble();
        utc = in.readString();
        resistance = in.readDouble();
        pbf = in.readDouble();
        bodyWater = in.readDouble();
        muscle = in.readDouble();
        bone = in.readDouble();
        battery = in.readInt();
        deviceId = in.readString();
        userNo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Keep this order in step with the Parcel constructor. A new field has to go in at the
        // same position in both.
        out.writeString(sn);
        out.writeDouble(weight);
        out.writeString(utc);
        out.writeDouble(resistance);
        out.writeDouble(pbf);
        out.writeDouble(bodyWater);
        out.writeDouble(muscle);
        out.writeDouble(bone);
        out.writeInt(battery);
        out.writeString(deviceId);
        out.writeInt(userNo);
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    public String a() {
        return sn;
    }

    public double b() {
        return weight;
    }

    public String c() {
        return utc;
    }

    public double d() {
        return resistance;
    }

    public double g() {
        return pbf;
    }

    public double h() {
        return bodyWater;
    }

    public double i() {
        return muscle;
    }

    public double j() {
        return bone;
    }

    public int k() {
        return battery;
    }

    public String l() {
        return deviceId;
    }

    public int getUserNo() {
        return userNo;
    }
}
