package com.calrovia.ble.util;

import com.calrovia.ble.bean.Gender;
import com.calrovia.ble.bean.WeightUserInfo;

/** Reads the user info a scale pushes (0xC0), laid out as WeightUserInfo.toBytes writes it. */
public class DataParser {
	public static WeightUserInfo parseUserInfo(byte[] data) {
		WeightUserInfo info = new WeightUserInfo();
		info.setProductUserNumber(data[2] & 0xff);
		int gender = data[3] & 0xff;
		info.setSex(gender % 2 == 1 ? Gender.MALE : Gender.FEMALE);
		info.setAthlete(gender > 2);
		info.setAge(data[4] & 0xff);
		info.setHeight(((data[5] & 0xff) | (data[6] & 0xff) << 8) / 100f);
		info.setAthleteActivityLevel(data[7] & 0xff);
		info.setUnit(WeightUserInfo.unitFromCode(data[8] & 0xff));
		return info;
	}
}
