/*
 * Holds one A2 scale reading as immutable values that can be passed between Android components as
 * a Parcelable. handleMeasureData fills only the weight, resistance and battery from a type 0x02
 * packet and passes 0 for the other body values. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them: three strings, six doubles, then the battery int.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A weight and body-composition reading of an A2 scale.
 */
public class WeightData_A2 implements Parcelable {
    public static final Parcelable.Creator CREATOR = new WeightData_A2Creator();

    private final String sn;
    private final String utc;
    private final String deviceId;
    private final double weight;
    private final double pbf;
    private final double resistance;
    private final double bodyWater;
    private final double muscle;
    private final double bone;
    /**
     * Comes from a signed byte in handleMeasureData, so values above 127 on the wire arrive
     * negative.
     */
    private final int battery;

    public WeightData_A2(String sn, String utc, String deviceId, double weight, double pbf, double resistance, double bodyWater, double muscle, double bone, int battery) {
        this.sn = sn;
        this.utc = utc;
        this.deviceId = deviceId;
        this.weight = weight;
        this.pbf = pbf;
        this.resistance = resistance;
        this.bodyWater = bodyWater;
        this.muscle = muscle;
        this.bone = bone;
        this.battery = battery;
    }

    WeightData_A2(Parcel in) {
        sn = in.readString();
        utc = in.readString();
        deviceId = in.readString();
        weight = in.readDouble();
        pbf = in.readDouble();
        resistance = in.readDouble();
        bodyWater = in.readDouble();
        muscle = in.readDouble();
        bone = in.readDouble();
        battery = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sn);
        out.writeString(utc);
        out.writeString(deviceId);
        out.writeDouble(weight);
        out.writeDouble(pbf);
        out.writeDouble(resistance);
        out.writeDouble(bodyWater);
        out.writeDouble(muscle);
        out.writeDouble(bone);
        out.writeInt(battery);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getter letters do not follow field order: a sn, k utc, l deviceId, n weight, f pbf, o
     * resistance, g bodyWater, h muscle, i bone, j battery.
     */
    public String a() {
        return sn;
    }

    public String k() {
        return utc;
    }

    public String l() {
        return deviceId;
    }

    public double n() {
        return weight;
    }

    /**
     * 0 in every reading that handleMeasureData builds, as are bodyWater, muscle and bone.
     */
    public double f() {
        return pbf;
    }

    public double o() {
        return resistance;
    }

    public double g() {
        return bodyWater;
    }

    public double h() {
        return muscle;
    }

    public double i() {
        return bone;
    }

    public int j() {
        return battery;
    }
}
