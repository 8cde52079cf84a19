/*
 * Converts a device to JSON, copying its identity, type, model and picture fields plus
 * communication type and user capacity.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.Device;

import org.json.JSONObject;

/**
 * 设备数据转json
 */
public class DeviceJson {

	public JSONObject toJson(Device device) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("id", device.id);
			// Null string fields are put as null and therefore removed, so absent values produce
			// no key.
			jsonObject.put("sn", device.sn == null ? null : device.sn);
			jsonObject.put("qrCode", device.qrCode == null ? null : device.qrCode);
			jsonObject.put("deviceType", device.deviceType == null ? null
							: device.deviceType);
            jsonObject.put("deviceName", device.deviceName == null ? null
                            : device.deviceName);
			jsonObject.put("modelNum", device.modelNum == null ? null
					: device.modelNum);
			jsonObject.put("picture",(device.picture==null)?null:device.picture);

            // These two are written as stored, with no null handling.
            jsonObject.put("communicationType", device.communicationType);
            jsonObject.put("maxUserQuantity", device.maxUserQuantity);

		} catch (Exception e) {
		}

		// A null device or other error is swallowed, returning whatever was built.
		return jsonObject;
	}

}
