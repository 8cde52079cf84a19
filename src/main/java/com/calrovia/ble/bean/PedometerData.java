/*
 * Holds one pedometer record as immutable values and can be passed between Android components as a
 * Parcelable. The Parcel constructor must read fields in exactly the order writeToParcel writes
 * them; they match now, with the three strings first. handleMeasureData builds these from type
 * 0x04 packets and passes each to the listeners' onPedometerData.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A step (and sleep-state) record of a pedometer.
 */
public class PedometerData implements Parcelable {
    public static final Parcelable.Creator CREATOR = new PedometerDataCreator();

    private final String sn;
    private final String utc;
    private final String deviceId;
    private final int userNo;
    private final int walkSteps;
    private final int runSteps;
    /**
     * handleMeasureData always passes 0 here.
     */
    private final double examount;
    private final double calories;
    /**
     * From an unsigned byte in handleMeasureData, so 0 to 255.
     */
    private final int exerciseTime;
    private final double distance;
    /**
     * A signed byte in handleMeasureData, so values above 127 on the wire arrive negative.
     */
    private final int battery;
    /**
     * sleepStatus and intensityLevel are 0 in every record that handleMeasureData builds.
     */
    private final int sleepStatus;
    private final int intensityLevel;

    public PedometerData(String sn, String utc, String deviceId, int userNo, int walkSteps, int runSteps, double examount, double calories, int exerciseTime, double distance, int battery, int sleepStatus, int intensityLevel) {
        this.sn = sn;
        this.utc = utc;
        this.deviceId = deviceId;
        this.userNo = userNo;
        this.walkSteps = walkSteps;
        this.runSteps = runSteps;
        this.examount = examount;
        this.calories = calories;
        this.exerciseTime = exerciseTime;
        this.distance = distance;
        this.battery = battery;
        this.sleepStatus = sleepStatus;
        this.intensityLevel = intensityLevel;
    }

    /**
     * Reads in writeToParcel's order; a mismatch would silently shift values between fields of the
     * same type.
     */
    PedometerData(Parcel in) {
        sn = in.readString();
        utc = in.readString();
        deviceId = in.readString();
        userNo = in.readInt();
        walkSteps = in.readInt();
        runSteps = in.readInt();
        examount = in.readDouble();
        calories = in.readDouble();
        exerciseTime = in.readInt();
        distance = in.readDouble();
        battery = in.readInt();
        sleepStatus = in.readInt();
        intensityLevel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(sn);
        out.writeString(utc);
        out.writeString(deviceId);
        out.writeInt(userNo);
        out.writeInt(walkSteps);
        out.writeInt(runSteps);
        out.writeDouble(examount);
        out.writeDouble(calories);
        out.writeInt(exerciseTime);
        out.writeDouble(distance);
        out.writeInt(battery);
        out.writeInt(sleepStatus);
        out.writeInt(intensityLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters a to m return the fields in constructor order, from sn to intensityLevel.
     */
    public String a() {
        return sn;
    }

    public String b() {
        return utc;
    }

    public String c() {
        return deviceId;
    }

    public int d() {
        return userNo;
    }

    public int e() {
        return walkSteps;
    }

    public int f() {
        return runSteps;
    }

    public double g() {
        return examount;
    }

    public double h() {
        return calories;
    }

    public int i() {
        return exerciseTime;
    }

    public double j() {
        return distance;
    }

    public int k() {
        return battery;
    }

    public int l() {
        return sleepStatus;
    }

    public int m() {
        return intensityLevel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Leaves out sn, userNo, examount, exerciseTime, battery and intensityLevel.
     */
    @Override
    public String toString() {
        return "PedometerData [deviceId=" + deviceId + ", utc=" + utc + ", walkSteps=" + walkSteps + ", runSteps=" + runSteps
                + ", calories=" + calories + ", distance=" + distance + ", sleepStatus=" + sleepStatus + "]";
    }
}
