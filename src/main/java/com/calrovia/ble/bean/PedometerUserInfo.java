/*
 * Holds a pedometer user's body data, week settings and display units, and serializes parts of
 * them into separate frames: body (opcode 0x05), user info (0x04), week step target (0x08) and
 * units alone (0x05 again). The body, user-info and target frames keep a flags byte at index 1,
 * with one bit for each optional block they append. isWeekValid and hasWeekTargetSteps test the
 * same conditions the serializers use to decide what to include.
 */
package com.calrovia.ble.bean;

import com.calrovia.ble.utils.ByteUtils;

/**
 * 计步用户信息
 * 
 */
public class PedometerUserInfo {
	
	private String deviceId;
	
	private String broadcastId;
	
	private String memberId;
	
	/**
	 * Written into every frame except the unit frame; it stays 1 until setProductUserNumber
	 * changes it.
	 */
	private byte productUserNumber = 0x01;

	private float stride;
		
	private float height;
		
	private float weight;
			
	private int weekStart;
		
	private int weekTargetSteps;
		
	private float weekTargetCalories;
	
	private int weekTargetDistance;
	
	private float weekTargetExerciseAmount;
	
	private String weightUnit;
	
	private byte unit;
	
	private LengthUnit lengthUnit;
	
	private HourSystem hourSystem;
	
	private int age;

	private Gender userGender;
	
	private int athleteActivityLevel;
	
	private boolean isAthlete;

	/**
	 * 获取一周目标步数
	 */
	public int getWeekTargetSteps() {
		return weekTargetSteps;
	}

	/**
	 * 配置运动起始日期
	 */
	public void setWeekStart(int weekStart) {
		this.weekStart = weekStart;
	}

	/**
	 * 配置一周目标步数
	 */
	public void setWeekTargetSteps(int weekTargetSteps) {
		this.weekTargetSteps = weekTargetSteps;
	}

	/**
	 * 配置24h/12h系统
	 */
	public void setHourSystem(HourSystem hourSystem) {
		this.hourSystem = hourSystem;
	}

	/**
	 * 获取性别的数值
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
	 * 获取身体信息字节
	 */
	public byte[] toBodyBytes() {
		byte[] data = new byte[18];
		int index = 0;
		data[index++] = 0x05;
		
		byte flags = 0x01;
		// 标志字节，最后写入
		index++;
		// Byte 2 carries the same unit bits that toUnitBytes produces: 0x08 for 12-hour time and
		// 0x04 for miles.
		int idx = index ++;
		data[idx] = 0x00;
		if(hourSystem == HourSystem.HOUR_12) {
			data[idx] |= 0x08;
		}
		if(lengthUnit == LengthUnit.MILE) {
			data[idx] |= 0x04;
		}
		data[index++] = productUserNumber;
		
		if(weight > 0) {
			flags |= 0x01;
			flags |= 0x02;
			byte[] bytes = ByteUtils.floatToFourBytes(weight);
			data[index++] = bytes[0];
			data[index++] = bytes[1];
			data[index++] = bytes[2];
			data[index++] = bytes[3];
		}
		if(height > 0) {
			flags |= 0x08;
			data[index++] = ByteUtils.floatToTwoBytes(height)[0];
			data[index++] = ByteUtils.floatToTwoBytes(height)[1];
		}
		if(age > 0) {
			flags |= 0x40;
			data[index++] = (byte)age;
		}
		data[1] = flags;
		return data;
	}
	
	public void setProductUserNumber(byte productUserNumber) {
		this.productUserNumber = productUserNumber;
	}

	/**
	 * 获取用户信息字节
	 */
	public byte[] toUserInfoBytes() {
		byte[] data = new byte[11];
		data[0] = 0x04;
		
		byte flags = 0x01;
		int idx = 2;
		data[idx] = 100;
		idx += 1;
		data[idx] = productUserNumber;
		idx += 1;
		if(userGender == Gender.MALE || userGender == Gender.FEMALE) {
			flags |= 0x01;
			flags |= 0x02;
			data[idx ++] = (byte)genderCode(userGender, isAthlete);
		}
		if(athleteActivityLevel >= 1 && athleteActivityLevel <= 5) {
			flags |= 0x04;
			data[idx ++] = (byte)athleteActivityLevel;
		}
		if(isWeekValid()) {
			flags |= 0x10;
			data[idx ++] = (byte)weekStart;
		}
		data[1] = flags;
		return data;
	}
	
	/**
	 * 获取目标信息字节
	 */
	public byte[] toTargetBytes() {
		byte[] data = new byte[19];
		data[0] = 0x08;
		data[2] = productUserNumber;
		
		byte flags = 0x01;
		if(hasWeekTargetSteps()) {
			flags |= 0x01;
			flags |= 0x02;
			byte[] bytes = ByteUtils.longToFourBytes((long) weekTargetSteps);
			data[3] = bytes[0];
			data[4] = bytes[1];
			data[5] = bytes[2];
			data[6] = bytes[3];
		}
		data[1] = flags;
		return data;
	}
	
	/**
	 * 是否配置用户信息
	 */
	public boolean isProfileComplete() {
		return weight > 0 && height > 0 && age > 0;
	}

	/**
	 * 一周运动起始有效值
	 */
	public boolean isWeekValid() {
		
		return weekStart == 1 || weekStart == 2;
	}
	
	/**
	 * True as soon as either the hour system or the length unit is non-null; it does not require
	 * both.
	 */
	public boolean isUnitSet() {
		return hourSystem == HourSystem.HOUR_12
				|| hourSystem == HourSystem.HOUR_24
				|| lengthUnit == LengthUnit.KILOMETER
				|| lengthUnit == LengthUnit.MILE;
	}
	
	/**
	 * 获取单位信息字节
	 */
	public byte[] toUnitBytes() {
		byte[] data = new byte[3];
		data[0] = 0x05;
		data[2] = 0x00;
		if(hourSystem == HourSystem.HOUR_12) {
			data[2] |= 0x08;
		}
		if(lengthUnit == LengthUnit.MILE) {
			data[2] |= 0x04;
		}
		return data;
	}
	
	/**
	 * 有无设定周目标步数
	 */
	public boolean hasWeekTargetSteps() {

		return weekTargetSteps > 0;
	}

	/**
	 * 获取用户实体身高
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * 获取用户实体体重
	 */
	public float getWeight() {
		return weight;
	}

	/**
	 * 配置身高
	 */
	public void setHeight(float userHeight) {
		this.height = userHeight;
	}

	/**
	 * 配置体重
	 */
	public void setWeight(float userWeight) {
		this.weight = userWeight;
	}

	@Override
	public String toString() {
		return "PedometerUserInfo [deviceId=" + deviceId + ", broadcastId="
				+ broadcastId + ", memberId=" + memberId
				+ ", productUserNumber=" + productUserNumber + ", stride="
				+ stride + ", height=" + height + ", weight=" + weight
				+ ", weekStart=" + weekStart + ", weekTargetSteps="
				+ weekTargetSteps + ", weekTargetCalories="
				+ weekTargetCalories + ", weekTargetDistance="
				+ weekTargetDistance + ", weekTargetExerciseAmount="
				+ weekTargetExerciseAmount + ", weightUnit=" + weightUnit
				+ ", unit=" + unit + ", lengthUnit=" + lengthUnit
				+ ", hourSystem=" + hourSystem + ", age=" + age
				+ ", userGender=" + userGender + ", athleteActivityLevel="
				+ athleteActivityLevel + ", isAthlete=" + isAthlete + "]";
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setUserGender(Gender userGender) {
		this.userGender = userGender;
	}

	public void setAthlete(boolean isAthlete) {
		this.isAthlete = isAthlete;
	}

	public void setAthleteActivityLevel(int athleteActivityLevel) {
		this.athleteActivityLevel = athleteActivityLevel;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	
}
