/*
 * Configures vibration and sound for one device user and packs the enabled parts into a 12-byte
 * command. toBytes reads the fields once per call. deviceId appears only in getDeviceId and
 * toString, never in the bytes.
 */
package com.calrovia.ble.bean;

public class VibrationVoice {
	
    private String deviceId;

    private int productUserNumber;

    private int vibrationIntensity;
    private int vibrationTimes;
    private float continuousVibrationTime;
    private float pauseVibrationTime;

    private int soundSelect;
    private int soundTimes;
    private int volumeSetting = 100;
    private float continuousSoundTime;
    private float pauseSoundTime;

    private boolean isEnableVibration;
    private boolean isEnableSound;

    /**
     * Bytes: 0 opcode 0x54, 1 enable bits (0x01 vibration, 0x02 sound), 2 productUserNumber. The
     * vibration block (4 bytes) and the sound block (5 bytes) are packed from byte 3. With both
     * enabled they fill all 12 bytes; with only sound enabled, it occupies bytes 3 to 7 and the
     * rest stay zero.
     */
    public byte[] toBytes() {
        byte[] data = new byte[12];
        int index = 0;
        data[index++] = 0x54;
        int idx = index++;
        data[idx] = 0;
        // productUserNumber 的位置，最后写入
        index++;

        if(isEnableVibration) {
            data[idx] += 0x01;
            data[index++] = (byte)vibrationIntensity;
            data[index++] = (byte)vibrationTimes;
            // Float times are cast straight to byte, which drops the fraction toward zero, so 1.9
            // is sent as 1.
            data[index++] = (byte)continuousVibrationTime;
            data[index++] = (byte)pauseVibrationTime;
        }

        if (isEnableSound) {
            data[idx] += 0x02;
            data[index++] = (byte)soundSelect;
            data[index++] = (byte)soundTimes;
            data[index++] = (byte)volumeSetting;
            data[index++] = (byte)continuousSoundTime;
            data[index++] = (byte)pauseSoundTime;
        }
        data[2] = (byte)productUserNumber;
        return data;
    }

	public String getDeviceId() {
		return deviceId;
	}

	@Override
	public String toString() {
		return "VibrationVoice [deviceId=" + deviceId + ", productUserNumber="
				+ productUserNumber + ", vibrationIntensity="
				+ vibrationIntensity + ", vibrationTimes=" + vibrationTimes
				+ ", continuousVibrationTime=" + continuousVibrationTime
				+ ", pauseVibrationTime=" + pauseVibrationTime
				+ ", soundSelect=" + soundSelect + ", soundTimes="
				+ soundTimes + ", volumeSetting=" + volumeSetting
				+ ", continuousSoundTime=" + continuousSoundTime
				+ ", pauseSoundTime=" + pauseSoundTime
				+ ", isEnableVibration=" + isEnableVibration
				+ ", isEnableSound=" + isEnableSound + "]";
	}
    
    

}
