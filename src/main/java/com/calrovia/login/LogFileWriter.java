/*
 * Copies filtered logcat output, line by line, into a text file in the app's shot directory until
 * the logcat stream ends or an error occurs. It blocks on the reader for its whole run, so it
 * needs its own thread, and the finally block closes the reader and file and destroys the logcat
 * process whatever happens.
 */
package com.calrovia.login;

import com.calrovia.config.BitmapUtil;
import com.calrovia.config.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

class LogFileWriter implements Runnable {
	final AccountLoginManager manager;

	LogFileWriter(AccountLoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {

		BufferedReader reader = null;
		FileOutputStream os = null;
		Process mLogcatProc = null;

		LogUtil.logDebug(2, "-----打印log----OK");
		// The name has minute resolution, and FileOutputStream without append truncates, so a
		// second run in the same minute overwrites the first file.
		File mFile = new File(BitmapUtil.getShotDir(manager.getApplicationContext()) + "AppLog_"
				+ new SimpleDateFormat("yyyy-MM-dd_HH_mm").format(new Date()) + ".txt");
		try {

			if (!mFile.exists()) {
				mFile.createNewFile();
			}

			os = new FileOutputStream(mFile);
			String[] command = { "logcat", "-s",
					"BLE_TAG UI_TAG NET_TAG DB_TAG AndroidRuntime dalvikvm System.out " };
			mLogcatProc = Runtime.getRuntime().exec(command);
			reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				StringBuilder info = new StringBuilder(line);
				// Each line is written with CRLF appended, encoded with the platform default
				// charset.
				os.write((info.append("\r\n")).toString().getBytes());
			}
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mLogcatProc != null) {
				mLogcatProc.destroy();
			}
		}

	}
}
