/*
 * Downloads a zip into the output directory, extracts it there, and parses an extracted file as
 * JSON, reporting to a Callback. execute drives the order. download sets downloaded. unzip then
 * sets unzipped and records the last extracted file in tempFile. readJsonFile reads that tempFile.
 * Each stage runs only if the earlier flag is true, and every failure ends in callback.onError
 * with code 500.
 */
package com.calrovia.api;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.calrovia.config.LogUtil;

import org.json.JSONObject;

/**
 * 文件下载
 */
public class DownloadTask {
	Callback callback;
	/**
	 * Holds the last file extracted by unzip. readJsonFile parses and deletes it, so with several
	 * entries only the final one is read.
	 */
	private File tempFile;
	private boolean downloaded = false;
	private boolean unzipped = false;
	private URL url;
	private File targetFile;

	public DownloadTask(String uri, String out, Callback callback) {
		this.callback = callback;
		try {
			url = new URL(uri);
			LogUtil.logInfo(2, "url:" + url);
			// The target name is the last segment of URL.getFile, which keeps any query:
			// /a/cfg.zip?v=2 gives cfg.zip?v=2. On a malformed URL, url and targetFile stay null.
			String name = new File(url.getFile()).getName();
			targetFile = new File(out, name);
			LogUtil.logInfo(2, "创建文件路径:" + targetFile);
			LogUtil.logInfo(2, "out=" + out + ", name=" + name + ",mUrl.getFile()=" + url.getFile());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	private void unzip(File zipFile, String descDir) {
		FileInputStream fileInputStream2 = null;
		ZipInputStream in = null;
		try {
			fileInputStream2 = new FileInputStream(zipFile);
			in = new ZipInputStream(fileInputStream2);
			ZipEntry entry = null;
			byte[] buffer = new byte[16 * 1024];
			int len;
			String basePath = new File(descDir).getCanonicalPath();
			while ((entry = in.getNextEntry()) != null) {
				tempFile = new File(descDir, entry.getName());
				// The canonical-path test stops an entry such as ../x from landing outside
				// descDir. Such an entry throws, the catch sets unzipped to false, and extraction
				// stops.
				if (!tempFile.getCanonicalPath().startsWith(basePath + File.separator)) {
					throw new IOException("Invalid zip entry: " + entry.getName());
				}
				File rootFile = new File(tempFile.getParentFile().getPath());
				if (entry.isDirectory()) {
					if (!tempFile.exists()) {
						tempFile.mkdirs();// 建立这个目录
					}
					in.closeEntry();
				} else {// 是文件
					// 创建目录
					if (!rootFile.exists()) {
						rootFile.mkdirs();
					}
					FileOutputStream out = new FileOutputStream(tempFile);
					try {
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
						in.closeEntry();
					} finally {
						out.close();
					}
					// Set after any file entry, so an archive holding only directories leaves
					// unzipped false and execute reports failure.
					unzipped = true;
				}
			}
		} catch (Exception ex) {
			System.err.println("Extract error:" + ex.getMessage());
			unzipped = false;
			LogUtil.logError(2, "解压文件错误");
		} finally {
			try {
				fileInputStream2.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void download() {


		URLConnection urlcon = null;
		BufferedInputStream inputStream = null;
		BufferedOutputStream outputStream = null;
		try {
			urlcon = url.openConnection();
			if (!targetFile.getParentFile().exists()) {
				targetFile.getParentFile().mkdir();
			}
			byte[] buffer = new byte[1024];
			inputStream = new BufferedInputStream(urlcon.getInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
			int len = 0;
			// Copies in 1 KB chunks. downloaded becomes true only after the whole stream is
			// written and flushed.
			while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			outputStream.flush();
			downloaded = true;

		} catch (IOException e) {
			downloaded = false;
			LogUtil.logError(2, "下载文件出错");
			e.printStackTrace();
		}finally {
			try {
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private JSONObject readJsonFile() {
		JSONObject jsonObject = new JSONObject();
		StringBuffer strBuffer = new StringBuffer();
		try {
			FileInputStream inputStream = new FileInputStream(tempFile);
			BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
			try {
				String textLine = "";
				while ((textLine = bufReader.readLine()) != null) {
					// Lines are joined without separators, which JSON parsing accepts because line
					// breaks between tokens are only whitespace.
					strBuffer.append(textLine);
				}
			} finally {
				inputStream.close();
				bufReader.close();
			}
			jsonObject = new JSONObject(strBuffer.toString());
			if (jsonObject!=null) {
				// The extracted file is deleted only after a successful parse. Any read or parse
				// error returns null instead.
				tempFile.delete();
				return jsonObject;
			}
		}catch(Exception e){
			LogUtil.logError(2, "转换json文件失败");
			e.printStackTrace();
		}
		return null;
	}
	
	
	public void execute() {
		download();
		if (downloaded) {
			unzip(targetFile, targetFile.getParentFile().toString());
			if (unzipped) {
				JSONObject jsonObject = readJsonFile();
				if (jsonObject !=null) {
					callback.onSuccess(200, jsonObject);
					// The zip is removed only after the callback has received the parsed object.
					targetFile.delete();
				} else {
					callback.onError(500, "转换json失败");
					LogUtil.logError(2, "newDownload转换json失败");
				}
			} else {
				callback.onError(500, "解压失败");
				LogUtil.logError(2, "newDownload解压失败");
			}
		} else {
			callback.onError(500, "下载失败");
			LogUtil.logError(2, "newDownload下载失败");
		}
	}


}
