/*
 * Scans for Bluetooth devices to pair and bind to a member. onCreate loads the enabled modules,
 * builds the device list and the set of wanted device types, then starts scanning.
 * ScanResultListener and the two handlers receive scan and pairing results, and item clicks go to
 * DeviceItemClickListener. When a started activity returns RESULT_OK with a user id, the device is
 * bound to that id under the current member's name.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calrovia.ble.BleManager;
import com.calrovia.ble.BleService;
import com.calrovia.ble.DeviceSession;
import com.calrovia.ble.ProcessState;
import com.calrovia.ble.model.DeviceType;
import com.calrovia.ble.model.ResultCallback;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceBluetoothPairBindingActivity extends BaseActivity{
	LocalDataManager basisLocalData;
	List devices;
	BleService myBleInterface;
	private ListView bluetoothDeviceList;
	private ImageView pairImage;
	RelativeLayout pairView;
	List myType;
	List deviceInfoList;
	BluetoothDeviceAdapter deviceAdapter;
	boolean pairStatu = false;
	AnimationDrawable pairAnimation;
	/**
	 * Static, so the module map loaded in onCreate is shared by every instance of this screen.
	 * initUI reads it, so it has to be loaded first.
	 */
	private static Map modules;
	 DeviceSession mySearch=new ScanResultListener(this);
	final Handler pairingHandler = new PairingResultHandler(this);
	final Handler handler = new DeviceScanHandler(this);
	final void initBleInterface(){
		myBleInterface = BleManager.getInstance();
		// The checks and scan setup below are skipped after finish().
		if(!myBleInterface.isInitialized() || !myBleInterface.isScanning()){finish();return;}
		if(ProcessState.DATA_RECEIVE.equals(myBleInterface.getState())){
			myBleInterface.isBluetoothEnabled();
		}
		// startScan gets only these filter strings. startSync then uses the device types built in
		// initUI, so initUI has to run before this method.
		List filters = new ArrayList();
		filters.add("405A0");
		filters.add("805A0");
		filters.add("810A0");
		filters.add("14100");
		filters.add("102B ");
		filters.add("102B1");
		myBleInterface.startScan(filters);
		myBleInterface.startSync(mySearch,myType,ResultCallback.PAIR);
	};
	private void initUI(){
		initBase();
		mTitleText.setText(R.string.pair);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setBackgroundResource(R.drawable.nav_edit_select);
		mTitleRight.setOnClickListener(new RescanClickListener(this));
		pairImage = (ImageView)findViewById(R.id.search_img);
		pairView = (RelativeLayout)findViewById(R.id.search_title);
		pairAnimation = (AnimationDrawable)pairImage.getBackground();
		bluetoothDeviceList = (ListView)findViewById(R.id.pair_list);
		deviceInfoList = new ArrayList();
		deviceAdapter = new BluetoothDeviceAdapter(this, this, deviceInfoList);
		bluetoothDeviceList.setAdapter(deviceAdapter);
		bluetoothDeviceList.setOnItemClickListener(new DeviceItemClickListener(this));
		myType = new ArrayList();
		// A module value of 0 or more enables its device types; for example, enableSleep -1 with
		// enableActivity 0 still adds the pedometer. Every key must be present, since each value
		// is unboxed.
		if (((Integer)modules.get("enableBloodPressure")).intValue() >= 0) myType.add(DeviceType.SPHYGMOMANOMETER);
		if (((Integer)modules.get("enbaleWeight")).intValue() >= 0){
			myType.add(DeviceType.WEIGHT_SCALE);
			myType.add(DeviceType.FAT_SCALE);
		}
		if ((((Integer)modules.get("enableSleep")).intValue() >= 0)|| (((Integer)modules.get("enableActivity")).intValue() >= 0))myType.add(DeviceType.PEDOMETER);
		if (((Integer)modules.get("enableHeight")).intValue() >= 0) myType.add(DeviceType.HEIGHT_RULER);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK releases the BLE interface and closes the screen.
		if (resultCode == RESULT_OK) {
			int userId = data.getIntExtra("userId",0);
			// A userId of 0, which is also the default when the extra is missing, ends the screen
			// without binding.
			if (userId==0){
				// userID error
				finish();
				return;
			}
			String username =basisLocalData.getMember(UiUtils.getMemberId()).name;
			myBleInterface.bindDevice(userId,username);
			
		} else {
			myBleInterface.release();
			finish();
		}
	}
	/**
	 * Back releases the connection and closes the screen without running the default back
	 * handling.
	 */
	public void onBackPressed(){
		myBleInterface.releaseConnection();
		finish();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(1);
		setContentView(R.layout.activity_device_binding_bluetooth);
		basisLocalData = LocalDataManager.getInstance();
		if(basisLocalData.getAccount()==null)finish();
		else{
			modules = UiUtils.getTranslations(mContext);
			initUI();
			initBleInterface();
			devices = basisLocalData.getDevices();
			// devices is never left null: a missing stored list becomes an empty one.
			if(devices==null)devices = new ArrayList();
		}
	};
}
