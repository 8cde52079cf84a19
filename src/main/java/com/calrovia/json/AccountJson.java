/*
 * Builds the account JSON. It holds the top-level identity and contact fields, an accountBinding
 * array built by each binding's own toJsonObject, and a nested accountProfile with the three unit
 * settings. Exceptions are swallowed, so callers get whatever had been put before a failure.
 */
package com.calrovia.json;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账号数据转json
 */
public class AccountJson {

	public JSONObject toJson(Account account, List accountBindings) {

		JSONObject jsonObject = new JSONObject();// 账户

		JSONObject jsonObject_profile = new JSONObject();// 账户属性

		try {
			// In org.json, put with a null value removes the key, so each null field is simply
			// absent from the output; the ternaries return the same value either way.
			jsonObject.put("id", account.id == null ? null : account.id);
			jsonObject.put("app", account.app == null ? null : account.app);
			jsonObject.put("carrier", account.carrier == null ? null
					: account.carrier);
			jsonObject
					.put("username",
							account.username == null ? null : account.username);
			jsonObject
					.put("password",
							account.password == null ? null : account.password);
			jsonObject.put("email", account.email == null ? null : account.email);
			// A mobile of 0 is treated as unset and, being put as null, leaves no mobile key.
			jsonObject.put("mobile", account.mobile == 0L ? null : account.mobile);

			// AccountBinding列表
			JSONArray jsonArrayBindings = new JSONArray();
			// The accountBinding key appears only when the list has at least one element; null or
			// empty lists omit it.
			if (accountBindings != null && accountBindings.size() > 0) {
				for (int i = 0; i < accountBindings.size(); i++) {
					AccountBinding binding = (AccountBinding) accountBindings
							.get(i);
					jsonArrayBindings.put(binding.toJsonObject());
				}

				jsonObject.put("accountBinding", jsonArrayBindings);
			}

			jsonObject_profile.put("bpUnit", account.bpUnit);
			jsonObject_profile.put("heightUnit", account.heightUnit);
			jsonObject_profile.put("weightUnit", account.weightUnit);

			jsonObject.put("accountProfile", jsonObject_profile);

		} catch (Exception e) {
		}
		// A null account throws at the first field access, and the catch returns an empty object.
		return jsonObject;
	}
}
