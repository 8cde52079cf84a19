/*
 * Confirms a device binding by showing the device's display name, the account's user name and the
 * device image, with an auto-sync button wired to a back listener. onCreate closes the screen when
 * there is no account. If the deviceId extra matches no usable device, it shows a tips dialog and
 * stops before filling any view. The display name comes from the parsed device list config for the
 * current language, falling back to the raw name. Images load from the bitmap cache or CloudApi,
 * in the same order as on the device detail screen.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrovia.api.CloudApi;
import com.calrovia.config.AppConfig;
import com.calrovia.config.DeviceListHandler;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Device;

public class DeviceBindingFruitActivity extends BaseActivity
{
  Device device;
  ImageView mDeviceBg;
  TextView mDeviceName;
  TextView mUserName;
  ProgressBar progressBar;
  View.OnClickListener click = new BackClickListener(this);
  final Handler pictureHandler = new DeviceBackgroundHandler(this);

  private void initTitle() {
		initBase();
		mTitleText.setText(R.string.deviceTitle);
  }

  protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_device_binding_fruit);
	if(LocalDataManager.getInstance().getAccount()==null)finish();
	else{
	    initTitle();
	    device = LocalDataManager.getInstance().getDevice(getIntent().getStringExtra("deviceId"));
	    // "".endsWith(device.id) is true only when the id is empty, so this rejects a null device,
	    // a null id or an empty id.
	    if ((device == null) || (device.id == null)|| ("".endsWith(device.id))) {
	    	showSimpleDialogTips(R.string.device_none);
			return;
		}
	    this.mDeviceName = ((TextView)findViewById(R.id.bind_device_name));
	    this.mUserName =  ((TextView)findViewById(R.id.bind_user_name));
	    
	    AppConfig appConfig = new AppConfig(getApplicationContext());
  	    DeviceListHandler handler = new DeviceListHandler();
        appConfig.parse(handler);
        String lang = getResources().getConfiguration().locale.getLanguage();
        String deviceName = handler.findDeviceName(device.deviceName, lang);
        if(deviceName==null)deviceName=device.deviceName;
        this.mDeviceName.setText(deviceName);
	    this.mUserName.setText(LocalDataManager.getInstance().getAccount().username);
	    findViewById(R.id.bind_auto_sync).setOnClickListener(this.click);
	    
	    
	    mDeviceBg = ((ImageView)findViewById(R.id.bind_device_bg));
		// A cached bitmap under the device name is shown directly; otherwise the product image is
		// fetched and FruitPictureLoader receives it.
		Bitmap bitmap = com.calrovia.config.BitmapUtil.loadShotBitmap(this.mContext,this.device.deviceName);
		if (bitmap!=null) {
			mDeviceBg.setImageBitmap(bitmap);
		} else {
			String mUrl ="http://images.vendor.example/productimages/app/bluetooth/"+ device.deviceName.trim() + "_Img.png";
			CloudApi.fetchUrl(getApplicationContext(), mUrl, new FruitPictureLoader(this));
		}
		// A device-specific picture, when named, is tried next and is shown over the product image
		// when found in the cache.
		if (device.picture!= null&& !("".equals(device.picture))) {
			bitmap = com.calrovia.config.BitmapUtil.loadShotBitmap(mContext,device.picture);
			if (bitmap==null){
				CloudApi.getDevicePicture(mContext,device.picture.trim() + "_Img",new FruitPictureLoaderAlt(this));
			}else{
				mDeviceBg.setImageBitmap(bitmap);
			}
		}
	}
  }
}
