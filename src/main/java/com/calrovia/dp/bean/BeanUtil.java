/*
 * Turns one JSON payload into a map from section name to a list of parsed beans, using the same
 * key names as the JSON sections. Each section (account, member, devices, deviceBinding, weight,
 * blood-pressure, height and BMI records, health advices) is read in its own try block. A section
 * that is absent or fails to parse is only logged and left out of the map, and the other sections
 * still load.
 */
package com.calrovia.dp.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanUtil {

	// 解析json串
	public static Map JsonToBean(JSONObject jsonObject) {

		Map map = new HashMap();

		try {
			// The lookups throw when a section is missing, which leaves "account" out of the map
			jsonObject.getJSONObject("account");
			List<Object> accountlist = new ArrayList<Object>();
			jsonObject.getJSONObject("account_profile");
			map.put("account", accountlist);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {

			JSONArray member = jsonObject.getJSONArray("member");
			List<Object> memberList = new ArrayList<Object>();
			for (int i = 0; i < member.length(); i++) {

			}
			map.put("member", memberList);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			// getJSONArray throws when the key is absent or its value is not an array, and the
			// catch below then skips this whole section.
			JSONArray devices = jsonObject.getJSONArray("devices");
			List<Device> deviceList = new ArrayList<Device>();
			for (int i = 0; i < devices.length(); i++) {

				Device d = new Device();
				// Device fills itself through an instance method, while the record types below
				// come from static factories. If any element fails to parse, the put below is
				// never reached and the whole devices list is dropped, not just that element.
				d.JsonObjecttoDeviceWeb(devices.getJSONObject(i));
				deviceList.add(d);
			}
			map.put("devices", deviceList);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			JSONArray deviceBinding = jsonObject.getJSONArray("deviceBinding");
			List<DeviceBinding> devicebList = new ArrayList<DeviceBinding>();
			for (int i = 0; i < deviceBinding.length(); i++) {

				DeviceBinding db = new DeviceBinding();
				db.JsonObjecttoDevice(deviceBinding.getJSONObject(i));
				devicebList.add(db);
			}
			map.put("deviceBinding", devicebList);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			JSONArray weightRecords = jsonObject.getJSONArray("weightRecords");
			List<WeightRecord> weightList = new ArrayList<WeightRecord>();
			for (int i = 0; i < weightRecords.length(); i++) {

				// An element that is not a JSON object makes getJSONObject throw, which drops
				// every weight record, including those already parsed.
				WeightRecord db = WeightRecord.JsonObjecttoWeightWeb(weightRecords.getJSONObject(i));
				weightList.add(db);
			}
			map.put("weightRecords", weightList);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			JSONArray recordList = jsonObject.getJSONArray("bpRecords");
			List<BPRecord> recordsList = new ArrayList<BPRecord>();
			for (int i = 0; i < recordList.length(); i++) {

				BPRecord bp = BPRecord.JsonObjecttoBPRecordWeb(recordList.getJSONObject(i));
				recordsList.add(bp);
			}
			map.put("bpRecords", recordsList);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			JSONArray heightRecords = jsonObject.getJSONArray("heightRecords");
			List<HeightRecord> heightList = new ArrayList<HeightRecord>();
			for (int i = 0; i < heightRecords.length(); i++) {

				HeightRecord hr = HeightRecord.JsonObjecttoHeightRecordWeb(heightRecords.getJSONObject(i));
				heightList.add(hr);
			}
			map.put("heightRecords", heightList);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			JSONArray bmiRecords = jsonObject.getJSONArray("bmiRecords");
			List<Bmirecord> bmiList = new ArrayList<Bmirecord>();
			for (int i = 0; i < bmiRecords.length(); i++) {

				Bmirecord b = Bmirecord.JsonObjecttoBmirecordWeb(bmiRecords.getJSONObject(i));
				bmiList.add(b);
			}
			map.put("bmiRecords", bmiList);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		try {
			JSONArray healthAdvices = jsonObject.getJSONArray("healthAdvices");
			List<HealthAdvice> healthAdviceList = new ArrayList<HealthAdvice>();
			for (int i = 0; i < healthAdvices.length(); i++) {

				HealthAdvice ha = HealthAdvice.JsonObjecttoHealthAdviceWeb(healthAdvices.getJSONObject(i));
				healthAdviceList.add(ha);
			}
			map.put("healthAdvices", healthAdviceList);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return map;

	}
}
