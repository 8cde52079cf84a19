/*
 * Starts pairing when a scanned device is tapped. Taps are ignored while pairStatu shows that a
 * pairing is under way. A pedometer (type "04") is refused when any stored pedometer already has
 * bindings, and a device whose pair status is not 1 only gets a tip dialog. Otherwise it marks
 * pairing as started, shows the animation, stops the scan, builds weight user info from the
 * current member and account, and asks the BLE interface to pair, with PairingCallback reporting
 * the outcome.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.calrovia.ble.bean.Gender;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ble.bean.WeightUnit;
import com.calrovia.ble.bean.WeightUserInfo;
import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.Member;
import com.calrovia.ui.UiUtils;

import java.util.List;

/**
 * com.calrovia.ui.acitvity·DeviceItemClickListener
 */
class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    DeviceBluetoothPairBindingActivity activity;
    
    DeviceItemClickListener(DeviceBluetoothPairBindingActivity activity) {
        this.activity = activity; 
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // pairStatu is set below and cleared again by PairingResultHandler on failure, which keeps
        // a second tap from starting a parallel pairing.
        if (activity.pairStatu) {
            return;
        }
 
        Adapter adapter = (Adapter) parent.getAdapter();
        LsDeviceInfo deviceInfo = (LsDeviceInfo) adapter.getItem(position);
            
        if ("04".equals(deviceInfo.getDeviceType())) {
                // Every stored device of type "04" is checked, and the first one with at least one
                // binding stops the attempt with the repeat tip.
                for (Device device : (List<Device>) activity.devices)
                    if ("04".equals(device.deviceType)) {
                        List bindings = activity.basisLocalData.queryBindingsByDevice(device.id);
                        if (bindings != null && bindings.size() > 0) {
                            activity.showSimpleDialogTips(R.string.device_binding_pedometer_repeat_tips);
                            return;
                        }
                    }
            }
            if (1 == deviceInfo.getPairStatus()) {
                activity.pairStatu = true;
                activity.pairView.setVisibility(View.VISIBLE);
                activity.pairAnimation.start();
                activity.myBleInterface.stopSearch();
               Member member = activity.basisLocalData.getMember(UiUtils.getMemberId());
               Account account = activity.basisLocalData.getAccount();
               WeightUserInfo userInfo = new WeightUserInfo();
               userInfo.setAge(member.getAgeFromBirthday(member.birthday));   
               userInfo.setSex(member.sex == 1 ? Gender.MALE : Gender.FEMALE);   
               // Height is divided by 100, so 175 becomes 1.75. The unit is kilograms only when
               // the account's weightUnit is exactly "kg", and pounds otherwise.
               userInfo.setHeight((float)(member.height/100.0)); 
               userInfo.setUnit("kg".equals(account.weightUnit)?WeightUnit.UNIT_KG:WeightUnit.UNIT_LB);   
               // The goal weight is multiplied by 10, so 60 becomes 600.0, and it is set only when
               // the member has the weight goal enabled.
               if (member.enableWeightGoal)
                   userInfo.setGoalWeight((float) member.weightGoal*10.0F);
               // The user info is handed over before pairDevice is called.
               activity.myBleInterface.setWeightUserInfo(userInfo);
                activity.myBleInterface.pairDevice(deviceInfo, new PairingCallback(this));
            } else {
                activity.showSimpleDialogTips(R.string.device_binding_status_tips);
            } 
    }
}
