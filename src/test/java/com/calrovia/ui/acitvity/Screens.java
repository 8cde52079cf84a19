package com.calrovia.ui.acitvity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.calrovia.Host;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The screens a job goes through, as the app starts them. */
final class Screens {
	static void logIn(String name, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.userNameET.setText(name);
		login.passwordET.setText(password);
		login.lsLoginButton.performClick();
	}

	/** The screen the app starts next, once it is started. */
	static <T extends Activity> T open(Class<T> screen) throws Exception {
		return next(screen).get();
	}

	static <T extends Activity> ActivityController<T> next(Class<T> screen) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.await(() -> {
			Intent next = shadowOf(app).peekNextStartedActivity();
			return next != null && next.getComponent().getClassName().equals(screen.getName());
		});
		return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup();
	}
}
