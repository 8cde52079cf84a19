/*
 * Runnable wrapper that builds a DownloadTask and runs its download, unzip and parse pipeline on
 * the executing thread.
 */
package com.calrovia.api;

/**
 * 异步下载并解析网络配置文件
 */

class DownloadJob implements Runnable {
	private final String url;
	private final String outputDir;
	private final Callback callback;

	DownloadJob(final String url, final String outputDir,
			final Callback callback) {
		super();
		this.url = url;
		this.outputDir = outputDir;
		this.callback = callback;
	}

	@Override
	public void run() {
		final DownloadTask task;
		// Anything thrown by construction or execute is dropped here, so callback hears only what
		// execute reports.
		try {
			task = new DownloadTask(url, outputDir, callback);
			task.execute();
		} catch (Exception ignored) {
		}
	}
}
