/*
 * Holds one user account and converts it to and from org.json objects. JsonObjecttoAccount builds
 * a new Account from a flat object. JsonObjecttoAccountWeb fills a given or new Account, takes
 * unit settings from a nested accountProfile object and, as a side effect, inserts each parsed
 * AccountBinding through DbManager using LocalDataManager's context. toJsonObject writes the
 * fields back out; clientId is written there but read by none of the parsers, and ts is left out
 * of it.
 */
package com.calrovia.dp.bean;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.annotation.Column;
import com.calrovia.dp.annotation.DbManager;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Account {

	@Column
	public String id;


	public String app;
	public String carrier;
	public String clientId;
	public String username;
	public String password;
	public String email;
	/**
	 * A long, so a missing or null mobile key leaves it at 0.
	 */
	public long mobile;
	public String heightUnit;
	public String bpUnit;
	public String weightUnit;

	/**
	 * Starts at 0; none of the JSON methods here read or write it.
	 */
	public long ts = 0;


	public static Account JsonObjecttoAccount(JSONObject obj) {
		// A null object yields null rather than an empty Account.
		if(obj == null) 
		     return null;
		Account account = new Account();
			// isNull is true both for a missing key and for JSON null, so either case leaves the
			// field at its default of null or 0.
			if (!obj.isNull("id")) {
				account.id = obj.optString("id");
			}
			if (!obj.isNull("app")) {
				account.app = obj.optString("app");
			}

			if (!obj.isNull("username")) {
				account.username = obj.optString("username");
			}
			if (!obj.isNull("carrier")) {
				account.carrier = obj.optString("carrier");
			}
			if (!obj.isNull("password")) {
				account.password = obj.optString("password");
			}
			if (!obj.isNull("email")) {
				account.email = obj.optString("email");
			}
			if (!obj.isNull("mobile")) {
				// optLong gives 0 when the value cannot be read as a number, so "abc" and an
				// absent value end up the same.
				account.mobile = obj.optLong("mobile");
			}
			
			if (!obj.isNull("heightUnit")) {
				account.heightUnit = obj.optString("heightUnit");
			}
			if (!obj.isNull("bpUnit")) {
				account.bpUnit = obj.optString("bpUnit");
			}
			
			if (!obj.isNull("weightUnit")) {
				account.weightUnit = obj.optString("weightUnit");
			}
		return account;
	}
	/**
	 * Returns the given account untouched when it is null or when obj has no accountProfile key;
	 * otherwise it updates only the three unit fields, each only when present in the nested
	 * object. obj itself must not be null.
	 */
	public static Account JsonObjecttoAccountProfileitemWeb(JSONObject obj, Account account){
		if(account == null)
			return account;
		if(obj.isNull("accountProfile")) return account;
		JSONObject profileitem =obj.optJSONObject("profileitem");
		if (!profileitem.isNull("heightUnit")) {
			account.heightUnit = profileitem.optString("heightUnit");
		}
		if (!profileitem.isNull("bpUnit")) {
			account.bpUnit = profileitem.optString("bpUnit");
		}
		
		if (!profileitem.isNull("weightUnit")) {
			account.weightUnit = profileitem.optString("weightUnit");
		}
		return account;
	}
	public static Account JsonObjecttoAccountWeb(JSONObject obj, Account account) {
		if(obj == null) 
		     return null;
		// A null account is replaced by a new one, so the caller gets either its own instance
		// updated in place or a fresh object.
		if (account == null)
			account = new Account();
		if (!obj.isNull("id")) {
			account.id = obj.optString("id");
		}
		if (!obj.isNull("app")) {
			account.app = obj.optString("app");
		}

		if (!obj.isNull("username")) {
			account.username = obj.optString("username");
		}
		if (!obj.isNull("carrier")) {
			account.carrier = obj.optString("carrier");
		}
		if (!obj.isNull("password")) {
			account.password = obj.optString("password");
		}
		if (!obj.isNull("email")) {
			account.email = obj.optString("email");
		}
		if (!obj.isNull("mobile")) {
			account.mobile = obj.optLong("mobile");
		}
		//绑定帐号处理
		if(!obj.isNull("accountBinding")) {
			// Each element becomes an AccountBinding with a newly generated id, because the parser
			// does not read an id from JSON.
			List list = AccountBinding.JsonObjecttoAccountBindingWeb(obj.optJSONArray("accountBinding"));
			if(list != null&&list.size()!=0) {
			
				Iterator iterator = list.iterator();
				while (iterator.hasNext()) {
					AccountBinding accountBinding = (AccountBinding) iterator
							.next();
						// Each insert is tried on its own; a failure is printed and the loop moves
						// to the next binding, so the account is still returned.
						try {
							DbManager.getInstance(
									LocalDataManager.getInstance().context).insertObject(
									accountBinding);
						} catch (Exception e) {
							e.printStackTrace();
						}
				}
			}
		}
		
		// Unit fields are read only from this nested object here, never from top-level keys as in
		// JsonObjecttoAccount.
		if(!obj.isNull("accountProfile")){
			JSONObject jsonprofileitem = obj.optJSONObject("accountProfile");
		if (!jsonprofileitem.isNull("heightUnit")) {
			account.heightUnit = jsonprofileitem.optString("heightUnit");
		}
		if (!jsonprofileitem.isNull("bpUnit")) {
			account.bpUnit = jsonprofileitem.optString("bpUnit");
		}
		
		if (!jsonprofileitem.isNull("weightUnit")) {
			account.weightUnit = jsonprofileitem.optString("weightUnit");
		}
		}
		return account;
	}
	public JSONObject toJsonObject() {
		// Starts as null so a JSONException leaves the method returning null; callers must handle
		// that.
		JSONObject jo=null;
		try {
			jo = new JSONObject();
			jo.put("id", this.id);
			jo.put("app", this.app);
			jo.put("carrier", this.carrier);
			jo.put("clientId", this.clientId);
			jo.put("username", this.username);
			jo.put("password", this.password);
			jo.put("email", this.email);
			jo.put("mobile", this.mobile);
			jo.put("bpUnit", this.bpUnit);
			jo.put("heightUnit", this.heightUnit);
			jo.put("weightUnit", this.weightUnit);
			
		} catch (JSONException e) {
			e.printStackTrace();
			jo = null;
		}
		return jo;
	}

	@Override
	public String toString() {
		return "Account [id=" + id + ", app=" + app + ", carrier=" + carrier
				+ ", clientId=" + clientId + ", username=" + username
				+ ", password=" + password + ", email=" + email + ", mobile="
				+ mobile + ", heightUnit=" + heightUnit + ", bpUnit=" + bpUnit + ", weightUnit=" + weightUnit
				+ ", ts=" + ts + "]";
	}

	

}
