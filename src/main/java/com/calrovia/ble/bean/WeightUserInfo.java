/*
 * Holds a scale user's profile and packs it into one fixed 15-byte command. toBytes writes every
 * field in the same positions each time, converting gender with genderCode and the unit with
 * unitToCode. unitFromCode turns a received code back into a WeightUnit. Waistline, deviceId and
 * memberId are carried but not serialized.
 */
package com.calrovia.ble.bean;

import com.calrovia.ble.utils.ByteUtils;

/** 体重秤用户信息
 */
public class WeightUserInfo {
	
	private String deviceId;

	private String memberId;
	
	/**
	 * Only toString reads this field. toBytes writes the literal 0xDF at byte 1, so changing this
	 * field alters logs but not the command.
	 */
	private byte flags = (byte)0xDF;
	
    private int productUserNumber;
    
    private Gender sex;
    
    private boolean isAthlete;

    private int age;
    
    /**
     * Defaults to 1.0 rather than 0, so an unset height still passes through
     * ByteUtils.heightToBytes as 1.0.
     */
    private float height = 1.0f;
    
    private int athleteActivityLevel;
    
    private WeightUnit unit;
    
    private float goalWeight;
    
    private float waistline;
    
    /* 性别转换成设备对应的值
     */
    private int genderCode(Gender sex, boolean isAthlete) {
    	int gender = 1;
    	if(sex == Gender.MALE) {
    		gender = isAthlete ? 3 : 1;
    	} else if(sex == Gender.FEMALE) {
    		gender = isAthlete ? 4 : 2;
    	}
		return gender;
	}
    
    /**
     * Codes 1 and 2 give pounds and stones; 0 and every other code, including negatives, give
     * kilograms.
     */
    public static WeightUnit unitFromCode(int code) {
    	WeightUnit unit;
		switch(code) {
		case 0x01: { // 1: 磅
			unit = WeightUnit.UNIT_LB;
		}break;
		case 0x02: { // 2: 斯通
			unit = WeightUnit.UNIT_ST;
		}break;
		case 0x00: // 0: 千克
		default: {
			unit = WeightUnit.UNIT_KG;
		}break;
		}
		return unit;
	}

    /**
     * Inverse of unitFromCode; a null unit becomes 0, meaning kilograms.
     */
    private int unitToCode(WeightUnit unit) {
    	int code = 0x00; // 0: 千克
		if(unit == WeightUnit.UNIT_LB) { // 1: 磅
			code = 0x01;
		} else if(unit == WeightUnit.UNIT_ST) { // 2: 斯通
			code = 0x02;
		}
		return code;
	}
    
    /*  身高
	 */
	public void setHeight(float height) {
		this.height = height;
	}

	public void setSex(Gender sex) {
		this.sex = sex;
	}

	public void setUnit(WeightUnit unit) {
		this.unit = unit;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setAthlete(boolean isAthlete) {
		this.isAthlete = isAthlete;
	}

	/**
	 * Layout: opcode 0x51, 0xDF, user number, gender code, age, height (2 bytes), activity level,
	 * unit code, then goal weight (4 bytes) at bytes 9 to 12. Bytes 13 and 14 remain zero. Ints
	 * are narrowed to their low 8 bits.
	 */
	public byte[] toBytes() {
		byte[] data = new byte[15];
		int index = 0;
		data[index++] = 0x51;
		data[index++] = (byte)0xDF;
		data[index++] = (byte)productUserNumber;
		data[index++] = (byte) genderCode(sex,isAthlete);
		data[index++] = (byte)age;
		byte[] heightBytes = ByteUtils.heightToBytes(height);
		data[index++] = heightBytes[0];
		data[index++] = heightBytes[1];
		data[index++] = (byte)athleteActivityLevel;
		data[index++] = (byte) unitToCode(unit);
		byte[] weightBytes = ByteUtils.floatToFourBytes(goalWeight);
		data[index++] = weightBytes[0];
		data[index++] = weightBytes[1];
		data[index++] = weightBytes[2];
		data[index++] = weightBytes[3];
	
		return data;
	}

	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * 配置目标体重
	 */
	public void setGoalWeight(float goalWeight) {
		this.goalWeight = goalWeight;
	}

	/*  多用户管理的用户编号
	**/
	public void setProductUserNumber(int productUserNumber) {
		this.productUserNumber = productUserNumber;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
	public String getMemberId() {
	    return memberId;
    }

	/**
	 * 配置腰围
	 */
	public void setWaistline(float waistline) {
		this.waistline = waistline;
	}
	
	/*  年龄
	**/
	public void setAge(int age) {
		this.age = age;
	}

	/**
	 * 配置运动级别
	 */
	public void setAthleteActivityLevel(int athleteActivityLevel) {
		this.athleteActivityLevel = athleteActivityLevel;
	}

	@Override
	public String toString() {
		return "WeightUserInfo [deviceId=" + deviceId + ", memberId="
				+ memberId + ", flags=" + flags + ", productUserNumber="
				+ productUserNumber + ", sex=" + sex + ", isAthlete="
				+ isAthlete + ", age=" + age + ", height=" + height
				+ ", athleteActivityLevel=" + athleteActivityLevel + ", unit="
				+ unit + ", goalWeight=" + goalWeight + ", waistline="
				+ waistline + "]";
	}

}
