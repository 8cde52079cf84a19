/*
 * Checks that AppConfig reads the bundled properties.xml asset and hands it to each handler passed
 * to parse, and that a private properties.xml in the app's files directory takes its place until
 * deleteConfigFile removes it.
 */
package com.calrovia.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void readsServerDevicesAndPagesFromTheAsset() {
		AppConfig config = new AppConfig(context);
		assertEquals("clip2fit", config.getAppName());
		assertEquals(1.0, config.getVersion(), 0);

		ServerConfigHandler server = new ServerConfigHandler();
		config.parse(server);
		// Only the scheme and host are checked, not the port.
		assertTrue(server.baseUrl.startsWith("http://127.0.0.1:"));

		DeviceListHandler devices = new DeviceListHandler();
		config.parse(devices);
		assertEquals(4, devices.getModels().size());
		assertEquals("Pedometer", devices.findDeviceName("PD-200", "fr"));

		PageSettingHandler pages = new PageSettingHandler();
		config.parse(pages);
		Map settings = pages.getSettings();
		// The expected int boxes to Integer, so each stored setting must be an Integer, not a Long
		// or a String.
		assertEquals(0, settings.get("enableBloodPressure"));
		assertEquals(4, settings.get("enableHeight"));
	}

	@Test
	public void thePrivateCopyWinsOverTheAsset() throws Exception {
		FileOutputStream out = context.openFileOutput("properties.xml", Context.MODE_PRIVATE);
		// Version and name differ from the asset, so each assertion below shows which file was
		// read.
		out.write("<properties version=\"2.5\" appname=\"other\"><devices/></properties>".getBytes("UTF-8"));
		out.close();
		AppConfig config = new AppConfig(context);
		assertEquals(2.5, config.getVersion(), 0);
		assertEquals("other", config.getAppName());

		// With the private copy deleted, a new AppConfig falls back to the asset.
		config.deleteConfigFile();
		assertEquals("clip2fit", new AppConfig(context).getAppName());
	}
}
