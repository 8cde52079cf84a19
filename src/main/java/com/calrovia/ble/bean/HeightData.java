/*
 * Holds one height reading as immutable values; getters a to e return the constructor arguments in
 * order.
 */
package com.calrovia.ble.bean;

/**
 * A reading of a height ruler.
 */
public class HeightData {
    private final String utc;
    private final String deviceId;
    /**
     * handleMeasureData stores the raw unsigned 16-bit value here, 0 to 65535, with no scaling.
     */
    private final double height;
    private final int battery;
    private final String sn;

    public HeightData(String utc, String deviceId, double height, int battery, String sn) {
        this.utc = utc;
        this.deviceId = deviceId;
        this.height = height;
        this.battery = battery;
        this.sn = sn;
    }

    public String a() {
        return utc;
    }

    public String b() {
        return deviceId;
    }

    public double c() {
        return height;
    }

    public int d() {
        return battery;
    }

    public String e() {
        return sn;
    }
}
