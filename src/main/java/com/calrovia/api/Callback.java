/*
 * Base callback with empty JSON success and error hooks that subclasses override as needed.
 */
package com.calrovia.api;

import org.json.JSONObject;

public class Callback {
	public void onSuccess(int responseCode, JSONObject data) {
	};

	public void onError(int responseCode, String message) {
	};

}
