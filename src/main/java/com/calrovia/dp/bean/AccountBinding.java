/*
 * Holds one login binding of an account and converts between JSON arrays and lists of bindings.
 * The two static parsers have the same body: each returns null for a null array, otherwise a raw
 * List with one AccountBinding per element that could be read as an object. Every instance gets
 * its id from UuidGenerator at construction, and toJsonObject writes the other six fields back
 * without it.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.util.UuidGenerator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定信息
 * 
 */
public class AccountBinding {
	
	/**
	 * Set when the object is built, so every parsed binding carries a fresh id.
	 */
	@Column
	public String id = UuidGenerator.generate();
	
	/**
	 * Stays 0 unless the JSON supplies a deleted value.
	 */
	public int deleted;

	public String accountId;
	public String nickname;
	public int loginType;

	public String openId;
	public String accessToken;


	/**
	 * An empty array gives an empty list, whereas a null array gives null.
	 */
	public static List JsonObjecttoAccountBinding(JSONArray obj) {
		if(obj!=null){
			List accountbindList=new ArrayList();
			for (int i = 0; i < obj.length(); i++) {
				JSONObject jo = null;
				AccountBinding accountBinding = new AccountBinding();
				try {
					// getJSONObject throws for an element that is not an object; the catch skips
					// it, so [obj, "x", obj] yields two bindings.
					jo = obj.getJSONObject(i);
					if (!jo.isNull("accountId")) {
						accountBinding.accountId = jo.optString("accountId");
					}
					if (!jo.isNull("nickname")) {
						accountBinding.nickname = jo.optString("nickname");
					}
					if (!jo.isNull("loginType")) {
						// optInt gives 0 for a value that cannot be read as a number.
						accountBinding.loginType = jo.optInt("loginType");
					}
					if (!jo.isNull("openId")) {
						accountBinding.openId = jo.optString("openId");
					}
					if (!jo.isNull("accessToken")) {
						accountBinding.accessToken = jo.optString("accessToken");
					}
					if (!jo.isNull("deleted")) {
						accountBinding.deleted = jo.optInt("deleted");
					}
					accountbindList.add(accountBinding);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return accountbindList;
		}
		return null;
	}
	
	/**
	 * Parses exactly as JsonObjecttoAccountBinding; Account.JsonObjecttoAccountWeb calls this one.
	 */
	public static List JsonObjecttoAccountBindingWeb(JSONArray obj) {
		if(obj!=null){
			List accountbindList = new ArrayList();
			for (int i = 0; i < obj.length(); i++) {
				JSONObject jo = null;
				AccountBinding accountBinding = new AccountBinding();
				try {
					jo = obj.getJSONObject(i);
					if (!jo.isNull("accountId")) {
						accountBinding.accountId = jo.optString("accountId");
					}
					if (!jo.isNull("nickname")) {
						accountBinding.nickname = jo.optString("nickname");
					}
					if (!jo.isNull("loginType")) {
						accountBinding.loginType = jo.optInt("loginType");
					}
					if (!jo.isNull("openId")) {
						accountBinding.openId = jo.optString("openId");
					}
					if (!jo.isNull("accessToken")) {
						accountBinding.accessToken = jo.optString("accessToken");
					}
					if (!jo.isNull("deleted")) {
						accountBinding.deleted = jo.optInt("deleted");
					}
					accountbindList.add(accountBinding);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return accountbindList;
		}
		return null;
	}
	
	/**
	 * Declared as Object but always returns a JSONObject; on a JSONException it returns the partly
	 * filled object, not null.
	 */
	public Object toJsonObject() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("accountId", this.accountId);
			obj.put("nickname", this.nickname);

			obj.put("loginType", this.loginType);
			obj.put("openId", this.openId);
			obj.put("accessToken", this.accessToken);
			obj.put("deleted", this.deleted);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
}
