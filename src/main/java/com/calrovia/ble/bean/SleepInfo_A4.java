/*
 * Records one sleep status sample for a device, stamped with a UTC value and a date string, with
 * getters for all fields except extra.
 */
package com.calrovia.ble.bean;

public class SleepInfo_A4 {
    private String deviceId;
    private long utc;
    private String date;
    private int sleepStatus;
    /**
     * Set through setExtra but neither returned by a getter nor printed by toString, so it never
     * appears in log output.
     */
    private String extra;

    public String getDeviceId() {
        return deviceId;
    }

    public void setSleepStatus(int sleepStatus) {
        this.sleepStatus = sleepStatus;
    }

    public void setUtc(long utc) {
        this.utc = utc;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getUtc() {
        return utc;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getSleepStatus() {
        return this.sleepStatus;
    }

    public String toString() {
        return "SleepInfo_A4 [deviceId=" + this.deviceId + ", utc=" + this.utc + ", date=" + this.date + ", sleepStatus=" + this.sleepStatus + "]";
    }
}
