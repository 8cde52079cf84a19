/*
 * Describes a service device sent by a server and converts it to and from org.json objects.
 * JsonObjecttoDevice reads every listed key with optString or optInt defaults.
 * JsonObjecttoDeviceWeb skips keys that are absent or null, so those fields keep their defaults.
 * toJsonObject writes the fields back, and equals and hashCode compare every field, including
 * deleted.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.annotation.Column;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务设备
 */
public class Device {
	public final static int D_INTERNET = 1;
	public final static int D_WIFI = 2;
	public final static int D_GPRS = 3;
	public final static int D_BLE_A2 = 4;
	public final static int D_BLE_A3 = 5;
	public final static int D_BLE_A4 = 6;
	public final static int D_WECHAR = 7;

	// 设备类型
	public final static String WEIGHING_SCALE = "01";// 体重秤
	public final static String FAT_SCALE = "02";// 脂肪秤
	public final static String HEIGHT_APPEARANCE = "03";// 身高仪
	public final static String PEDOMETER = "04";// 计步器
	public final static String WAISTSIZE_APPEARANCE = "05";//腰围仪
	public final static String BLOOD_GLUCOSE_METER = "06";// 血糖仪
	public final static String THERMOMETER = "07";// 体温枪
	public final static String SPHYGMOMANOMETER = "08"; //血压仪
	/**
	 * id 唯一标识
	 */
	@Column
	public String id;
	/**
	 * sn 序列号
	 */
	public String sn;
	/**
	 * qrCode 二维码
	 */
	public String qrCode;
	/**
	 * deviceType 设备类型
	 */
	public String deviceType;
	/**
	 * deviceName 设备名称
	 */
	public String deviceName;
	/**
	 * modelNum 型号
	 */
	public String modelNum;
	/**
	 * picture 设备图片
	 */
	public String picture;
	/**
	 * 设备通信类型
	 */
	public int communicationType;
	/**
	 * 最大用户数量
	 */
	public int maxUserQuantity;
	/**
	 * 硬件版本 
	 */
	public String hardwareVersion;
	/**
	 * 软件版本
	 */
	public String softwareVersion;
	/**
	 * 备注
	 */
	public String remark;
	
	/**
	 * JSONObject转换为Device
	 * @param jObject
	 */
	public static Device JsonObjecttoDevice(JSONObject jObject)
	{
		Device device = new Device();
		device.id = jObject.optString("id");
		device.sn = jObject.optString("sn");
		device.qrCode = jObject.optString("qrCode");
		device.deviceType = jObject.optString("deviceType");
		device.deviceName = jObject.optString("deviceName");
		device.modelNum = jObject.optString("modelNum");
		device.picture = jObject.optString("picture");
		device.communicationType = jObject.optInt("communicationType");
		device.maxUserQuantity = jObject.optInt("maxUserQuantity");
		device.hardwareVersion = jObject.optString("hardwareVersion");
		device.softwareVersion = jObject.optString("softwareVersion");
		device.remark = jObject.optString("remark");
		return device;
	}

	/**
	 * 把网页返回的JsonObject 转换为Device
	 */
	public static Device JsonObjecttoDeviceWeb(JSONObject jObject)
	{
		// Returns null for a null input instead of failing.
		if(jObject==null)
		{
			return null;
		}

		Device device = new Device();

		// isNull is true both for a missing key and for an explicit JSON null, so such fields keep
		// null or 0. hardwareVersion, softwareVersion and remark are not read by this method.
		if(!jObject.isNull("id"))
		{
			device.id = jObject.optString("id");
		}
		if(!jObject.isNull("sn"))
		{
			device.sn = jObject.optString("sn");
		}
		if(!jObject.isNull("qrCode"))
		{
			device.qrCode = jObject.optString("qrCode");
		}
		if(!jObject.isNull("deviceType"))
		{
			device.deviceType = jObject.optString("deviceType");
		}
		if(!jObject.isNull("deviceName"))
		{
			device.deviceName = jObject.optString("deviceName");
		}
		if(!jObject.isNull("modelNum"))
		{
			device.modelNum = jObject.optString("modelNum");
		}
		if(!jObject.isNull("picture"))
		{
			device.picture = jObject.optString("picture");
		}
		if(!jObject.isNull("communicationType"))
		{
			device.communicationType = jObject.optInt("communicationType");
		}
		if(!jObject.isNull("maxUserQuantity"))
		{
			device.maxUserQuantity = jObject.optInt("maxUserQuantity");
		}

		return device;
	}
	
	/**
	 * Compares every field, including deleted, with null-safe string checks, so two devices with
	 * the same id but different names are not equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Device other = (Device) obj;
		if (communicationType != other.communicationType)
			return false;
		if (deleted != other.deleted)
			return false;
		if (deviceName == null) {
			if (other.deviceName != null)
				return false;
		} else if (!deviceName.equals(other.deviceName))
			return false;
		if (deviceType == null) {
			if (other.deviceType != null)
				return false;
		} else if (!deviceType.equals(other.deviceType))
			return false;
		if (hardwareVersion == null) {
			if (other.hardwareVersion != null)
				return false;
		} else if (!hardwareVersion.equals(other.hardwareVersion))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (maxUserQuantity != other.maxUserQuantity)
			return false;
		if (modelNum == null) {
			if (other.modelNum != null)
				return false;
		} else if (!modelNum.equals(other.modelNum))
			return false;
		if (picture == null) {
			if (other.picture != null)
				return false;
		} else if (!picture.equals(other.picture))
			return false;
		if (qrCode == null) {
			if (other.qrCode != null)
				return false;
		} else if (!qrCode.equals(other.qrCode))
			return false;
		if (remark == null) {
			if (other.remark != null)
				return false;
		} else if (!remark.equals(other.remark))
			return false;
		if (sn == null) {
			if (other.sn != null)
				return false;
		} else if (!sn.equals(other.sn))
			return false;
		if (softwareVersion == null) {
			if (other.softwareVersion != null)
				return false;
		} else if (!softwareVersion.equals(other.softwareVersion))
			return false;
		return true;
	}

	/**
	 * Hashes the same fields as equals with the 31-multiplier pattern, so equal devices always get
	 * equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + communicationType;
		result = prime * result + deleted;
		result = prime * result
				+ ((deviceName == null) ? 0 : deviceName.hashCode());
		result = prime * result
				+ ((deviceType == null) ? 0 : deviceType.hashCode());
		result = prime * result
				+ ((hardwareVersion == null) ? 0 : hardwareVersion.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + maxUserQuantity;
		result = prime * result
				+ ((modelNum == null) ? 0 : modelNum.hashCode());
		result = prime * result + ((picture == null) ? 0 : picture.hashCode());
		result = prime * result + ((qrCode == null) ? 0 : qrCode.hashCode());
		result = prime * result + ((remark == null) ? 0 : remark.hashCode());
		result = prime * result + ((sn == null) ? 0 : sn.hashCode());
		result = prime
				* result
				+ ((softwareVersion == null) ? 0 : softwareVersion.hashCode());
		return result;
	}

	/**
	 * Takes part in equals and hashCode but is neither read from nor written to JSON.
	 */
	public int deleted;

	/**
	 * 转换为JSONObject，失败时返回null
	 * @return JSONObject
	 */
	public JSONObject toJsonObject()
	{
		// On a JSONException the partly built object is discarded and null is returned, so callers
		// must check for null. Keys whose field value is null are removed by put rather than
		// stored.
		JSONObject jOBject = null;;
		try {
			jOBject = new JSONObject();
			jOBject.put("id", this.id);
			jOBject.put("sn", this.sn);
			jOBject.put("qrCode", this.qrCode);
			jOBject.put("deviceType", this.deviceType);
			jOBject.put("deviceName", this.deviceName);
			jOBject.put("maxUserQuantity", this.maxUserQuantity);
			jOBject.put("modelNum", this.modelNum);
			jOBject.put("picture", this.picture);
			jOBject.put("communicationType", this.communicationType);
			jOBject.put("hardwareVersion", this.hardwareVersion);
			jOBject.put("softwareVersion", this.softwareVersion);
			jOBject.put("remark", this.remark);
			
		} catch (JSONException e) {
			e.printStackTrace();
			jOBject = null;
		}
		return jOBject;
	}
	
	
	
	
	
	
	@Override
	public String toString() {
		// deviceId and upload always print as empty text.
		return "Device [id=" + id + ", deviceId=" + "" + ", sn=" + sn
				+ ", qrCode=" + qrCode + ", deviceType=" + deviceType
				+ ", deviceName=" + deviceName + ", modelNum=" + modelNum
				+ ", picture=" + picture + ", communicationType="
				+ communicationType + ", maxUserQuantity=" + maxUserQuantity
				+ ", hardwareVersion=" + hardwareVersion + ", softwareVersion="
				+ softwareVersion + ", deleted=" + deleted + ", remark="
				+ remark + ", upload="+"]";
	}
}
