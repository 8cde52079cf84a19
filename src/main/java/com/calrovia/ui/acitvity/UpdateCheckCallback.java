/*
 * Handles the update-check reply for the activity held by AboutTaskRunnable. It reads version and
 * url from "appVersion", and only when both are non-empty compares the version with
 * currentVersion. A strictly newer server version enables the button with the update label;
 * otherwise the button shows the current version. Any exception, such as a missing appVersion
 * object, is printed and leaves the button unchanged.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.http.JsonResponseHandler;

import org.json.JSONObject;

// 检测是否有软件更新
class UpdateCheckCallback extends JsonResponseHandler {

	final AboutTaskRunnable updateInfo;

	UpdateCheckCallback(AboutTaskRunnable aboutTaskRunnable) {
		this.updateInfo = aboutTaskRunnable;
	}

	// 按点分隔逐段比较版本号
	static int compareVersion(String a, String b) {
		// Missing segments count as 0 and each segment is compared as a number. So "1.2" against
		// "1.2.1" gives -1, and "1.10" against "1.9" gives 1. A non-numeric segment throws
		// NumberFormatException.
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
		try {

			JSONObject appVersion = response.optJSONObject("appVersion");

			updateInfo.activity.version = appVersion
					.optString("version");
			updateInfo.activity.url = appVersion.optString("url");

			if (updateInfo.activity.version != null
					&& !"".equals(updateInfo.activity.version)
					&& updateInfo.activity.url != null
					&& !"".equals(updateInfo.activity.url)) {

				if (compareVersion(updateInfo.activity.currentVersion,
						updateInfo.activity.version) < 0) {
					// 有新版本
					updateInfo.activity.btn_update
							.setText(R.string.click_update);
					updateInfo.activity.btn_update.setEnabled(true);
				} else {
					// 已是最新版本，显示当前版本号
					String string = updateInfo.activity.getResources()
							.getString(R.string.currentversion);
					// The label is the currentversion string, then "V", then the version, for
					// example "...V1.2".
					String currentVersion = string + "V"
							+ updateInfo.activity.currentVersion;
					updateInfo.activity.btn_update
							.setText(currentVersion);

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onFailure(Throwable error, JSONObject errorResponse) {
		// Failure is passed to the base handler and the button is left unchanged.
		super.onFailure(error, errorResponse);
	}

}
