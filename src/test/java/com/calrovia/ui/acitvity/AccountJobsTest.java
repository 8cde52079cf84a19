package com.calrovia.ui.acitvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.calrovia.Host;
import com.calrovia.config.Md5Util;

import cloud.CloudServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account jobs through the screens, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	private Application app;
	private CloudServer server;

	@Before
	public void start() throws Exception {
		app = Host.start();
		server = Host.cloud(app);
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	private void accountOnServer(String email, String password) throws Exception {
		JSONObject account = new JSONObject().put("id", "acc-" + email).put("username", email).put("email", email)
				.put("password", Md5Util.md5(password));
		JSONObject modules = new JSONObject().put("enableWeight", true).put("enableBloodPressure", true).put("enablePedometer", true);
		JSONObject member = new JSONObject().put("id", "m-" + email).put("accountId", "acc-" + email).put("name", "Ann")
				.put("birthday", "1990-03-07").put("memberProfile", modules);
		Host.post(server, "/personal/account_service/create_new_account",
				new JSONObject().put("account", account).put("member", new JSONArray().put(member)));
	}

	private Intent awaitStarted(Class<? extends Activity> screen) throws Exception {
		Host.await(() -> {
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(screen.getName());
		});
		return shadowOf(app).getNextStartedActivity();
	}

	private static String dialogMessage(BaseActivity screen) {
		return ((TextView) screen.custom.findViewById(R.id.dialog_message)).getText().toString();
	}

	@Test
	public void logInWithTheWrongThenTheRightPassword() throws Exception {
		accountOnServer("ann@example.org", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.userNameET.setText("ann@example.org");
		login.passwordET.setText("secret9");
		login.lsLoginButton.performClick();
		Host.await(() -> login.custom != null && login.custom.isShowing());
		assertEquals(login.getString(R.string.login_input_exp_tips), dialogMessage(login));

		login.passwordET.setText("secret1");
		login.lsLoginButton.performClick();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();
		assertTrue(main.mViewPager.getAdapter().getCount() > 0);
	}

	@Test
	public void signUpByEmailGoesToTheMainScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.mTitleRight.performClick();
		RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class,
				awaitStarted(RegistrationActivity.class)).setup().get();
		registration.mEmailaddr.setText("bob@example.org");
		((TextView) registration.findViewById(R.id.registration_password)).setText("secret1");
		((TextView) registration.findViewById(R.id.registration_password_affirmation)).setText("secret1");
		registration.findViewById(R.id.registration_ok).performClick();
		Host.await(() -> registration.custom != null && registration.custom.isShowing());
		registration.custom.findViewById(R.id.dialog_btn_cancel).performClick();

		Intent profile = awaitStarted(NewUserMessageActivity.class);
		NewUserMessageActivity newUser = Robolectric.buildActivity(NewUserMessageActivity.class, profile).setup().get();
		newUser.mUserName.setText("Bob");
		newUser.onBackPressed();
		newUser.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		awaitStarted(MainActivity.class);
		assertTrue(Host.post(server, "/personal/account_service/is_loginname_available",
				new JSONObject().put("loginname", "bob@example.org")).getInt("responseCode") == 436);
	}
}
