/*
 * Turns a member into JSON with identity fields at the top and everything else under
 * memberProfile. There are two routes: a typed Member with a fixed field set, or a Map whose keys
 * are sorted into top level or profile. The two differ on failure. The typed version returns a
 * partial object, and the map version returns null.
 */
package com.calrovia.json;

import com.calrovia.config.LogUtil;
import com.calrovia.dp.bean.Member;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 成员数据转json
 */
public class MemberJson {

	/**
	 * Reassigned by every toJson(Member) call, so it refers to the profile of the last member
	 * converted. The Map overload never touches it.
	 */
	public JSONObject jsonObject_profile;

	public JSONObject toJson(Member member)// 转json
	{
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", member.id);
			jsonObject.put("accountId", member.accountId);
			jsonObject.put("name", member.name);
			jsonObject.put("sex", member.sex);
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
			// Dates here use "yyyy-MM-dd"; a null birthday becomes today's date.
			jsonObject.put("birthday", (member.birthday==null)?dateFormat.format(new Date()):dateFormat.format(member.birthday));
			jsonObject_profile = new JSONObject();
			jsonObject_profile.put("weight", member.weight);
			jsonObject_profile.put("height", member.height);
            // These zero checks give back the same value in both branches, so the stored number is
            // written unchanged.
            jsonObject_profile.put("waist", member.waist==0?0:member.waist);
            // A null picture becomes an empty string so the key stays present. A null pictureBytes
            // is put as null, which removes that key.
            jsonObject_profile.put("picture", member.picture==null?"":member.picture);
            jsonObject_profile.put("pictureBytes", member.pictureBytes==null? null:member.pictureBytes);
            jsonObject_profile.put("weightOfBirth", member.weightOfBirth==0?0:member.weightOfBirth);
            jsonObject_profile.put("heightOfBirth", member.heightOfBirth==0?0:member.heightOfBirth);
            jsonObject_profile.put("fatherHeight", member.fatherHeight==0?0:member.fatherHeight);
            jsonObject_profile.put("motherHeight", member.motherHeight==0?0:member.motherHeight);

            jsonObject_profile.put("enableWeightGoal", member.enableWeightGoal);
            jsonObject_profile.put("weightGoal", member.weightGoal==0?0:member.weightGoal);
            // A null goal expiry date is replaced by today, like birthday.
            jsonObject_profile.put("weightGoalOfExpireDate", (member.weightGoalOfExpireDate==null)?dateFormat.format(new Date()):dateFormat.format(member.weightGoalOfExpireDate));
            jsonObject_profile.put("enableBloodPressure", member.enableBloodPressure);
            jsonObject_profile.put("enableWeight", member.enableWeight);
            jsonObject_profile.put("enableBodyFat", member.enableBodyFat);
            jsonObject_profile.put("enablePedometer", member.enablePedometer);
            jsonObject_profile.put("enableChildWeight", member.enableChildWeight);
            jsonObject_profile.put("enableHeight", member.enableHeight);
            jsonObject_profile.put("pedometerGoal", member.pedometerGoal);
            jsonObject_profile.put("athleteActivityLevel", member.athleteActivityLevel);
            jsonObject_profile.put("alarmClock1", member.alarmClock1);
            jsonObject_profile.put("alarmClock2", member.alarmClock2);
            jsonObject_profile.put("alarmClock3", member.alarmClock3);
            jsonObject_profile.put("alarmClock4", member.alarmClock4);
            jsonObject_profile.put("alarmSwitch1", member.alarmSwitch1);
            jsonObject_profile.put("alarmSwitch2", member.alarmSwitch2);
            jsonObject_profile.put("alarmSwitch3", member.alarmSwitch3);
            jsonObject_profile.put("alarmSwitch4", member.alarmSwitch4);
            jsonObject_profile.put("alarmCycle1", member.alarmCycle1);
            jsonObject_profile.put("alarmCycle2", member.alarmCycle2);
            jsonObject_profile.put("alarmCycle3", member.alarmCycle3);
            jsonObject_profile.put("alarmCycle4", member.alarmCycle4);
            jsonObject_profile.put("sleepTs", member.sleepTs);
            jsonObject_profile.put("wakeUpTs", member.wakeUpTs);
            jsonObject_profile.put("sleepSwitch", member.sleepSwitch);
			// The profile is nested only after every field has been put, so an exception above
			// leaves memberProfile out entirely.
			jsonObject.put("memberProfile", jsonObject_profile);

		} catch (Exception e) {
		}
		return jsonObject;
	}

	/**
	 * Keys id, accountId, sex, name and birthday go to the top level, and every other key goes
	 * into memberProfile. Example: {id:1, name:"A", waist:70} gives
	 * {"id":1,"name":"A","memberProfile":{"waist":70}}. A non-String key fails the cast and makes
	 * the method return null.
	 */
	public JSONObject toJson(Map member)// 转json
	{
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonObject_memberProfile = new JSONObject();
		try {
			Set key = member.keySet();
			for (Iterator iterator = key.iterator(); iterator.hasNext();) {
				Object Strkey = iterator.next();
				if ("id".equals(Strkey)) {
					jsonObject.put((String) Strkey, member.get(Strkey));

				} else if ("accountId".equals(Strkey)) {
					jsonObject.put((String) Strkey, member.get(Strkey));

				} else if ("sex".equals(Strkey)) {
					jsonObject.put((String) Strkey, member.get(Strkey));
				}
				else if ("birthday".equals(Strkey)) {
					SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
					// DateFormat.format(Object) accepts a Date or a Number of milliseconds.
					// Anything else, including null, throws, and the whole result becomes null.
					jsonObject.put((String) Strkey, dateFormat.format(member.get(Strkey)));
				}  else if ("name".equals(Strkey)) {
					jsonObject.put((String) Strkey, member.get(Strkey));
				}else {
					jsonObject_memberProfile.put((String) Strkey,
							member.get(Strkey));
				}
			}
			jsonObject.put("memberProfile", jsonObject_memberProfile);
		} catch (Exception e) {
			LogUtil.logError(2, "error:Map转json失败");
			// Unlike the typed overload, a failure returns null, so callers must check.
			jsonObject = null;
		}
		return jsonObject;

	}
}
