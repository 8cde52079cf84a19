/*
 * Shows the details of one stored device, found by the deviceId extra: display name, battery
 * level, serial number, image, last sync time and, for one communication type, the member profiles
 * bound to it. onCreate closes the screen when there is no account. Otherwise initUI loads the
 * device, backs out when it has no id, then fills each view from LocalDataManager. Images come
 * from a local bitmap cache first and otherwise from CloudApi, whose results go to loader objects
 * that receive this activity. The row delete buttons and the sync and delete buttons are wired to
 * listener classes built around this activity.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrovia.api.CloudApi;
import com.calrovia.config.AppConfig;
import com.calrovia.config.DateUtils;
import com.calrovia.config.DeviceListHandler;
import com.calrovia.config.LogUtil;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;

import java.util.Iterator;
import java.util.List;

public class DeviceActivity extends BaseActivity {
	ProgressBar progressBar;
	LocalDataManager basisLocalData;
	ImageView mDeviceBg;
	Device deviceInfo;

	LayoutInflater inflater;

	/**
	 * One listener instance serves both the auto-sync and the device-delete buttons.
	 */
	View.OnClickListener click = new DeviceDeleteClickListener(this);
	final Handler pictureHandler = new DeviceImageHandler(this);
	List bindingList;
	LinearLayout deviceUsetList;

	/**
	 * Builds one row of the bound-user list. The label is P followed by the binding's user number
	 * (user 2 shows P2), next to the name of the member the binding points to. The row's delete
	 * control gets a listener that receives both the row view and the binding.
	 */
	private View getUserItemView(DeviceBinding binding) {
		TextView localUserName;
		// The inflater is fetched on the first row only and reused for the rest.
		if (this.inflater == null) {
			this.inflater = ((LayoutInflater) this.mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		}
		View localView = this.inflater.inflate(R.layout.list_device_user_list, null);
		((TextView) localView.findViewById(R.id.device_userNo))
				.setText("" + "P" + binding.userNo);
		localUserName = (TextView) localView.findViewById(R.id.device_userName);

		localUserName.setText("" +
				this.basisLocalData.getMember(binding.memberId).name);
		
		View delete = localView.findViewById(R.id.device_userDeleter);
		delete.setOnClickListener(new BindingDeleteClickListener(this,
				localView, binding));

		return localView;
	}

	/**
	 * Parses the app's device list config and looks up a display name for the device in the
	 * current locale's language, falling back to the raw device name for the title. The lookup
	 * result is kept in deviceName, which initUI later copies into modelNum.
	 */
	private void initTitle() {
		initBase();
		AppConfig appConfig = new AppConfig(getApplicationContext());
		DeviceListHandler handler = new DeviceListHandler();
		appConfig.parse(handler);
		String lang = getResources().getConfiguration().locale.getLanguage();

		deviceName = handler.findDeviceName(deviceInfo.deviceName, lang);
		if (deviceName == null) {
			mTitleText.setText("" + deviceInfo.deviceName);
		} else {
			mTitleText.setText("" + deviceName);
		}
	}

	private String deviceName;

	private void initUI() {

		deviceInfo = this.basisLocalData.getDevice(getIntent()
				.getStringExtra("deviceId"));

		// A missing device, or one with a null or empty id, ends the screen through the usual back
		// handling before any view is filled.
		if ((this.deviceInfo == null) || (this.deviceInfo.id == null)
				|| ("".equals(this.deviceInfo.id))) {
			onBackPressed();
			return;
		}
		initTitle();
		findViewById(R.id.auto_sync).setOnClickListener(this.click);
		findViewById(R.id.device_delete_btn).setOnClickListener(this.click);
		this.deviceUsetList = ((LinearLayout) findViewById(R.id.deviceusetlist));
		this.progressBar = ((ProgressBar) findViewById(R.id.battery_progressBar));
		int batthery = this.basisLocalData.getBattery(this.deviceInfo.id);
		LogUtil.logDebug(1, "电池电量 : " + batthery);

		// A negative stored battery value hides the battery row.
		if (batthery < 0)
			findViewById(R.id.battery_layout).setVisibility(View.GONE);
		else {
			// Integer arithmetic on the stored value: 3 gives 300 / 7 = 42 and 7 gives 100. The
			// same number is shown as text and added to the progress bar.
			int percent = 100 * batthery / 7;
			findViewById(R.id.battery_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.battery_text)).setText(""
					+ percent + "%");
			this.progressBar.incrementProgressBy(percent);
		}
		((TextView) findViewById(R.id.device_sn)).setText("SN  "
				+ this.deviceInfo.sn);
		this.mDeviceBg = ((ImageView) findViewById(R.id.device_bg));
		// A cached bitmap stored under the device name is shown directly. Otherwise the product
		// image is requested from the network and DeviceActivityPictureLoader receives the result.
		Bitmap bitmap = com.calrovia.config.BitmapUtil.loadShotBitmap(this.mContext,this.deviceInfo.deviceName);
		if (bitmap==null) {
			String mUrl ="http://images.vendor.example/productimages/app/bluetooth/"+ this.deviceInfo.deviceName.trim() + "_Img.png";
			CloudApi.fetchUrl(getApplicationContext(), mUrl, new DeviceActivityPictureLoader(this));
		} else {

			this.mDeviceBg.setImageBitmap(bitmap);
		}
		// When the device names its own picture, that image is tried after the product image, from
		// the cache first and otherwise through CloudApi with a separate loader.
		if ((this.deviceInfo.picture != null)&& (!("".equals(this.deviceInfo.picture)))) {
			bitmap = com.calrovia.config.BitmapUtil.loadShotBitmap(this.mContext,this.deviceInfo.picture);
			if (bitmap==null){
				CloudApi.getDevicePicture(this.mContext,this.deviceInfo.picture.trim() + "_Img",new DeviceActivityPictureLoaderAlt(this));
			}else{
				this.mDeviceBg.setImageBitmap(bitmap);
			}
		}
		// A localized name found in initTitle overrides modelNum, which each branch below shows
		// after the type label.
		if(deviceName!=null){
			deviceInfo.modelNum=deviceName;
		}
		// deviceType picks the type label and which latest record (weight, height, pedometer or
		// blood pressure) supplies the sync time. A device with no record gets the label with an
		// empty time, and types 05 to 07 leave the sync time view untouched.
		if ("01".equals(this.deviceInfo.deviceType)) {
			((TextView) findViewById(R.id.device_name)).setText(getString(R.string.weight)
					.toString()
					+ "--" + (this.deviceInfo.modelNum == null ? ""
					: this.deviceInfo.modelNum));
			if (this.basisLocalData.getLatestWeightRecordByDevice(deviceInfo.id) == null) {
				((TextView) findViewById(R.id.device_time)).setText(getString(R.string.data_sync)
						.toString() + " : ");
			} else {
				((TextView) findViewById(R.id.device_time))
						.setText(getString(R.string.data_sync)
								.toString()
								+ " : "
								+ DateUtils.formatDate(this.basisLocalData.getLatestWeightRecordByDevice(deviceInfo.id).measurementDate, 1, this));
			}
		} else if ("02".equals(this.deviceInfo.deviceType)) {
			((TextView) findViewById(R.id.device_name)).setText(getString(R.string.weight_height)
					.toString()
					+ "--" + (this.deviceInfo.modelNum == null ? ""
					: this.deviceInfo.modelNum));
			if (this.basisLocalData.getLatestWeightRecordByDevice(deviceInfo.id) == null) {
				((TextView) findViewById(R.id.device_time))
				.setText(getString(R.string.data_sync).toString()
						+ " : ");
			} else {
				((TextView) findViewById(R.id.device_time)).setText(
						getString(R.string.data_sync).toString()
								+ " : "
								+ DateUtils.formatDate(this.basisLocalData.getLatestWeightRecordByDevice(deviceInfo.id).measurementDate, 1, this));
			}
		} else if ("03".equals(this.deviceInfo.deviceType)) {

			((TextView) findViewById(R.id.device_name)).setText(getString(R.string.intelligent_ruler)
					.toString()
					+ "--" + (this.deviceInfo.modelNum == null ? ""
					: this.deviceInfo.modelNum));
			if (this.basisLocalData.getLatestHeightRecordByDevice(deviceInfo.id) == null) {
				((TextView) findViewById(R.id.device_time))
				.setText(getString(R.string.data_sync).toString()
						+ " : ");
			} else {
				((TextView) findViewById(R.id.device_time))
						.setText(getString(R.string.data_sync)
								.toString()
								+ " : "
								+ DateUtils.formatDate(this.basisLocalData.getLatestHeightRecordByDevice(deviceInfo.id).measurementDate, 1, this));
			}
		} else if ("04".equals(this.deviceInfo.deviceType)) {
			((TextView) this.findViewById(R.id.device_name)).setText(getString(R.string.Pedometer)
					.toString()
					+ "--" + (this.deviceInfo.modelNum == null ? ""
					: this.deviceInfo.modelNum));
			if (this.basisLocalData.getLatestPedometerRecord(this.deviceInfo.id) == null) {
				((TextView) findViewById(R.id.device_time)).setText(getString(R.string.data_sync).toString()
						+ " : ");
			} else {

				((TextView) findViewById(R.id.device_time))
						.setText(getString(R.string.data_sync)
								.toString()
								+ " : "
								+ DateUtils.formatDate(this.basisLocalData.getLatestPedometerRecord(deviceInfo.id).measurementDate, 1, this));
			}
		} else if ("05".equals(this.deviceInfo.deviceType)) {
			((TextView) findViewById(R.id.device_name)).setText(getString(R.string.gym)
					.toString()
					+ "--" + (this.deviceInfo.modelNum == null ? ""
					: this.deviceInfo.modelNum));
		} else if ("06".equals(this.deviceInfo.deviceType)) {
			((TextView) findViewById(R.id.device_name)).setText(getString(R.string.speedpedometer)
					.toString()
					+ "--" + (this.deviceInfo.modelNum == null ? ""
					: this.deviceInfo.modelNum));
		} else if ("07".equals(this.deviceInfo.deviceType)) {
			((TextView) findViewById(R.id.device_name)).setText(getString(R.string.pedometervelometer)
					.toString()
					+ "--" + (this.deviceInfo.modelNum == null ? ""
					: this.deviceInfo.modelNum));
		} else if ("08".equals(this.deviceInfo.deviceType)) {
			((TextView) findViewById(R.id.device_name)).setText(getString(R.string.bp)
					.toString()
					+ "--" + (this.deviceInfo.modelNum == null ? ""
					: this.deviceInfo.modelNum));
			if (this.basisLocalData.getLatestBPRecordByDevice(deviceInfo.id) == null) {
				((TextView) findViewById(R.id.device_time)).setText(getString(R.string.data_sync).toString()
						+ " : ");
			} else {

				((TextView) findViewById(R.id.device_time))
						.setText(getString(R.string.data_sync)
								.toString()
								+ " : "
								+ DateUtils.formatDate(this.basisLocalData.getLatestBPRecordByDevice(deviceInfo.id).measurementDate, 1, this));
			}
		}
		// Only devices with communicationType 5 show the bound-user list. Each binding stored for
		// the device adds one row; no bindings leaves the list visible but empty.
		if (this.deviceInfo.communicationType == 5) {
			this.deviceUsetList.setVisibility(View.VISIBLE);
			this.bindingList = this.basisLocalData
					.queryBindingsByDevice(this.deviceInfo.id);
			if ((this.bindingList != null) && (this.bindingList.size() > 0)) {
				Iterator iterator = bindingList.iterator();
				while (iterator.hasNext()) {
				   View view = this.getUserItemView((DeviceBinding)iterator.next());
					this.deviceUsetList.addView(view);
				}
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device);
		this.basisLocalData = LocalDataManager.getInstance();

		// Without a loaded account the screen closes before any device lookup.
		if (this.basisLocalData.getAccount() == null) {
			finish();
		} else {

			initUI();
		}
	}
}
