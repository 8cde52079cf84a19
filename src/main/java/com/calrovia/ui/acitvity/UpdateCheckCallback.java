package com.calrovia.ui.acitvity;

import com.calrovia.http.JsonResponseHandler;

import org.json.JSONObject;

// 检测是否有软件更新
class UpdateCheckCallback extends JsonResponseHandler {

	final AboutTaskRunnable updateInfo;

	UpdateCheckCallback(AboutTaskRunnable aboutTaskRunnable) {
		this.updateInfo = aboutTaskRunnable;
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

				if (Double
						.parseDouble(updateInfo.activity.currentVersion) < Double
						.parseDouble(updateInfo.activity.version)) {
					// 有新版本
					updateInfo.activity.btn_update
							.setText(2131165357);
					updateInfo.activity.btn_update.setEnabled(true);
				} else {
					// 已是最新版本，显示当前版本号
					String string = updateInfo.activity.getResources()
							.getString(2131165356);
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
		super.onFailure(error, errorResponse);
	}

}
