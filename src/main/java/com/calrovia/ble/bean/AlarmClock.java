/*
 * Holds four alarm slots for one device and member, each as switch, day, hour and minute integers,
 * and packs them into an 18-byte command. Callers fill the slots through the setters and then call
 * toBytes, which reads every field at that moment. deviceId and memberId only label the object and
 * are not part of the bytes. toString lists every instance field for logging.
 */
package com.calrovia.ble.bean;

public class AlarmClock {
    private String deviceId;
    private String memberId;
    private int alarmTimes;
    /**
     * The four slots share one layout: switchN, dayN, hourN and minuteN are written in that order.
     * toBytes narrows each to its low 8 bits, so a value such as hour 256 would be sent as 0.
     */
    private int switch1;
    private int day1;
    private int hour1;
    private int minute1;
    private int switch2;
    private int day2;
    private int hour2;
    private int minute2;
    private int switch3;
    private int day3;
    private int hour3;
    private int minute3;
    private int switch4;
    private int day4;
    private int hour4;
    private int minute4;
    
    /**
     * Seven single-bit values, 0x01 through 0x40, fill the low seven bits of a byte. ORing
     * several, for example DAY_MASKS[0] | DAY_MASKS[6] = 65, gives a value that still fits the one
     * byte each dayN occupies in toBytes.
     */
    public static final int[] DAY_MASKS = {1,2,4,8,16,32,64};

    public int getSwitch1() {
        return switch1;
    }

    public void setSwitch1(int switch1) {
        this.switch1 = switch1;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getDay1() {
        return day1;
    }

    public void setDay1(int day1) {
        this.day1 = day1;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getHour1() {
        return hour1;
    }

    public void setHour1(int hour1) {
        this.hour1 = hour1;
    }

    public int getMinute1() {
        return minute1;
    }

    public void setMinute1(int minute1) {
        this.minute1 = minute1;
    }

    public int getSwitch2() {
        return switch2;
    }

    public void setSwitch2(int switch2) {
        this.switch2 = switch2;
    }

    public int getDay2() {
        return day2;
    }

    public void setDay2(int day2) {
        this.day2 = day2;
    }

    public int getHour2() {
        return hour2;
    }

    public void setHour2(int hour2) {
        this.hour2 = hour2;
    }

    public int getMinute2() {
        return minute2;
    }

    public void setMinute2(int minute2) {
        this.minute2 = minute2;
    }

    public int getSwitch3() {
        return switch3;
    }

    public void setSwitch3(int switch3) {
        this.switch3 = switch3;
    }

    public int getDay3() {
        return day3;
    }

    public void setDay3(int day3) {
        this.day3 = day3;
    }

    public int getHour3() {
        return hour3;
    }

    public void setHour3(int hour3) {
        this.hour3 = hour3;
    }

    public int getMinute3() {
        return minute3;
    }

    public void setMinute3(int minute3) {
        this.minute3 = minute3;
    }

    public int getSwitch4() {
        return switch4;
    }

    public void setSwitch4(int switch4) {
        this.switch4 = switch4;
    }

    public int getDay4() {
        return day4;
    }

    public void setDay4(int day4) {
        this.day4 = day4;
    }

    public int getHour4() {
        return hour4;
    }

    public void setHour4(int hour4) {
        this.hour4 = hour4;
    }

    public int getMinute4() {
        return minute4;
    }

    public void setMinute4(int minute4) {
        this.minute4 = minute4;
    }

    /**
     * Fixed layout: byte 0 is the opcode 0x42 and byte 1 is alarmTimes. Slots 1 to 4 follow at
     * bytes 2-5, 6-9, 10-13 and 14-17, each as switch, day, hour, minute. Every position is always
     * written, so a slot the caller never set goes out as four zero bytes.
     */
    public byte[] toBytes() {
        byte[] data = new byte[18];
        int index = 0;
        // The opcode must stay first, because moving any of the writes below shifts every later
        // slot.
        data[index++] = 0x42;
        data[index++] = (byte) alarmTimes;

        data[index++] = (byte) switch1;
        data[index++] = (byte) day1;
        data[index++] = (byte) hour1;
        data[index++] = (byte) minute1;

        data[index++] = (byte) switch2;
        data[index++] = (byte) day2;
        data[index++] = (byte) hour2;
        data[index++] = (byte) minute2;

        data[index++] = (byte) switch3;
        data[index++] = (byte) day3;
        data[index++] = (byte) hour3;
        data[index++] = (byte) minute3;

        data[index++] = (byte) switch4;
        data[index++] = (byte) day4;
        data[index++] = (byte) hour4;
        data[index++] = (byte) minute4;

        return data;
    }

    @Override
    public String toString() {
        return "AlarmClock [deviceId=" + deviceId + ", memberId=" + memberId + ", alarmTimes=" + alarmTimes + ", switch1="
                + switch1 + ", day1=" + day1 + ", hour1=" + hour1 + ", minute1=" + minute1 + ", switch2=" + switch2
                + ", day2=" + day2 + ", hour2=" + hour2 + ", minute2=" + minute2 + ", switch3=" + switch3 + ", day3="
                + day3 + ", hour3=" + hour3 + ", minute3=" + minute3 + ", switch4=" + switch4 + ", day4=" + day4
                + ", hour4=" + hour4 + ", minute4=" + minute4 + "]";
    }

	public String getDeviceId() {
		return deviceId;
	}

	public String getMemberId() {
		return memberId;
	}
    
    
}
