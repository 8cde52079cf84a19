/*
 * Receives image bytes from an HTTP request and decodes them into a Bitmap. It saves the Bitmap
 * through BitmapUtil under the device's picture field, then redraws the device list. On either
 * kind of failure it only logs.
 */
package com.calrovia.ui.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrovia.config.BitmapUtil;
import com.calrovia.config.LogUtil;
import com.calrovia.dp.bean.Device;
import com.calrovia.http.ResultCallback;

import java.io.IOException;

class DevicePictureIconCallback extends ResultCallback {

	final MyDeviceListAdapter adapter;
	private final Device device;

	DevicePictureIconCallback(MyDeviceListAdapter _adapter,
			Device _device) {
		adapter = _adapter;
		device = _device;
	}

	@Override
	public void onSuccess(byte[] bytes) {
		// BitmapFactory.decodeByteArray returns null for bytes it cannot decode as an image, and
		// that null is passed on to saveShot.
		Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		try {
			BitmapUtil.saveShot(adapter.mContext, device.picture, bitmap);
			// Refreshes only after saving under device.picture. An IOException skips the refresh
			// and is logged.
			adapter.notifyDataSetChanged();
		} catch (IOException e) {
			LogUtil.logDebug(1, String.valueOf(e));
		}
	}

	@Override
	public void onFailure(Throwable throwable, String s) {
		// A request failure only logs its message; the list stays unchanged and nothing is retried
		// here.
		LogUtil.logDebug(1, s);
	}
}
