/*
 * Lists the account's bound devices, showing only those whose device type belongs to an enabled
 * feature module. onCreate stops early when there is no account; otherwise it loads the module
 * table, sets up the title, an empty list with its adapter and the Bluetooth manager. Each
 * onResume rebuilds the list from local storage and hides the list view when nothing qualifies.
 * The title's right button and initOnSetBleInterface check Bluetooth state before the add-device
 * menu opens.
 */
package com.calrovia.ui.acitvity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calrovia.ble.BleManager;
import com.calrovia.ble.BleService;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.dp.bean.Device;
import com.calrovia.ui.UiUtils;
import com.calrovia.ui.view.AlertDialogBuilder;
import com.calrovia.ui.view.MyDeviceListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc 我的绑卡设备
 *
 */
public class DeviceListActivity extends BaseActivity {


	private BleService myBleInterface;
	private ListView deviceListView;
	private MyDeviceListAdapter deviceAdapter;
	List deviceList = null;
	/**
	 * Static, so one table is shared by every instance; onResume unboxes five keys from it, so
	 * each must be present with an Integer value.
	 */
	private static Map modules;
	private LocalDataManager basisLocalData;
	List myType;
	private void initList() {
		initTitle();

		deviceListView = (ListView) findViewById(R.id.device_list);
		deviceList = new ArrayList();
		deviceAdapter = new MyDeviceListAdapter(mContext, deviceList);
		deviceListView.setAdapter(deviceAdapter);
		findViewById(R.id.title_left).setOnClickListener(new TitleBackClickListener(this));
	}

	View.OnClickListener onClick = new DeviceMenuClickListener(this);



	/**
	 * Check bluetooth
	 */
	final void initOnSetBleInterface() {

		// Three outcomes: not initialized shows a plain tip, initialized but not scanning shows a
		// titled tip with a close button, and only the remaining case opens the add menu.
		if (myBleInterface.isInitialized()) {
			if (myBleInterface.isScanning()) {// If can scan
				// The add menu: pair over Bluetooth or scan the device's QR code (DeviceMenuClickListener).
				View menu = getLayoutInflater().inflate(R.layout.dialog_binding_device_setting, null);
				menu.findViewById(R.id.btn_pop_bluetooth).setOnClickListener(onClick);
				menu.findViewById(R.id.btn_pop_qrcode).setOnClickListener(onClick);
				custom = new AlertDialogBuilder(this).setCustomView(menu).create();
				custom.show();
			} else {
				showSimpleDialogTips(R.string.access_bluetooth_title, R.string.open_bluetooth, R.string.close,new DismissDialogListener(this),0, null);
			}
		} else {
			showSimpleDialogTips(R.string.access_bluetooth_tips);
		}

	}

	// 初始化标题
	private void initTitle() {
		initBase();
		mTitleText.setText(R.string.mine_menu_devices);
		mTitleRight.setVisibility(View.VISIBLE);
		mTitleRight.setBackgroundResource(R.drawable.add_device);
		mTitleRight.setOnClickListener(new ReconnectClickListenerAlt(this));

	}
    protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_list);
		basisLocalData = LocalDataManager.getInstance();
		if(basisLocalData.getAccount() == null){
			// finish() inside onCreate sends Android straight to onDestroy, so onResume, which
			// needs basisLocalData and the adapter, does not run.
			finish();
			return;
		}


		modules = UiUtils.getTranslations(mContext);
		initList();
		// Fetched after initList; initOnSetBleInterface dereferences it, so the Bluetooth check
		// must not run before onCreate finishes.
		myBleInterface = BleManager.getInstance();

	}
	@Override
	public void onResume() {
		super.onResume();
		 // A fresh list on every resume, so devices removed or unbound elsewhere drop out when the
		 // user returns.
		 deviceList = new ArrayList();
		List<Device> devices = basisLocalData.getDevices();
		myType = new ArrayList();
		// device types of the enabled modules
		if (((Integer) modules.get("enableBloodPressure")).intValue() >= 0){
			myType.add("08");
		}
		if (((Integer) modules.get("enbaleWeight")).intValue() >= 0) {
			myType.add("01");
			myType.add("02");
		}
		if (((Integer) modules.get("enableSleep")).intValue() >= 0||((Integer) modules.get("enableActivity")).intValue() >= 0) {
			myType.add("04");
		}

		if (((Integer) modules.get("enableHeight")).intValue() >= 0)
			myType.add("03");
		if(devices!=null&&devices.size()>0){
			// No code is added to myType twice, so each device matches at most once and appears at
			// most once. Example: a type "02" device with weight enabled and two bindings is
			// listed; with no bindings it is skipped.
			for (int j = 0; j < devices.size(); j++) {
				for (int i = 0; i < myType.size(); i++) {
					if (myType.get(i).equals(devices.get(j).deviceType)) {
					List list=basisLocalData.queryBindingsByDevice(devices.get(j).id);
						if(list!=null&&list.size()>0)
							deviceList.add(devices.get(j));
					}
				}
			}
		}

		// The adapter's list field is replaced directly before notifying, so the adapter shows the
		// new list, not the one built in initList.
		deviceAdapter.deviceList = deviceList;
		deviceAdapter.notifyDataSetChanged();
		if (deviceAdapter.getCount() == 0) {
			deviceListView.setVisibility(View.GONE);
		} else {
			deviceListView.setVisibility(View.VISIBLE);
		}
	}
}
