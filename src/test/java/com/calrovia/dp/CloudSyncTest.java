/*
 * Drives LocalDataManager against a CloudServer on loopback ports: an account is signed up, then a
 * fresh app start logs in, receives data set from another session, and downloads a newer config.
 * freshApp repeats Host.start to drop what the earlier start kept before a new init; callbacks
 * arrive on other threads or the main looper, so results land in synchronized lists that
 * Host.await polls.
 */
package com.calrovia.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calrovia.Host;
import com.calrovia.api.RequestManager;
import com.calrovia.config.AppConfig;
import com.calrovia.config.Md5Util;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Member;
import com.calrovia.dp.bean.MemberGoal;
import com.calrovia.dp.util.DateUtils;
import com.calrovia.dp.util.UploadListener;

import cloud.CloudServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's cloud connection against the stand-in: sign-up, login, sync, push, config. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
	private static final String USER = "ann@example.org";

	private CloudServer server;
	private LocalDataManager ldm;
	/**
	 * Filled by callbacks running off the test thread, hence the synchronized wrappers.
	 */
	private final List<Integer> loginResults = Collections.synchronizedList(new ArrayList<Integer>());
	private final List<Integer> syncErrors = Collections.synchronizedList(new ArrayList<Integer>());

	@Before
	public void startAppAndCloud() throws Exception {
		Application app = Host.start();
		server = Host.cloud(app);
		// This Host.start runs after the properties file points at the server, so the following
		// init reads the server's ports.
		freshApp();
	}

	@After
	public void stopCloud() throws Exception {
		Host.stop(server);
	}

	private void freshApp() throws Exception {
		Application app = Host.start();
		ldm = LocalDataManager.getInstance();
		ldm.init(app);
		ldm.setListener(new StatusListener() {
			@Override
			public void onError(int status) {
				syncErrors.add(status);
			}
		});
		// Runs what init posted to the main thread before the test continues.
		Host.idle();
	}

	private void signUp() throws Exception {
		Account account = new Account();
		account.id = "acc-ann";
		account.username = USER;
		account.email = USER;
		account.password = Md5Util.md5("secret1");
		Member member = new Member();
		member.id = "m-ann";
		member.accountId = account.id;
		member.name = "Ann";
		// done[0] marks that the upload started and done[1] that it finished; the wait ends on
		// either, but only a start passes.
		final boolean[] done = new boolean[2];
		assertTrue(ldm.saveAccount(account, new ArrayList(), Arrays.asList(member), new UploadListener() {
			public void start() {
				done[0] = true;
			}

			public void finish() {
				done[1] = true;
			}
		}));
		Host.await(() -> done[0] || done[1]);
		assertTrue(done[0]);
	}

	private void login(String password) throws Exception {
		loginResults.clear();
		// The password is sent in its MD5 form, like the one saved at sign-up; the callback's
		// first argument is the result collected.
		assertTrue(ldm.login(USER, Md5Util.md5(password), "client", 0, (result, arg2, arg3) -> loginResults.add(result)));
		Host.await(() -> !loginResults.isEmpty());
	}

	@Test
	public void aNewInstallLogsInAndDownloadsTheAccount() throws Exception {
		signUp();
		// A second fresh start drops the local account, so this login has to fetch it from the
		// server.
		freshApp();
		login("secret1");

		// Result 1 is what the correct password gives; the wrong-password test expects 2.
		assertEquals(Integer.valueOf(1), loginResults.get(0));
		assertTrue(RequestManager.userAgent.length() > 0);
		// The downloaded account and member are read only after the sync listener reports status
		// 2.
		Host.await(() -> syncErrors.contains(2));
		assertEquals("acc-ann", ldm.accountId);
		assertEquals("Ann", ldm.getMember("m-ann").name);
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		signUp();
		freshApp();
		login("secret2");
		assertEquals(Integer.valueOf(2), loginResults.get(0));
	}

	@Test
	public void aGoalSavedElsewhereIsPushedAndDownloaded() throws Exception {
		signUp();
		long now = System.currentTimeMillis();
		// Another phone of the same account logs in and sets a step goal.
		String[] session = Host.session(server, USER, "secret1");
		JSONObject goal = new JSONObject().put("accountId", "acc-ann").put("memberId", "m-ann").put("type", 1)
				.put("period", 1).put("settingTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now))
				.put("goal", 12345);
		assertEquals(200, Host.post(server, "/personal/goal_record_service/set", goal, session).getInt("responseCode"));
		// The same session with a forged token gets 401, so the server checks the signature, not
		// just the session id.
		assertEquals(401, Host.post(server, "/personal/goal_record_service/set", goal, new String[] { session[0], "forged" })
				.getInt("responseCode"));

		// The test never writes this goal locally, so it can only appear through the app receiving
		// it from the server.
		Host.await(() -> {
			MemberGoal found = ldm.getMemberGoal("m-ann", DateUtils.getDayStart(now), 1, 1);
			return found != null && found.goal == 12345;
		});
	}

	@Test
	public void aNewerConfigIsDownloadedAtStart() throws Exception {
		server.setConfig(2.5, "<properties version=\"2.5\" appname=\"clip2fit\" carrier=\"calrovia\"><devices/></properties>");
		freshApp();
		// A new AppConfig per check rereads the current file, so the wait ends once the downloaded
		// version is in place.
		Host.await(() -> new AppConfig(ldm.context).getVersion() == 2.5);
	}
}
