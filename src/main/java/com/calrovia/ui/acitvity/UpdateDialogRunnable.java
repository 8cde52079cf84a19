/*
 * Shows the new-version prompt through MainActivity's dialog helper: confirm downloads the given
 * URL and version, and cancel dismisses the dialog.
 */
package com.calrovia.ui.acitvity;

class UpdateDialogRunnable implements Runnable {
	UpdateDialogRunnable(UpdateCheckerCallback callback,
			String url, String version) {
		this.owner = callback;
		this.apkUrl = url;
		this.versionName = version;
	}

	@Override
	public void run() {
		this.owner.owner.activity.showSimpleDialogTips(
				R.string.prompt, 
				R.string.has_new_version, 
				R.string.confirm, 
				new DownloadClickListener(this, this.apkUrl, this.versionName),
				R.string.cancel, 
				new CancelClickListener(this));
	}

	final UpdateCheckerCallback owner;
	private final String apkUrl;
	private final String versionName;
}
