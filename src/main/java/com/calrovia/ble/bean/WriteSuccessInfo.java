/*
 * Reports the device, member and kind of user info that a write completed for, and prints them in
 * toString.
 */
package com.calrovia.ble.bean;

public class WriteSuccessInfo {
	private String deviceId;
	
	private String memberId;

	/**
	 * Set through setUserInfoType and read only by toString.
	 */
	private com.calrovia.ble.protocol.UserInfoType userInfoType;

	public String getDeviceId() {
		return deviceId;
	}

	public void setUserInfoType(com.calrovia.ble.protocol.UserInfoType userInfoType) {
		this.userInfoType = userInfoType;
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

	@Override
	public String toString() {
		return "WriteSuccessListener [deviceId=" + deviceId + ", memberId="
				+ memberId + ", userInfoType=" + userInfoType + "]";
	}
	

}
