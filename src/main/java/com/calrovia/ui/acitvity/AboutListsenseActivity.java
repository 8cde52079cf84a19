/*
 * Shows the about screen for a signed-in user. With no stored account it finishes at once;
 * otherwise it sets the header, shows the installed version on a disabled update button, wires the
 * website link and posts a single version check. The check runs as AboutTaskRunnable on a Handler
 * bound to the creating thread, so it runs after onCreate returns. The isCheckNewVersion flag
 * keeps the check from being posted twice for the same activity.
 */
package com.calrovia.ui.acitvity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.garlano.clip2fit.R;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Account;

public class AboutListsenseActivity extends BaseActivity {
	String currentVersion;
	private Handler checkHandler;
	private boolean isCheckNewVersion;
	String version;
	TextView tv_webside;
	Button btn_update;
	DownloadManager downloadManager;
	String url;

	// 检测平台新版本
	private void checkNewVersion() {
		// This flag is never cleared here, so only the first call posts the task.
		if (!isCheckNewVersion) {
			isCheckNewVersion = true;
			AboutTaskRunnable aboutTask = new AboutTaskRunnable(this);
			checkHandler.post(aboutTask);
		}
	}

	private String getVersionName() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);		
		// versionName comes from the installed package. The lookup throws NameNotFoundException if
		// the package name is not found.
		return packInfo.versionName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about_listsense);
		LocalDataManager localDataManger = LocalDataManager.getInstance();
		Account account = localDataManger.getAccount();
		if (account == null){
			// Without an account nothing else is set up, so the view fields stay null.
			finish();
		}else{
			initBase();
			mTitleText.setText(R.string.text_about);
			checkHandler = new Handler();
			downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
			
			try {
				// If the lookup throws, currentVersion stays null, and string concatenation prints
				// it as null in the label.
				currentVersion = getVersionName();
			} catch (Exception e) {
				
			}
				
			tv_webside = (TextView) findViewById(R.id.tv_webside);
			tv_webside.setOnClickListener(new WebsiteClickListener(this));
			
				btn_update = (Button) findViewById(R.id.btn_update);
				String  version=  getResources().getString(R.string.settting_version);
				// The label is the version resource text, then a V, then the version name.
				String  text=version+"V"+currentVersion;				
				btn_update.setText(text);			
				// The button starts disabled; the version check enables it when a newer one exists.
				btn_update.setEnabled(false);
				btn_update.setOnClickListener(new VersionUpdateClickListener(this));
				checkNewVersion();
			
		}
		
	}
	
	
}
