/*
 * Helpers the job tests share: logIn fills in and submits LoginActivity, signUp creates the
 * account and its member on a CloudServer in one create_new_account call, and open and next wait
 * for the screen the app starts next and build it from that intent.
 */
package com.calrovia.ui.acitvity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calrovia.Host;
import com.calrovia.config.Md5Util;

import cloud.CloudServer;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens a job goes through, as the app starts them. */
final class Screens {
	/**
	 * Only submits the form; callers wait for the next screen with open or next.
	 */
	static void logIn(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.userNameET.setText(name);
		login.passwordET.setText(password);
		login.lsLoginButton.performClick();
	}

	/** Ann's account on the stand-in: acc1, password secret1, member m1 with this sex (0: none given) and profile. */
	static void signUp(CloudServer server, int sex, JSONObject profile) throws Exception {
		// The server checks a login's signature against the stored password, so it holds the md5
		// of the password the tests type.
		JSONObject account = new JSONObject().put("id", "acc1").put("username", "ann@example.org")
				.put("email", "ann@example.org").put("password", Md5Util.md5("secret1"));
		JSONObject member = new JSONObject().put("id", "m1").put("accountId", "acc1").put("name", "Ann")
				.put("birthday", "1990-03-07").put("memberProfile", profile);
		// Sex 0 leaves the field out of the member.
		if (sex != 0) {
			member.put("sex", sex);
		}
		Host.post(server, "/personal/account_service/create_new_account",
				new JSONObject().put("account", account).put("member", new JSONArray().put(member)));
	}

	/** The screen the app starts next, once it is started. */
	static <T extends Activity> T open(Class<T> screen) throws Exception {
		return next(screen).get();
	}

	/**
	 * Waits until the intent at the head of the started queue names this class, then takes it off
	 * and builds the activity with setup; a different intent left at the head would keep it
	 * waiting.
	 */
	static <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.await(() -> {
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(screen.getName());
		});
		return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup();
	}
}
