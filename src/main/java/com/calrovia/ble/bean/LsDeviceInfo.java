/*
 * Describes a device as scanning, pairing and the bound-device registry see it, and can be passed
 * between Android components as a Parcelable. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, so a new field must go into both at the same position.
 * BleManager keys its bound devices by broadcastId and fills scanned devices through the letter
 * setters.
 */
package com.calrovia.ble.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Bluetooth device as scanned, paired or registered: the letter setters are DataMapper's
 * names for the same fields the named getters read.
 */
public class LsDeviceInfo implements Parcelable {
    /**
     * Android's Parcelable contract requires a public static CREATOR field that rebuilds instances
     * from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new LsDeviceInfoCreator();

    private String deviceType;
    /**
     * Key of BleManager's bound-device map; sendDeviceInfo rejects a device without one, and the
     * scan callback matches it against the advertised address without colons.
     */
    private String broadcastId;
    private String password;
    /**
     * Empty rather than null until set; the Parcel constructor can still read a null back.
     */
    private String deviceName = "";
    private String deviceId;
    private String deviceSn;
    private String modelNumber;
    private String softwareVersion;
    private String hardwareVersion;
    private String macAddress;
    /**
     * For scanned devices, "A" followed by the third byte of the advertisement, e.g. "A3".
     */
    private String protocolType;
    /**
     * Defaults to 1 until set or read from a Parcel.
     */
    private int maxUserQuantity = 1;
    private int deviceUserNumber;
    /**
     * For scanned devices, the second advertised byte as it stands.
     */
    private int pairStatus;

    public LsDeviceInfo() {
    }

    /**
     * Must mirror writeToParcel field for field: three ints after eleven strings.
     */
    LsDeviceInfo(Parcel in) {
        deviceType = in.readString();
        broadcastId = in.readString();
        password = in.readString();
        deviceName = in.readString();
        deviceId = in.readString();
        deviceSn = in.readString();
        modelNumber = in.readString();
        softwareVersion = in.readString();
        hardwareVersion = in.readString();
        macAddress = in.readString();
        protocolType = in.readString();
        maxUserQuantity = in.readInt();
        deviceUserNumber = in.readInt();
        pairStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(deviceType);
        out.writeString(broadcastId);
        out.writeString(password);
        out.writeString(deviceName);
        out.writeString(deviceId);
        out.writeString(deviceSn);
        out.writeString(modelNumber);
        out.writeString(softwareVersion);
        out.writeString(hardwareVersion);
        out.writeString(macAddress);
        out.writeString(protocolType);
        out.writeInt(maxUserQuantity);
        out.writeInt(deviceUserNumber);
        out.writeInt(pairStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The letter setters cover deviceType, broadcastId, password, deviceName, deviceId, deviceSn,
     * modelNumber, softwareVersion and hardwareVersion, in that order from a to i.
     */
    public void a(String deviceType) {
        this.deviceType = deviceType;
    }

    public void b(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public void c(String password) {
        this.password = password;
    }

    public void d(String deviceName) {
        this.deviceName = deviceName;
    }

    public void e(String deviceId) {
        this.deviceId = deviceId;
    }

    public void f(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void g(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void h(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void i(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    /**
     * Scan code stores the address as the system reports it, with colons.
     */
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setProtocolType(String protocolType) {
        this.protocolType = protocolType;
    }

    public void setMaxUserQuantity(int maxUserQuantity) {
        this.maxUserQuantity = maxUserQuantity;
    }

    public void setDeviceUserNumber(int deviceUserNumber) {
        this.deviceUserNumber = deviceUserNumber;
    }

    public void setPairStatus(int pairStatus) {
        this.pairStatus = pairStatus;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public String getPassword() {
        return password;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getProtocolType() {
        return protocolType;
    }

    public int getMaxUserQuantity() {
        return maxUserQuantity;
    }

    public int getDeviceUserNumber() {
        return deviceUserNumber;
    }

    public int getPairStatus() {
        return pairStatus;
    }
}
