package com.calrovia.ui.acitvity;

class UpdateDialogRunnable implements Runnable {
	UpdateDialogRunnable(UpdateCheckCallback2 callback,
			String url, String version) {
		this.owner = callback;
		this.apkUrl = url;
		this.versionName = version;
	}

	@Override
	public void run() {
		this.owner.owner.activity.showSimpleDialogTips(
				2131165360, 
				2131165355, 
				2131165361, 
				new DownloadClickListener(this, this.apkUrl, this.versionName),
				2131165271, 
				new CancelClickListener(this));
	}

	final UpdateCheckCallback2 owner;
	private final String apkUrl;
	private final String versionName;
}
