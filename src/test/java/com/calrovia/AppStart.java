/*
 * Launches the login activity under Robolectric with native graphics, renders its whole window at
 * a fixed 480×800, and walks the view tree for visible text; the After method stops the app's
 * threads and the loopback CloudServer.
 */
package com.calrovia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrovia.ui.acitvity.LoginActivity;

import cloud.CloudServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the cloud stand-in on loopback, the host's part, the launcher created through
 * Robolectric; a screenshot goes to target/start.png and the screen's texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	private CloudServer server;

	@Test
	public void start() throws Exception {
		// Host.start resets the app and binds the login service first, and Host.cloud then writes
		// the properties that point at the server's ports, all before the activity is built.
		server = Host.cloud(Host.start());
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		View root = login.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// Measuring and laying out at an exact size gives the decor view its bounds; without this
		// it stays 0×0 and draws nothing into the bitmap.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(shot));
		// The target directory must already exist; FileOutputStream does not create it.
		FileOutputStream out = new FileOutputStream(new File("target", "start.png"));
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		print(root);
	}

	/**
	 * Depth first over the tree; prints a TextView's class and text only when it is shown and its
	 * text is not empty.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	@After
	public void stop() throws Exception {
		Host.stop(server);
	}
}
