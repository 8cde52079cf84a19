/*
 * Copies a member goal's account, member, type, period, setting time and goal value into a flat
 * JSON object.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.MemberGoal;

import org.json.JSONObject;

/**
 * 成员目标数据转json
 */
public class MemberGoalJson {

	public JSONObject toJson(MemberGoal memberGoal) {

		JSONObject jsonObject_goal = new JSONObject();

		try {
			jsonObject_goal.put("accountId", memberGoal.accountId);
			jsonObject_goal.put("memberId", memberGoal.memberId);
			jsonObject_goal.put("type", memberGoal.type);
			jsonObject_goal.put("period", memberGoal.period);
			jsonObject_goal.put("settingTime", memberGoal.settingTime);
			jsonObject_goal.put("goal", memberGoal.goal);

		} catch (Exception e) {
		}
		return jsonObject_goal;

	}

}
