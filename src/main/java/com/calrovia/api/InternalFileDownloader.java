/*
 * Runnable that streams a URL's body into an app-private file through Context.openFileOutput,
 * without unzipping. It reports nothing back, and failures are only logged or printed.
 */
package com.calrovia.api;

import android.content.Context;

import com.calrovia.config.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 文件下载，无解压
 */

class InternalFileDownloader implements Runnable {
	private final String url;
	private final Context context;
	private final String fileName;

	InternalFileDownloader(final String url, final Context context,final String fileName) {
		super();
		this.url = url;
		this.context = context;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		URL mUrl = null;
		URLConnection urlcon = null;
		InputStream is = null;
		OutputStream os = null;

		try {
			mUrl = new URL(url);
			urlcon = mUrl.openConnection();
			is = urlcon.getInputStream();// 得到网络返回的输入流
			// MODE_PRIVATE replaces, rather than appends to, any existing file of that name in the
			// app's internal files directory.
			os = this.context.openFileOutput(fileName,Context.MODE_PRIVATE);
			byte[] bf = new byte[1024];
			int len = 0;

			// Reads at most 1024 bytes per pass until read returns -1, writing exactly the count
			// read.
			while ((len = is.read(bf, 0, 1024)) != -1) {
				os.write(bf, 0, len);
			}
			os.flush();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			LogUtil.logError(2, "错误，打开下载配置链接异常");// 异常处理
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
}
