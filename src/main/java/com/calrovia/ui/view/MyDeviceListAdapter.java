/*
 * Turns a list of Device records into rows showing a localized name, a type label and an icon;
 * only the last row also shows an add action. The add action gets an InitBleClickListener.
 * initOnSetBleInterface checks the shared BLE service and opens either the add menu or a tip
 * dialog, keeping the shown dialog in custom. Icons come from BitmapUtil's local cache; on a miss
 * the row shows a placeholder while a callback fetches the image by device name or by picture id.
 */
package com.calrovia.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrovia.api.CloudApi;
import com.calrovia.ble.BleManager;
import com.calrovia.ble.BleService;
import com.calrovia.config.AppConfig;
import com.calrovia.config.BitmapUtil;
import com.calrovia.config.DeviceListHandler;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Device;

import java.util.List;

public class MyDeviceListAdapter extends ArrayAdapter{

	
	public List     deviceList;
	public CustomDialog custom;
	
	Context mContext;
	LocalDataManager basisLocalData;
	/**
	 * The shared BLE service, fetched once from BleManager; initOnSetBleInterface reads its state.
	 */
	private BleService myBleInterface ;
	
	/**
	 * One listener shared by both buttons of the add menu.
	 */
	View.OnClickListener onClick = new DeviceAddMenuClickListener(this);
	public MyDeviceListAdapter(Context context,List devices) {
		super(context,R.layout.list_device_item,devices);
		this.mContext = context;
		this.deviceList =devices;
		basisLocalData = LocalDataManager.getInstance();
		
		myBleInterface = BleManager.getBleService();
		
	}
	
	/**
	 * A null listener falls back to DeviceDialogCancelListener for the positive button and
	 * DeviceDialogCloseListener for the negative one.
	 */
	protected void showSimpleDialogTips(int title,int text,int postButton,DialogInterface.OnClickListener postListener,int negButton,DialogInterface.OnClickListener negListener){
		if(custom!=null){
			custom.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
		builder.setMessage(text).setTitle(title);
		builder.setPositiveButton(postButton, postListener==null?new DeviceDialogCancelListener(this):postListener);
		builder.setNegativeButton(negButton, negListener==null?new DeviceDialogCloseListener(this):negListener);
		custom = builder.create();
		custom.show();
	}
	
	/**
	 * Three outcomes: initialized and scanning opens the add menu; initialized but not scanning
	 * shows the bm_point_message tip with one cancel button; uninitialized shows the
	 * type_uninitial_ble tip.
	 */
	final void initOnSetBleInterface(){
		if(myBleInterface.isInitialized()){
			if(myBleInterface.isScanning()){
				// The add menu: pair over Bluetooth or scan the device's QR code (DeviceAddMenuClickListener).
				View menu = LayoutInflater.from(mContext).inflate(R.layout.dialog_device_add, null);
				menu.findViewById(R.id.btnShortAdd).setOnClickListener(onClick);
				menu.findViewById(R.id.btnQrdAdd).setOnClickListener(onClick);
				custom = new AlertDialogBuilder(mContext).setCustomView(menu).create();
				custom.show();
			}else{
				showSimpleDialogTips(R.string.system_tips,R.string.bm_point_message,R.string.cancel,new DeviceDialogDismissListener(this),0,null);
			}
		}else{
			showSimpleDialogTips(R.string.type_uninitial_ble);
		}
		
	}
	/**
	 * Shows a one-button tip titled system_tips; its cancel button goes through
	 * DeviceDialogHideListener.
	 */
	protected void showSimpleDialogTips(int msg){
		if(custom!=null){
			custom.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
		builder.setMessage(msg).setTitle(R.string.system_tips);
		builder.setPositiveButton(R.string.cancel, new DeviceDialogHideListener(this));
		custom = builder.create();
		custom.show();
	}
	
	@Override
	public int getCount() {
		return deviceList == null ? 0 : deviceList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewRtn = convertView;
		// With an empty list, the recycled view is returned as given.
		if(deviceList.size()>0){
			DeviceViewHolder viewHolder;
			if (viewRtn == null) {
				viewHolder = new DeviceViewHolder(this);
				viewRtn = LayoutInflater.from(mContext).inflate(R.layout.list_device_item, null);
				viewHolder.container = (LinearLayout)viewRtn.findViewById(R.id.device_item_container);
				viewHolder.nameText  = (TextView)viewRtn.findViewById(R.id.device_item_name);
				viewHolder.statusText = (TextView)viewRtn.findViewById(R.id.device_item_status);
				viewHolder.iconView = (ImageView)viewRtn.findViewById(R.id.device_item_icon);
				viewHolder.actionText = (DrawableCenterTextView)viewRtn.findViewById(R.id.device_item_add);
				// The listener is bound once, when the row is created, so it carries no position
				// or device.
				viewHolder.actionText.setOnClickListener(new InitBleClickListener(this));
				viewRtn.setTag(viewHolder);
			} else {
				viewHolder = (DeviceViewHolder) viewRtn.getTag();
			}
			
			final Device recordDevice = (Device)deviceList.get(position);
			// The device configuration is parsed on every bind to look up a name for the current
			// language; when none is found the stored deviceName is used.
			AppConfig config = new AppConfig(mContext);//init device
			DeviceListHandler sensorListHandler = new DeviceListHandler();
			config.parse(sensorListHandler);
			
			String lang = mContext.getResources().getConfiguration().locale.getLanguage();
			String displayName = sensorListHandler.findDeviceName(recordDevice.deviceName, lang);
			if(displayName==null){
				displayName = recordDevice.deviceName;
			}
			viewHolder.nameText.setText(displayName);
			
			String type = recordDevice.deviceType;
			// Codes 01 to 08 map to a type label followed by " -- "; any other code, or a null or
			// empty type, sets no label.
			if(type!=null&&!type.equals("")){
				
				if(type.equals("01")){
					viewHolder.statusText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.device_weighing_scale))).append(" -- ").toString());
				}else if(type.equals("02")){
					viewHolder.statusText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.device_fat_scale))).append(" -- ").toString());
				}else if(type.equals("03")){
					viewHolder.statusText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.device_height_appearance))).append(" -- ").toString());
				}else if(type.equals("04")){
					viewHolder.statusText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.device_pedometer))).append(" -- ").toString());
				}else if(type.equals("05")){
					viewHolder.statusText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.device_waistsize_appearance))).append(" -- ").toString());
				}else if(type.equals("06")){
					viewHolder.statusText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.device_blood_glucose_meter))).append(" -- ").toString());
				}else if(type.equals("07")){
					viewHolder.statusText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.device_thermometer))).append(" -- ").toString());
				}else if(type.equals("08")){
					viewHolder.statusText.setText(new StringBuilder(String.valueOf(mContext.getString(R.string.device_sphygmomanometer))).append(" -- ").toString());
				}
			}
			
			
			// The cached icon is keyed by device name. On a miss the placeholder dot is shown and
			// the image is requested by name, with DeviceNameIconCallback handling the result.
			final Bitmap bitmapTemp = BitmapUtil.loadShotBitmap(mContext, recordDevice.deviceName);
			if(bitmapTemp==null){
				viewHolder.iconView.setBackgroundResource(R.drawable.pedometer_item_dot);
				viewHolder.iconView.setImageBitmap(null);
				String url = new StringBuilder("http://app.vendor.example/productimages/vendor/bluetooth/").append(recordDevice.deviceName.trim()).append("_Img.png").toString();
				CloudApi.fetchUrl(mContext, url, new DeviceNameIconCallback(this, recordDevice));
			}else{
				viewHolder.iconView.setImageBitmap(bitmapTemp);
				viewHolder.iconView.setBackgroundResource(0);			
			}
			
			// A non-empty picture id overrides the name icon set above. On a miss the placeholder
			// is shown again and picture plus "_Img" is fetched through DevicePictureIconCallback.
			if(recordDevice.picture!=null&&!"".equals(recordDevice.picture)){
				final Bitmap bitmapCach = BitmapUtil.loadShotBitmap(mContext, recordDevice.picture);
				if(bitmapCach==null){
					viewHolder.iconView.setBackgroundResource(R.drawable.pedometer_item_dot);
					viewHolder.iconView.setImageBitmap(null);
					CloudApi.getDevicePicture(mContext,new StringBuilder(recordDevice.picture.trim()).append("_Img").toString(), new DevicePictureIconCallback(this, recordDevice));
				}else{
					viewHolder.iconView.setImageBitmap(bitmapCach);
					viewHolder.iconView.setBackgroundResource(0);			
				}
			}
			
			viewHolder.container.setOnClickListener(new OpenDeviceDetailClickListener(this, recordDevice));
			// Only the last row shows the add action; with 3 devices that is position 2.
			if(position==deviceList.size()-1){
				viewHolder.actionText.setVisibility(View.VISIBLE);
			}else{
				viewHolder.actionText.setVisibility(View.GONE);
			}
		}
		
		return viewRtn;
	}
	
	

	
	
}
