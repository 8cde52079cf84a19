/*
 * Drives the app's account flows through its real screens under Robolectric and checks the results
 * both on screen and on the CloudServer that Host connects to the app. start launches the app and
 * its server before each test, and stop shuts the server down afterwards; tests that need an
 * existing account create one first with accountOnServer. Screens are not opened by the app
 * itself: awaitStarted waits for the intent the app started, and the test hands that intent to
 * Robolectric.buildActivity. Dialog text is read through each screen's custom dialog, whose
 * message view holds the wording under test.
 */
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
	/**
	 * The Application from Host.start; shadowOf(app) is where the intents of started activities
	 * are collected and read.
	 */
	private Application app;
	private CloudServer server;

	@Before
	public void start() throws Exception {
		app = Host.start();
		server = Host.cloud(app);
	}

	@After
	public void stop() throws Exception {
		Host.stop(server);
	}

	/**
	 * Creates the account on the server through create_new_account. The password goes as Md5Util's
	 * MD5 hash, not as plain text, and the request also carries one member with the weight, blood
	 * pressure and pedometer modules turned on. Ids are built from the email, for example "acc-"
	 * plus the address, so two calls with the same email send the same ids.
	 */
	private void accountOnServer(String email, String password) throws Exception {
		JSONObject account = new JSONObject().put("id", "acc-" + email).put("username", email).put("email", email)
				.put("mobile", "13800138000").put("password", Md5Util.md5(password));
		JSONObject modules = new JSONObject().put("enableWeight", true).put("enableBloodPressure", true).put("enablePedometer", true);
		JSONObject member = new JSONObject().put("id", "m-" + email).put("accountId", "acc-" + email).put("name", "Ann")
				.put("birthday", "1990-03-07").put("memberProfile", modules);
		Host.post(server, "/personal/account_service/create_new_account",
				new JSONObject().put("account", account).put("member", new JSONArray().put(member)));
	}

	/**
	 * Polls with Host.await until the intent that peekNextStartedActivity reports names the wanted
	 * class, then removes that intent and returns it. Only that one intent is checked, so an
	 * unconsumed intent for a different screen keeps the condition false.
	 */
	private Intent awaitStarted(Class<? extends Activity> screen) throws Exception {
		Host.await(() -> {
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(screen.getName());
		});
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * The cast requires the id to name a TextView or a subclass of it, such as an EditText.
	 */
	private static void text(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/**
	 * custom is the screen's dialog and must already exist here, or the lookup throws a
	 * NullPointerException.
	 */
	private static String dialogMessage(BaseActivity screen) {
		return ((TextView) screen.custom.findViewById(R.id.dialog_message)).getText().toString();
	}

	/**
	 * The first attempt uses a password that differs from the one stored, which must bring up the
	 * login_input_exp_tips dialog. The second attempt uses the right password and must start
	 * MainActivity, whose view pager must hold at least one page.
	 */
	@Test
	public void logInWithTheWrongThenTheRightPassword() throws Exception {
		accountOnServer("ann@example.org", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.userNameET.setText("ann@example.org");
		login.passwordET.setText("secret9");
		login.lsLoginButton.performClick();
		// The login answer arrives asynchronously, and the null check keeps the poll from failing
		// before the dialog has been created.
		Host.await(() -> login.custom != null && login.custom.isShowing());
		assertEquals(login.getString(R.string.login_input_exp_tips), dialogMessage(login));

		login.passwordET.setText("secret1");
		login.lsLoginButton.performClick();
		// The screen is built from the intent LoginActivity started, so it receives whatever
		// extras the login put in it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();
		assertTrue(main.mViewPager.getAdapter().getCount() > 0);
	}

	/**
	 * The title's right button opens registration. After the registration dialog, its cancel
	 * button leads on to the new-user profile screen, and back plus confirm there leads to
	 * MainActivity.
	 */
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
		// In this dialog the cancel button is the one that carries on to NewUserMessageActivity,
		// which is the next start the test waits for.
		registration.custom.findViewById(R.id.dialog_btn_cancel).performClick();

		Intent profile = awaitStarted(NewUserMessageActivity.class);
		NewUserMessageActivity newUser = Robolectric.buildActivity(NewUserMessageActivity.class, profile).setup().get();
		newUser.mUserName.setText("Bob");
		// Back on the profile screen opens a dialog, and its confirm button is what leads to
		// MainActivity.
		newUser.onBackPressed();
		newUser.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		awaitStarted(MainActivity.class);
		// The final check asks the server directly whether the new email is available as a login
		// name and expects responseCode 421.
		assertTrue(Host.post(server, "/personal/account_service/is_loginname_available",
				new JSONObject().put("loginname", "bob@example.org")).getInt("responseCode") == 421);
	}

	/**
	 * Only fills in the form and clicks; nothing here waits for the answer, so callers wait for
	 * the next screen themselves.
	 */
	private LoginActivity login(String name, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.userNameET.setText(name);
		login.passwordET.setText(password);
		login.lsLoginButton.performClick();
		return login;
	}

	/**
	 * Waits for the MainActivity intent the login starts, so the wait in awaitStarted never
	 * succeeds if the login is refused.
	 */
	private MainActivity loggedIn(String name, String password) throws Exception {
		login(name, password);
		return Robolectric.buildActivity(MainActivity.class, awaitStarted(MainActivity.class)).setup().get();
	}

	/**
	 * The first login runs with automatic_logon checked. Host.start then gives a new application
	 * that pointAt connects to the existing server, and a LoginActivity opened with no input must
	 * start MainActivity by itself.
	 */
	@Test
	public void theNextStartLogsInByItself() throws Exception {
		accountOnServer("ann@example.org", "secret1");
		LoginActivity first = login("ann@example.org", "secret1");
		((android.widget.CheckBox) first.findViewById(R.id.automatic_logon)).setChecked(true);
		awaitStarted(MainActivity.class);

		Host.pointAt(server, Host.start());
		Robolectric.buildActivity(LoginActivity.class).setup();
		awaitStarted(MainActivity.class);
	}

	/**
	 * The phone screen is built directly rather than from an intent, after a LoginActivity has
	 * been set up. Tapping sendagain_bt makes the server hold a captcha for the number, which the
	 * test polls for with captchaFor and then types in.
	 */
	@Test
	public void signUpByPhoneWithTheCaptcha() throws Exception {
		Robolectric.buildActivity(LoginActivity.class).setup();
		RegistrationTelephoneActivity phone = Robolectric.buildActivity(RegistrationTelephoneActivity.class).setup().get();
		text(phone, R.id.registration_telephone, "13912345678");
		phone.findViewById(R.id.sendagain_bt).performClick();
		Host.await(() -> server.captchaFor("13912345678") != null);
		text(phone, R.id.affirm, server.captchaFor("13912345678"));
		text(phone, R.id.telephone_password, "secret1");
		text(phone, R.id.telephone_password_affirmation, "secret1");
		phone.findViewById(R.id.telephone_registration_ok).performClick();
		Host.await(() -> phone.custom != null && phone.custom.isShowing());
		phone.custom.findViewById(R.id.dialog_btn_cancel).performClick();

		NewUserMessageActivity newUser = Robolectric.buildActivity(NewUserMessageActivity.class,
				awaitStarted(NewUserMessageActivity.class)).setup().get();
		newUser.mUserName.setText("Cy");
		newUser.onBackPressed();
		newUser.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		awaitStarted(MainActivity.class);
	}

	/**
	 * An address the server does not know must give the email_not_exist dialog. The address
	 * created by accountOnServer must then give email_hint. The second wait compares the message
	 * text rather than isShowing, because the dialog is already showing from the first attempt.
	 */
	@Test
	public void resetByEmailKnowsTheAccounts() throws Exception {
		accountOnServer("ann@example.org", "secret1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.frogetpassword).performClick();
		FindPasswordEmailActivity reset = Robolectric.buildActivity(FindPasswordEmailActivity.class,
				awaitStarted(FindPasswordEmailActivity.class)).setup().get();
		reset.mEmailaddr.setText("nobody@example.org");
		reset.findViewById(R.id.send).performClick();
		Host.await(() -> reset.custom != null && reset.custom.isShowing());
		assertEquals(reset.getString(R.string.email_not_exist), dialogMessage(reset));
		reset.mEmailaddr.setText("ann@example.org");
		reset.findViewById(R.id.send).performClick();
		Host.await(() -> dialogMessage(reset).equals(reset.getString(R.string.email_hint)));
	}

	/**
	 * The number typed in is the mobile number that accountOnServer stored. After the phone_hint
	 * dialog, logging in with secret2 shows that the server now holds the new password.
	 */
	@Test
	public void resetByPhoneThenLogInWithTheNewPassword() throws Exception {
		accountOnServer("ann@example.org", "secret1");
		Robolectric.buildActivity(LoginActivity.class).setup();
		FindPasswordTelephoneActivity reset = Robolectric.buildActivity(FindPasswordTelephoneActivity.class).setup().get();
		reset.mEmailaddr.setText("13800138000");
		reset.mSendAgain.performClick();
		Host.await(() -> server.captchaFor("13800138000") != null);
		reset.mAffirm.setText(server.captchaFor("13800138000"));
		reset.mPassword.setText("secret2");
		reset.findViewById(R.id.btn_next).performClick();
		Host.await(() -> reset.custom != null && reset.custom.isShowing());
		assertEquals(reset.getString(R.string.phone_hint), dialogMessage(reset));
		loggedIn("ann@example.org", "secret2");
	}

	/**
	 * A wrong old password must give changepasword_oldpass_error. The right one must give
	 * changepassword_relogin, and that dialog's cancel button must finish the screen. A new
	 * application pointed at the same server then has to log in with secret3.
	 */
	@Test
	public void changeThePasswordThenLogInAgain() throws Exception {
		accountOnServer("ann@example.org", "secret1");
		MainActivity main = loggedIn("ann@example.org", "secret1");
		main.menu.findViewById(R.id.setting_main).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, awaitStarted(SettingActivity.class)).setup().get();
		settings.findViewById(R.id.modify_password).performClick();
		ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class,
				awaitStarted(ChangePasswordActivity.class)).setup().get();
		change.old_pw.setText("secret9");
		change.new_pw.setText("secret3");
		change.new_pw_ag.setText("secret3");
		change.findViewById(R.id.setpwd_sure_btn).performClick();
		Host.await(() -> change.custom != null && change.custom.isShowing());
		assertEquals(change.getString(R.string.changepasword_oldpass_error), dialogMessage(change));
		change.old_pw.setText("secret1");
		change.findViewById(R.id.setpwd_sure_btn).performClick();
		Host.await(() -> dialogMessage(change).equals(change.getString(R.string.changepassword_relogin)));
		change.custom.findViewById(R.id.dialog_btn_cancel).performClick();
		Host.await(() -> change.isFinishing());

		Host.pointAt(server, Host.start());
		loggedIn("ann@example.org", "secret3");
	}

	/**
	 * Confirming the logout dialog in settings must start LoginActivity with the string extra
	 * "Login" set to "login".
	 */
	@Test
	public void logOutFromTheSettingsBackToTheLoginScreen() throws Exception {
		accountOnServer("ann@example.org", "secret1");
		MainActivity main = loggedIn("ann@example.org", "secret1");
		main.menu.findViewById(R.id.setting_main).performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, awaitStarted(SettingActivity.class)).setup().get();
		settings.findViewById(R.id.logout_app).performClick();
		settings.custom.findViewById(R.id.dialog_btn_confirm).performClick();
		assertEquals("login", awaitStarted(LoginActivity.class).getStringExtra("Login"));
	}

	/**
	 * Back on the login screen opens an exit dialog. Its confirm button must carry the exit
	 * string, and tapping it must finish the activity.
	 */
	@Test
	public void exitFromTheLoginScreen() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.onBackPressed();
		TextView exit = (TextView) login.custom.findViewById(R.id.dialog_btn_confirm);
		assertEquals(login.getString(R.string.exit), exit.getText().toString());
		exit.performClick();
		assertTrue(login.isFinishing());
	}
}
