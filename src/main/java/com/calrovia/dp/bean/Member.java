/*
 * Holds one member's profile, goals, feature switches and alarm settings as public fields, and
 * converts them to and from org.json objects. JsonObjecttoMember reads a flat object.
 * JsonObjecttoMemberWeb reads the identity fields from the top level and the rest from a nested
 * memberProfile object, updating the locally stored member when one exists. toJsonObject writes
 * the flat shape back, so JsonObjecttoMember can read its output. Both dates go through DateText
 * with selector 2 in each direction, and age is computed either by getAgeFromBirthday for a given
 * date or, inside toJsonObject, by DataMapper.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.DataMapper;
import com.calrovia.dp.util.DateText;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Member {
	@Column
	public String id;
	public String accountId;
	public String name;
	public int sex;// 性别
	public Date birthday;
	public double stride;
	public double weight;
	public double height;
	public double waist;
	public String picture;// 头像
	public double weightOfBirth;

	public double heightOfBirth;
	public double fatherHeight;
	public double motherHeight;
	public boolean enableWeightGoal;
	public double weightGoal;// 目标体重
	public Date weightGoalOfExpireDate;// 目标体重过期日期

	/**
	 * The kg default survives parsing unless the JSON holds a non-null weightUnit, because both
	 * parsers only assign it behind an isNull guard.
	 */
	public String weightUnit = "kg";// 体重单位
	public int deleted;
	public String pictureBytes;
	public String pictureUrl;
	public int pedometerGoal;
	public boolean enableBloodPressure;
	public boolean enableWeight;
	public boolean enableBodyFat;
	public boolean enablePedometer;
	public boolean enableChildWeight;
	public boolean enableHeight;

	public int weekStart;
	public int weekTargetSteps;
	// 周目标热量
	public double weekTargetCalories;
	// 周目标里程
	public int weekTargetDistance;
	public double weekTargetExerciseAmount;

	/**
	 * Stays 0 after parsing when the key is absent or JSON null.
	 */
	public int athleteActivityLevel = 0;// 运动员活动等级

	// 提醒功能
	public String alarmClock1;// 闹钟1，时间
	/**
	 * Slots 1 to 4 each pair an alarmClockN time string with an alarmSwitchN and an alarmCycleN.
	 * Both parsers and toJsonObject copy each slot field by field.
	 */
	public String alarmClock2;
	public String alarmClock3;
	public String alarmClock4;
	/**
	 * sleepTs, wakeUpTs and sleepSwitch travel alongside the alarm slots through both parsers and
	 * toJsonObject.
	 */
	public String sleepTs;
	public String wakeUpTs;
	public int alarmSwitch1;// 闹钟1开关
	public int alarmSwitch2;
	public int alarmSwitch3;
	public int alarmSwitch4;
	public int sleepSwitch;
	public int alarmCycle1;// 闹钟响铃周期
	public int alarmCycle2;
	public int alarmCycle3;
	public int alarmCycle4;

	public Member() {

	}

	/**
	 * Builds a new Member from a flat JSON object, or returns null when json is null. id,
	 * accountId, name, sex, birthday and deleted are read unconditionally, so an absent key gives
	 * an empty string or 0. Every other field sits behind isNull, which is true for an absent key
	 * or an explicit JSON null, and in that case keeps its field default: 0, false, null, or kg
	 * for weightUnit.
	 */
	public static Member JsonObjecttoMember(JSONObject json) {
		Member member = null;
		if (json == null)
			return null;
		else {
			member = new Member();
			member.id = json.optString("id");
			member.accountId = json.optString("accountId");
			member.name = json.optString("name");
			member.sex = json.optInt("sex");
			// Selector 2 is the same one toJsonObject uses to format birthday, so the text form
			// round-trips between the two methods.
			member.birthday = DateText.parseDate(json.optString("birthday"), 2);
			member.deleted = json.optInt("deleted");
			if (!json.isNull("stride")) {
				// optDouble yields NaN when the value is present but not numeric, and a NaN stored
				// here later makes toJsonObject return null.
				member.stride = json.optDouble("stride");
			}
			if (!json.isNull("weight")) {
				member.weight = json.optDouble("weight");
			}
			if (!json.isNull("height")) {
				member.height = json.optDouble("height");
			}

			if (!json.isNull("waist")) {
				member.waist = json.optDouble("waist");
			}
			if (!json.isNull("picture")) {
				member.picture = json.optString("picture");
			}
			if (!json.isNull("pictureBytes")) {
				member.pictureBytes = json.optString("pictureBytes");
			}
			if (!json.isNull("pictureUrl")) {
				member.pictureUrl = json.optString("pictureUrl");
			}

			if (!json.isNull("weightOfBirth")) {
				member.weightOfBirth = json.optDouble("weightOfBirth");
			}
			if (!json.isNull("heightOfBirth")) {
				member.heightOfBirth = json.optDouble("heightOfBirth");
			}
			if (!json.isNull("fatherHeight")) {
				member.fatherHeight = json.optDouble("fatherHeight");
			}
			if (!json.isNull("motherHeight")) {
				member.motherHeight = json.optDouble("motherHeight");
			}
			if (!json.isNull("enableWeightGoal")) {
				member.enableWeightGoal = json.optBoolean("enableWeightGoal");
			}
			if (!json.isNull("pedometerGoal")) {
				member.pedometerGoal = json.optInt("pedometerGoal");
			}
			if (!json.isNull("weightGoal")) {
				member.weightGoal = json.optDouble("weightGoal");
			}

			if (!json.isNull("weightGoalOfExpireDate")) {
				// A missing expiry leaves the field null; toJsonObject formats it with the same
				// selector 2.
				member.weightGoalOfExpireDate = DateText.parseDate(json.optString("weightGoalOfExpireDate"),
						2);
			}
			if (!json.isNull("enableBloodPressure")) {
				member.enableBloodPressure = json.optBoolean("enableBloodPressure");
			}
			if (!json.isNull("enableWeight")) {
				member.enableWeight = json.optBoolean("enableWeight");
			}
			if (!json.isNull("enableBodyFat")) {
				member.enableBodyFat = json.optBoolean("enableBodyFat");
			}
			if (!json.isNull("enablePedometer")) {
				member.enablePedometer = json.optBoolean("enablePedometer");
			}
			if (!json.isNull("enableChildWeight")) {
				member.enableChildWeight = json.optBoolean("enableChildWeight");
			}
			if (!json.isNull("enableHeight")) {
				member.enableHeight = json.optBoolean("enableHeight");
			}
			if (!json.isNull("weekStart")) {
				member.weekStart = json.optInt("weekStart");
			}
			if (!json.isNull("weekTargetSteps")) {
				member.weekTargetSteps = json.optInt("weekTargetSteps");
			}
			if (!json.isNull("weekTargetCalories")) {
				member.weekTargetCalories = json.optDouble("weekTargetCalories");
			}
			if (!json.isNull("weekTargetDistance")) {
				member.weekTargetDistance = json.optInt("weekTargetDistance");
			}
			if (!json.isNull("weekTargetExerciseAmount")) {
				member.weekTargetExerciseAmount = json.optDouble("weekTargetExerciseAmount");
			}
			if (!json.isNull("weightUnit")) {
				member.weightUnit = json.optString("weightUnit");
			}
			if (!json.isNull("athleteActivityLevel")) {
				member.athleteActivityLevel = json.optInt("athleteActivityLevel");
			}

            if(!json.isNull("alarmClock1")){
                member.alarmClock1 = json.optString("alarmClock1");
            }
            if(!json.isNull("alarmClock2")){
                member.alarmClock2 = json.optString("alarmClock2");
            }
            if(!json.isNull("alarmClock3")){
                member.alarmClock3 = json.optString("alarmClock3");
            }
            if(!json.isNull("alarmClock4")){
                member.alarmClock4 = json.optString("alarmClock4");
            }
            if(!json.isNull("alarmSwitch1")){
                member.alarmSwitch1 = json.optInt("alarmSwitch1");
            }
            if(!json.isNull("alarmSwitch2")){
                member.alarmSwitch2 = json.optInt("alarmSwitch2");
            }
            if(!json.isNull("alarmSwitch3")){
                member.alarmSwitch3 = json.optInt("alarmSwitch3");
            }
            if(!json.isNull("alarmSwitch4")){
                member.alarmSwitch4 = json.optInt("alarmSwitch4");
            }
			if(!json.isNull("alarmCycle1")){
				member.alarmCycle1 = json.optInt("alarmCycle1");
			}
			if(!json.isNull("alarmCycle2")){
				member.alarmCycle2 = json.optInt("alarmCycle2");
			}
			if(!json.isNull("alarmCycle3")){
				member.alarmCycle3 = json.optInt("alarmCycle3");
			}
			if(!json.isNull("alarmCycle4")){
				member.alarmCycle4 = json.optInt("alarmCycle4");
			}
            if(!json.isNull("sleepTs")){
                member.sleepTs = json.optString("sleepTs");
            }
            if(!json.isNull("wakeUpTs")){
                member.wakeUpTs = json.optString("wakeUpTs");
            }
            if(!json.isNull("sleepSwitch")){
                member.sleepSwitch = json.optInt("sleepSwitch");
            }

		}
		return member;
	}

	// web的json转Member
	public static Member JsonObjecttoMemberWeb(JSONObject json) {
		// Applies a server-side member object and returns null when json is null. Because the
		// stored member is updated rather than replaced, a profile key that is absent or null in
		// the input keeps its stored value instead of falling back to a default.
		Member member = null;
		if (json == null)
			return null;
		else {
			String id = json.optString("id");
			// The member with the same id is fetched from LocalDataManager and modified in place;
			// a new Member is created only when none is found.
			member = LocalDataManager.getInstance().getMember(id);
			if (null == member) {
				member = new Member();
			}
			// These six identity fields are overwritten even when their keys are absent, so a
			// stored name becomes an empty string if the input lacks one.
			member.id = json.optString("id");
			member.accountId = json.optString("accountId");
			member.name = json.optString("name");
			member.sex = json.optInt("sex");
			member.birthday = DateText.parseDate(json.optString("birthday"), 2);
			member.deleted = json.optInt("deleted");
			// When memberProfile is absent or JSON null, only the six identity fields above
			// change.
			if (!json.isNull("memberProfile")) {
				// json now points at the nested object, so every key below is looked up inside
				// memberProfile rather than at the top level.
				json = json.optJSONObject("memberProfile");
				if (!json.isNull("stride")) {
					member.stride = json.optDouble("stride");
				}
				if (!json.isNull("weight")) {
					member.weight = json.optDouble("weight");
				}
				if (!json.isNull("height")) {
					member.height = json.optDouble("height");
				}

				if (!json.isNull("waist")) {
					member.waist = json.optDouble("waist");
				}
				if (!json.isNull("picture")) {
					member.picture = json.optString("picture");
				}
				if (!json.isNull("pictureBytes")) {
					member.pictureBytes = json.optString("pictureBytes");
				}
				if (!json.isNull("pictureUrl")) {
					member.pictureUrl = json.optString("pictureUrl");
				}

				if (!json.isNull("weightOfBirth")) {
					member.weightOfBirth = json.optDouble("weightOfBirth");
				}
				if (!json.isNull("heightOfBirth")) {
					member.heightOfBirth = json.optDouble("heightOfBirth");
				}
				if (!json.isNull("fatherHeight")) {
					member.fatherHeight = json.optDouble("fatherHeight");
				}
				if (!json.isNull("motherHeight")) {
					member.motherHeight = json.optDouble("motherHeight");
				}
				if (!json.isNull("enableWeightGoal")) {
					member.enableWeightGoal = json.optBoolean("enableWeightGoal");
				}
				if (!json.isNull("pedometerGoal")) {
					member.pedometerGoal = json.optInt("pedometerGoal");
				}
				if (!json.isNull("weightGoal")) {
					member.weightGoal = json.optDouble("weightGoal");
				}

				if (!json.isNull("weightGoalOfExpireDate")) {
					member.weightGoalOfExpireDate = DateText.parseDate(json.optString("weightGoalOfExpireDate"),
							2);
				}
				if (!json.isNull("enableBloodPressure")) {
					member.enableBloodPressure = json.optBoolean("enableBloodPressure");
				}
				if (!json.isNull("enableWeight")) {
					member.enableWeight = json.optBoolean("enableWeight");
				}
				if (!json.isNull("enableBodyFat")) {
					member.enableBodyFat = json.optBoolean("enableBodyFat");
				}
				if (!json.isNull("enablePedometer")) {
					member.enablePedometer = json.optBoolean("enablePedometer");
				}
				if (!json.isNull("enableChildWeight")) {
					member.enableChildWeight = json.optBoolean("enableChildWeight");
				}
				if (!json.isNull("enableHeight")) {
					member.enableHeight = json.optBoolean("enableHeight");
				}
				if (!json.isNull("weekStart")) {
					member.weekStart = json.optInt("weekStart");
				}
				if (!json.isNull("weekTargetSteps")) {
					member.weekTargetSteps = json.optInt("weekTargetSteps");
				}
				if (!json.isNull("weekTargetCalories")) {
					member.weekTargetCalories = json.optDouble("weekTargetCalories");
				}
				if (!json.isNull("weekTargetDistance")) {
					member.weekTargetDistance = json.optInt("weekTargetDistance");
				}
				if (!json.isNull("weekTargetExerciseAmount")) {
					member.weekTargetExerciseAmount = json.optDouble("weekTargetExerciseAmount");
				}
				if (!json.isNull("weightUnit")) {
					member.weightUnit = json.optString("weightUnit");
				}
				if (!json.isNull("athleteActivityLevel")) {
					member.athleteActivityLevel = json.optInt("athleteActivityLevel");
				}

                if(!json.isNull("alarmClock1")){
                    member.alarmClock1 = json.optString("alarmClock1");
                }
                if(!json.isNull("alarmClock2")){
                    member.alarmClock2 = json.optString("alarmClock2");
                }
                if(!json.isNull("alarmClock3")){
                    member.alarmClock3 = json.optString("alarmClock3");
                }
                if(!json.isNull("alarmClock4")){
                    member.alarmClock4 = json.optString("alarmClock4");
                }
                if(!json.isNull("alarmSwitch1")){
                    member.alarmSwitch1 = json.optInt("alarmSwitch1");
                }
                if(!json.isNull("alarmSwitch2")){
                    member.alarmSwitch2 = json.optInt("alarmSwitch2");
                }
                if(!json.isNull("alarmSwitch3")){
                    member.alarmSwitch3 = json.optInt("alarmSwitch3");
                }
                if(!json.isNull("alarmSwitch4")){
                    member.alarmSwitch4 = json.optInt("alarmSwitch4");
                }
				if(!json.isNull("alarmCycle1")){
					member.alarmCycle1 = json.optInt("alarmCycle1");
				}
				if(!json.isNull("alarmCycle2")){
					member.alarmCycle2 = json.optInt("alarmCycle2");
				}
				if(!json.isNull("alarmCycle3")){
					member.alarmCycle3 = json.optInt("alarmCycle3");
				}
				if(!json.isNull("alarmCycle4")){
					member.alarmCycle4 = json.optInt("alarmCycle4");
				}
				if(!json.isNull("sleepTs")){
					member.sleepTs = json.optString("sleepTs");
				}
				if(!json.isNull("wakeUpTs")){
					member.wakeUpTs = json.optString("wakeUpTs");
				}
				if(!json.isNull("sleepSwitch")){
					member.sleepSwitch = json.optInt("sleepSwitch");
				}

			}

		}
		return member;
	}

	/**
	 * Returns whole years between the given date and today in the default time zone, never below
	 * 0. It reads the parameter rather than the birthday field, and the date must be non-null
	 * because Calendar.setTime dereferences it.
	 */
	public int getAgeFromBirthday(Date birthday) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(birthday);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(new Date());
		cal2.set(Calendar.HOUR_OF_DAY, 0);
		cal2.set(Calendar.MINUTE, 0);
		cal2.set(Calendar.SECOND, 0);
		// Starts from the plain year difference and subtracts one below if this year's birthday is
		// still ahead.
		int age = cal2.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

		int month = cal2.get(Calendar.MONTH) - cal.get(Calendar.MONTH);

		// A negative month difference means the birthday month comes later this year; an equal
		// month falls through to the day check. For example, a year difference of 30 in the same
		// month with today's day 10 and birth day 20 gives 29, while birth day 5 leaves 30.
		if (month <= 0) {
			if (month == 0) {
				// birthday later this month has not been reached yet
				if (cal2.get(Calendar.DATE) < cal.get(Calendar.DATE)) {
					age--;
				}
			} else {
				age--;
			}
		}
		// A birthday in the future makes the difference negative, and it is clamped to 0.
		return age < 0 ? 0 : age;

	}

	/**
	 * Writes the fields into a flat JSON object with the keys JsonObjecttoMember reads, plus an
	 * age key that neither parser reads. Returns null when any put throws JSONException. That
	 * happens, for instance, when a double field holds NaN or infinity, which org.json refuses.
	 */
	public JSONObject toJsonObject() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			// In org.json, putting a null value removes the key. Null string fields such as name,
			// picture or alarmClock1 are therefore left out of the output instead of being written
			// as JSON null.
			json.put("id", this.id);
			json.put("accountId", this.accountId);
			json.put("name", this.name);
			json.put("sex", this.sex);
			json.put("birthday", DateText.formatDate(this.birthday, 2));
			json.put("stride", this.stride);
			json.put("weight", this.weight);
			json.put("height", this.height);

			json.put("waist", this.waist);
			json.put("picture", this.picture);
			json.put("pictureUrl", this.pictureUrl);
			json.put("weightOfBirth", this.weightOfBirth);
			json.put("heightOfBirth", this.heightOfBirth);
			json.put("fatherHeight", this.fatherHeight);

			json.put("motherHeight", this.motherHeight);

			json.put("enableWeightGoal", this.enableWeightGoal);
			json.put("pedometerGoal", this.pedometerGoal);
			json.put("weightGoal", this.weightGoal);

			json.put("weightGoalOfExpireDate",
					DateText.formatDate(this.weightGoalOfExpireDate, 2));
			json.put("enableBloodPressure", this.enableBloodPressure);
			json.put("enableWeight", this.enableWeight);

			json.put("enableBodyFat", this.enableBodyFat);
			json.put("enablePedometer", this.enablePedometer);
			json.put("enableChildWeight", this.enableChildWeight);

			json.put("enableHeight", this.enableHeight);
			json.put("weekStart", this.weekStart);
			json.put("weekTargetSteps", this.weekTargetSteps);

			json.put("weekTargetCalories", this.weekTargetCalories);
			json.put("weekTargetDistance", this.weekTargetDistance);
			json.put("weekTargetExerciseAmount", this.weekTargetExerciseAmount);
			json.put("weightUnit", this.weightUnit);
			json.put("deleted", this.deleted);

			json.put("pictureBytes", this.pictureBytes);
			json.put("athleteActivityLevel", this.athleteActivityLevel);
            json.put("alarmClock1", this.alarmClock1);
		    json.put("alarmClock2", this.alarmClock2);
		    json.put("alarmClock3", this.alarmClock3);
		    json.put("alarmClock4", this.alarmClock4);
		    json.put("alarmSwitch1", this.alarmSwitch1);
		    json.put("alarmSwitch2", this.alarmSwitch2);
		    json.put("alarmSwitch3", this.alarmSwitch3);
		    json.put("alarmSwitch4", this.alarmSwitch4);
            json.put("alarmCycle1",this.alarmCycle1);
            json.put("alarmCycle2",this.alarmCycle2);
            json.put("alarmCycle3",this.alarmCycle3);
            json.put("alarmCycle4",this.alarmCycle4);
            json.put("sleepTs", this.sleepTs);
            json.put("wakeUpTs",this.wakeUpTs);
            json.put("sleepSwitch",this.sleepSwitch);

			// Age here comes from DataMapper.calculateAge, not getAgeFromBirthday, and the key is
			// written only when birthday is non-null.
			if (this.birthday != null) {
				json.put("age", DataMapper.calculateAge(this.birthday));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			json = null;
		}
		return json;
	}

}
