package com.calrovia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.annotation.DbManager;
import com.calrovia.dp.annotation.DbOpenHelper;
import com.calrovia.login.AccountLoginManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a start under Robolectric: it plays the system for the login service (runs
 * it and answers bindService with its binder), and forgets the singletons of an earlier test.
 */
public final class Host {

	public static Application start() throws Exception {
		for (Class<?> type : new Class<?>[] { LocalDataManager.class, DbManager.class, DbOpenHelper.class }) {
			for (String name : new String[] { "instance", "manager" }) {
				try {
					java.lang.reflect.Field field = type.getDeclaredField(name);
					field.setAccessible(true);
					field.set(null, null);
				} catch (NoSuchFieldException e) {
					// not this one
				}
			}
		}
		Application app = RuntimeEnvironment.getApplication();
		AccountLoginManager service = Robolectric.buildService(AccountLoginManager.class).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountLoginManager.class),
				service.onBind(new Intent()));
		return app;
	}

	/** Runs what the app has posted to the main thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
