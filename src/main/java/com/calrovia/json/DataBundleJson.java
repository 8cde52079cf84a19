/*
 * Builds the full upload bundle. The account JSON comes first, then one array per non-empty list,
 * each element produced by a fresh converter for its type. The sections are filled in a fixed
 * order inside one try block. A failure part-way therefore keeps the earlier sections and drops
 * every later one.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.BPRecord;
import com.calrovia.dp.bean.Bmirecord;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.bean.HeightRecord;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.bean.PedometerRecord;
import com.calrovia.dp.bean.WeightRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全量数据转json
 */
public class DataBundleJson {

	/**
	 * The lists are raw, and each element is cast to the type its section expects.
	 */
	public JSONObject toJson(Account account, List accountBindings,
                             List members, List devices, List deviceBindings,
                             List weightRecords, List bpRecords, List heightRecords,List bmiRecords,
                             List pedometerRecords,List memberGoals)// 转json
	{
		// Top-level keys: account, member, devices, deviceBindings, weightRecords, bpRecords,
		// heightRecords, bmiRecords, pedometerRecords, memberGoals.
		JSONObject jsonObjectDataBundle = new JSONObject();

		try {
			// 账号.
			jsonObjectDataBundle.put("account", new AccountJson().toJson(
					account, accountBindings));

			// 成员
			if (members != null && members.size() > 0) {
				JSONArray jsonArrayMember = new JSONArray();
				for (int i = 0; i < members.size(); i++) {
					Member member = (Member) members.get(i);
					jsonArrayMember.put(new MemberJson().toJson(member));
				}
				// The members key is the singular "member", while devices uses the plural.
				jsonObjectDataBundle.put("member", jsonArrayMember);

			}

			// 设备
			if (devices != null && devices.size() > 0) {
				JSONArray jsonArrayDeviceInfo = new JSONArray();
				for (int i = 0; i < devices.size(); i++) {
					Device device = (Device) devices.get(i);
					jsonArrayDeviceInfo.put(new DeviceJson().toJson(device));
				}
				jsonObjectDataBundle.put("devices", jsonArrayDeviceInfo);
			}

			// 绑定关系
			if (deviceBindings != null && deviceBindings.size() > 0) {
				JSONArray jsonArrayDeviceBinding = new JSONArray();
				for (int i = 0; i < deviceBindings.size(); i++) {
					DeviceBinding deviceBinding = (DeviceBinding) deviceBindings
							.get(i);
					jsonArrayDeviceBinding.put(new DeviceBindingJson()
							.toJson(deviceBinding));
				}
				jsonObjectDataBundle.put("deviceBindings",
						jsonArrayDeviceBinding);

			}

			//体重数据集合
			if (weightRecords != null && weightRecords.size() > 0) {

				JSONArray jsonArrayWeightRecord = new JSONArray();
				for (int i = 0; i < weightRecords.size(); i++) {
					WeightRecord weightRecord = (WeightRecord) weightRecords.get(i);
					jsonArrayWeightRecord.put(new WeightRecordJson().toJson(weightRecord));
				}
				jsonObjectDataBundle.put("weightRecords",jsonArrayWeightRecord);

			}



			// 血压数据集合.
			if (bpRecords != null && bpRecords.size() > 0) {
				JSONArray jsonArrayBpRecord = new JSONArray();
				for (int i = 0; i < bpRecords.size(); i++) {
					// Example: if bpRecords holds a non-BPRecord, the cast throws here. The catch
					// below then ends the method, so bpRecords and everything after it, from
					// heightRecords to memberGoals, are missing. account through weightRecords
					// stay in the result.
					BPRecord bpRecord = (BPRecord) bpRecords.get(i);
					// A null element reaches BPRecordJson, which catches the resulting exception
					// and contributes an empty object to the array.
					jsonArrayBpRecord.put(new BPRecordJson().toJson(bpRecord));
				}
				jsonObjectDataBundle.put("bpRecords",
						jsonArrayBpRecord);
			}

			//身高数据集合
			if (heightRecords!=null && heightRecords.size()>0) {
				JSONArray jsonArrayHeightRecord=new JSONArray();
				for (int i = 0; i < heightRecords.size(); i++) {
					HeightRecord heightRecord=(HeightRecord) heightRecords.get(i);
					jsonArrayHeightRecord.put(new HeightRecordJson().toJson(heightRecord));
				}
				jsonObjectDataBundle.put("heightRecords", jsonArrayHeightRecord);
			}

			//BMI数据集合
			if (bmiRecords!=null&&bmiRecords.size()>0) {
				JSONArray jsonArrayBmiRecords=new JSONArray();
				for (int i = 0; i < bmiRecords.size(); i++) {
					Bmirecord bmirecord=(Bmirecord) bmiRecords.get(i);
					jsonArrayBmiRecords.put(new BmiRecordJson().toJson(bmirecord));
				}
				jsonObjectDataBundle.put("bmiRecords", jsonArrayBmiRecords);
			}

            //步数集合.
            if(pedometerRecords!=null&&pedometerRecords.size()>0)
            {
                JSONArray jsonArrayPedometerRecords=new JSONArray();

                for(int i=0;i<pedometerRecords.size();i++)
                {
                    PedometerRecord pedometerRecord=(PedometerRecord) pedometerRecords.get(i);
                    jsonArrayPedometerRecords.put(new PedometerRecordJson().toJson(pedometerRecord));

                }
                jsonObjectDataBundle.put("pedometerRecords",jsonArrayPedometerRecords);
            }

			//应用端自定义目标集合.
			if(memberGoals!=null&&memberGoals.size()>0)
			{
				JSONArray jsonArray_memberGoals=new JSONArray();

				for(int i=0;i<memberGoals.size();i++)
				{
					MemberGoal memberGoal=(MemberGoal) memberGoals.get(i);
					jsonArray_memberGoals.put(new MemberGoalJson().toJson(memberGoal));

				}
				jsonObjectDataBundle.put("memberGoals",jsonArray_memberGoals);
			}

		} catch (Exception e) {
		}
		// Errors are swallowed, so callers cannot tell a complete bundle from a truncated one.
		return jsonObjectDataBundle;
	}
}
