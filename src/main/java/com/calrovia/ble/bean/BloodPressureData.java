/*
 * Holds one blood-pressure reading as immutable values. handleMeasureData fills it from a type
 * 0x08 packet and passes it to the listeners.
 */
package com.calrovia.ble.bean;

/**
 * A reading of a blood-pressure meter.
 */
public class BloodPressureData {
    private final String sn;
    private final float systolic;
    private final float diastolic;
    /**
     * handleMeasureData sets this to 0 or 1 from bit 0 of the reading's flags.
     */
    private final int movementError;
    private final float pulseRate;
    private final int userNo;
    /**
     * One of two fixed texts, chosen by bit 1 of the reading's flags.
     */
    private final String irregularPulse;
    private final String utc;
    private final int battery;
    private final String deviceId;

    public BloodPressureData(String sn, float systolic, float diastolic, int movementError, float pulseRate, int userNo, String irregularPulse, String utc, int battery, String deviceId) {
        this.sn = sn;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.movementError = movementError;
        this.pulseRate = pulseRate;
        this.userNo = userNo;
        this.irregularPulse = irregularPulse;
        this.utc = utc;
        this.battery = battery;
        this.deviceId = deviceId;
    }

    /**
     * Getters a to j return the fields in constructor order; getSystolic, getDiastolic and
     * getPulseRate return the same values as b, c and e.
     */
    public String a() {
        return sn;
    }

    public float b() {
        return systolic;
    }

    public float c() {
        return diastolic;
    }

    public int d() {
        return movementError;
    }

    public float e() {
        return pulseRate;
    }

    public int f() {
        return userNo;
    }

    public String g() {
        return irregularPulse;
    }

    public String h() {
        return utc;
    }

    public int i() {
        return battery;
    }

    public String j() {
        return deviceId;
    }

    public float getSystolic() {
        return systolic;
    }

    public float getDiastolic() {
        return diastolic;
    }

    public float getPulseRate() {
        return pulseRate;
    }
}
