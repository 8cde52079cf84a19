/*
 * Holds a binding between a member's account and a device and converts it to and from org.json
 * objects. JsonObjecttoDeviceWeb reads a server reply and reconciles its id with an existing local
 * binding found through DbManager, so a binding already stored locally keeps its local id.
 * toJsonObject writes every field except deviceName.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.annotation.DbManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备绑定信息
 */
public class DeviceBinding {
	/**
	 * id 唯一标识
	 */
	@Column
	public String id;
	/**
	 * deviceId 设备Id
	 */
	public String deviceId;
	/**
	 * deviceSn 设备序列号
	 */
	public String deviceSn;
	/**
	 * userNo 通信用户号
	 */
	public int userNo;
	/**
	 * accountId
	 */
	public String accountId;
	/**
	 * serviceNo
	 */
	public String serviceNo;
	/**
	 * memberId 用户ID
	 */
	public String memberId;
	/**
	 * mac mac地址
	 */
	public String mac;
	/**
	 * broadcast 广播号
	 */
	public String broadcast;
	/**
	 * deviceName 设备名称
	 */
	public String deviceName;
	/**
	 * password 密码
	 */
	public String password;
	/**
	 * 逻辑删除 0 未删除
	 */
	public int deleted;
	/**
	 * 状态
	 */
	public int state;
	/**
	 * 绑定类型 默认为1
	 */
	public int bindStyle = 1;
	
	/**
	 * JSONObject转换为DeviceBinding
	 * @param jObject
	 */
	public static DeviceBinding JsonObjecttoDevice(JSONObject jObject)
	{
		// optInt returns 0 for a missing bindStyle, which replaces the field's default of 1;
		// deviceName is not read.
		DeviceBinding binding = new DeviceBinding();
		binding.id = jObject.optString("id");
		binding.deviceId = jObject.optString("deviceId");
		binding.deviceSn = jObject.optString("deviceSn");
		binding.userNo = jObject.optInt("userNo");
		binding.accountId = jObject.optString("accountId");
		binding.mac = jObject.optString("mac");
		binding.serviceNo = jObject.optString("serviceNo");
		binding.memberId = jObject.optString("memberId");
		binding.broadcast = jObject.optString("broadcast");
		binding.password = jObject.optString("password");
		binding.state = jObject.optInt("state");
		binding.deleted = jObject.optInt("deleted");
		binding.bindStyle = jObject.optInt("bindStyle");
		return binding;
	}
/**
 * 解析网页返回的JSONObject
 * @param jObject
 * @return
 */
public static DeviceBinding JsonObjecttoDeviceWeb(JSONObject jObject)
{
	if(jObject==null)
	{
		return null;
	}

	DeviceBinding binding = new DeviceBinding();

	// Keys that are absent or null in the reply are skipped, and state and bindStyle are never
	// read, so bindStyle stays at its default of 1.
	if(!jObject.isNull("deviceId"))
	{
		binding.deviceId = jObject.optString("deviceId");
	}
	if(!jObject.isNull("deviceSn"))
	{
		binding.deviceSn = jObject.optString("deviceSn");
	}
	if(!jObject.isNull("userNo"))//userNo 有可能没有
	{
		binding.userNo = jObject.optInt("userNo");
	}
	if(!jObject.isNull("serviceNo"))
	{
		binding.serviceNo = jObject.optString("serviceNo");
	}

	if(!jObject.isNull("deviceName"))
	{
		binding.deviceName = jObject.optString("deviceName");
	}

	if(!jObject.isNull("accountId"))
	{
		binding.accountId = jObject.optString("accountId");
	}
	if(!jObject.isNull("mac"))
	{
		binding.mac = jObject.optString("mac");
	}
	if(!jObject.isNull("memberId"))
	{
		binding.memberId = jObject.optString("memberId");
	}
	if(!jObject.isNull("broadcast"))
	{
		binding.broadcast = jObject.optString("broadcast");
	}
	if(!jObject.isNull("password"))
	{
		binding.password = jObject.optString("password");
	}
	if(!jObject.isNull("deleted"))
	{
		binding.deleted = jObject.optInt("deleted");
	}
	// Looks for a non-deleted local binding with the same account, member, device and userNo;
	// userNo is passed as text. A failed query is printed and treated as no match.
	DeviceBinding bindingtmp = null;
	try {
		bindingtmp = (DeviceBinding) DbManager.getInstance(LocalDataManager.getInstance().context).queryOne(DeviceBinding.class, "accountId = ? and memberId = ? and deviceId = ? and userNo = ? and deleted = ?", new String[]{binding.accountId , binding.memberId ,binding.deviceId ,binding.userNo + "","0"});
	} catch (Exception e) {
		e.printStackTrace();
	}
	if(bindingtmp != null)
	{
		// Whenever a local match exists, its id takes the place of any id in the reply.
		binding.id = bindingtmp.id;
	}else{
		//本地没有对应记录时使用网页返回的id

		if(!jObject.isNull("id"))
		{
			binding.id = jObject.optString("id");
		}
	}

	return binding;
}

	/**
	 * A JSONException is only printed; the partly filled object is still returned, never null,
	 * unlike Device.toJsonObject.
	 */
	public Object toJsonObject()
	{
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("id", this.id);
			jObject.put("deviceId", this.deviceId);
			jObject.put("deviceSn", this.deviceSn);
			jObject.put("userNo", this.userNo);
			jObject.put("accountId", this.accountId);
			jObject.put("mac", this.mac);
			jObject.put("serviceNo", this.serviceNo);
			jObject.put("memberId",this.memberId);
			jObject.put("broadcast",this.broadcast);
			jObject.put("password",this.password);
			jObject.put("state", this.state);
			jObject.put("deleted", this.deleted);
			jObject.put("bindStyle",this.bindStyle);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jObject;
	}

	@Override
	public String toString() {
		return "DeviceBinding [id=" + id + ", deviceId=" + deviceId
				+ ", deviceSn=" + deviceSn + ", userNo=" + userNo
				+ ", accountId=" + accountId + ", serviceNo=" + serviceNo
				+ ", memberId=" + memberId + ", mac=" + mac + ", broadcast="
				+ broadcast + ", deviceName=" + deviceName + ", password="
				+ password + ", deleted=" + deleted + ", state=" + state
				+ ", bindStyle=" + bindStyle + "]";
	}

}
