/*
 * Broadcast receiver bound to MainActivity. A logout action opens LoginActivity with the extra
 * "Login" and finishes the activity, and the exit action only finishes it. A download-complete
 * broadcast looks up MainActivity.downloadID and, on success, opens the file downloadFilename from
 * the public Downloads folder as an Android package.
 */
package com.calrovia.ui.acitvity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.calrovia.ui.UiUtils;

import java.io.File;

//download的广播
class DownloadReceiver extends BroadcastReceiver {

	final MainActivity activity;

	DownloadReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null
				&& intent.getAction().equals(UiUtils.logoutAccountAction)) {

			Intent intent1 = new Intent(MainActivity.mContext,
					LoginActivity.class);
			intent1.putExtra("Login", "login");
			activity.startActivity(intent1);
			activity.finish();
		}
		// 通过退出接口退出
		else if (intent != null
				&& UiUtils.exitAction.equals(intent.getAction())) {
			activity.finish();

		}
		else if (intent != null
				&& intent.getAction().equals(
						DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			DownloadManager.Query query = new DownloadManager.Query();
			// The static downloadID is queried whatever download the broadcast reports, so
			// completions of other downloads check the same row.
			query.setFilterById(MainActivity.downloadID);

			Cursor c = activity.downloadManager.query(query);

			if (c.moveToFirst()) {

				int status = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));

				if (DownloadManager.STATUS_SUCCESSFUL == status) {
					File sdCardDir = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					File saveFile = new File(sdCardDir,
							MainActivity.downloadFilename);
					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					// A task flag is added before the viewer intent for the saved package is
					// started.
					intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent1.setDataAndType(Uri.fromFile(saveFile),
							"application/vnd.android.package-archive");
					activity.startActivity(intent1);

				}
			}
			// The cursor is closed whether or not a row was found.
			c.close();
		}

	}

}
