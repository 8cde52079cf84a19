/*
 * Converts device bindings to JSON, either one binding as a flat object or a list wrapped under a
 * deviceBinding key. The list form calls the single form for each element.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.DeviceBinding;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备绑定关系数据转json
 */
public class DeviceBindingJson {

	public JSONObject toJson(DeviceBinding deviceBinding) {

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("deviceId", deviceBinding.deviceId);
			// The ternaries return the value unchanged; null values are removed by put, so those
			// keys are absent.
			jsonObject.put("deviceSn",deviceBinding.deviceSn==null?null: deviceBinding.deviceSn);
			jsonObject.put("userNo", deviceBinding.userNo);
			jsonObject.put("accountId", deviceBinding.accountId);
			jsonObject.put("memberId", deviceBinding.memberId);
			jsonObject.put("mac", deviceBinding.mac);
			jsonObject.put("serviceNo", deviceBinding.serviceNo);
			jsonObject.put("broadcast",deviceBinding.broadcast==null?null:  deviceBinding.broadcast);
			jsonObject.put("password", 	deviceBinding.password==null?null: deviceBinding.password);
			// The record's own deleted flag is copied.
			jsonObject.put("deleted", deviceBinding.deleted);

		} catch (Exception e) {

		}
		// A null binding is caught and gives an empty object.
		return jsonObject;
	}
	
		/**
		 * Returns an empty object for a null or empty list rather than an empty array.
		 */
		public JSONObject toJson(List listBinding) {

			JSONObject jsonObject = new JSONObject();


			JSONArray jsonArray = new JSONArray();
			try {
				if (listBinding != null && listBinding.size() > 0) {
					for (int i = 0; i < listBinding.size(); i++) {
						// Each element is cast. Only JSONException is caught below, so a wrong
						// element type's ClassCastException reaches the caller.
						jsonArray.put(new DeviceBindingJson()
								.toJson((DeviceBinding) listBinding.get(i)));
					}

					jsonObject.put("deviceBinding", jsonArray);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}


			return jsonObject;
		}
	}
