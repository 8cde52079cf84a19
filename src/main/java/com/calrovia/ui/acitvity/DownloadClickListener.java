/*
 * Starts the download of a new app version through the system DownloadManager when the update
 * prompt's confirm button is pressed. The request is limited to mobile and Wi-Fi networks, not
 * while roaming, shows a notification and saves into the public Downloads folder under a name
 * built from the version. The file name and the id that enqueue returns are kept in MainActivity's
 * static fields. The dialog is dismissed whether or not the enqueue succeeds.
 */
package com.calrovia.ui.acitvity;

import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

class DownloadClickListener implements DialogInterface.OnClickListener {
	DownloadClickListener(UpdateDialogRunnable dialogRunnable,
			String url, String version) {
		this.owner = dialogRunnable;
		this.apkUrl = url;
		this.versionName = version;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		Uri uri = Uri.parse(this.apkUrl);
		DownloadManager.Request request = new DownloadManager.Request(
				uri);
		request
				.setAllowedNetworkTypes(
						DownloadManager.Request.NETWORK_MOBILE
								| DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		String extension = MimeTypeMap
				.getFileExtensionFromUrl(this.apkUrl);
		// The MIME type is looked up from the URL's file extension.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(extension);
		request.setMimeType(mimeString);
		request
				.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setVisibleInDownloadsUi(true);
		MainActivity.downloadFilename = "AppUpdate_v"
				+ this.versionName
				+ ".apk";
		request
				.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS,
						MainActivity.downloadFilename);
		try {
			File dir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File file = new File(dir,
					MainActivity.downloadFilename);
			// An existing file with the same name is deleted before the new download is queued.
			if (file.exists()) {
				file.delete();
			}
			MainActivity.downloadID = owner.owner.owner.activity.downloadManager
					.enqueue(request);
		} catch (Exception ex) {
			ex.printStackTrace();
			Toast.makeText(owner.owner.owner.activity,
					"Update download could not be started",
					Toast.LENGTH_LONG).show();
		}
		owner.owner.owner.activity.custom.dismiss();
	}

	final UpdateDialogRunnable owner;
	private final String apkUrl;
	private final String versionName;	
}
