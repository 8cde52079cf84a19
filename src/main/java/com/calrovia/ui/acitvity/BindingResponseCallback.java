/*
 * Handles the server reply to a device lookup made from the scan screen and decides whether the
 * scanned device may be bound. On responseCode 200 it parses the device and checks the local store
 * for a conflicting type "04" device. If there is none, it saves the device and a matching
 * DeviceBinding, commits them, and opens DeviceBindingFruitActivity. Any other code, a JSON error
 * or a network failure starts DelayedDismissThread, which restarts scanning after a pause.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.config.LogUtil;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.http.JsonResponseHandler;
import com.calrovia.ui.UiUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BindingResponseCallback extends JsonResponseHandler {
    final MipcaActivityCapture activity;

    BindingResponseCallback(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int i, JSONObject jsonObject) {
        try {
            switch (jsonObject.getInt("responseCode")) {
                case 200:
                    LogUtil.logDebug(1, "获取成功" + jsonObject.toString());
                    JSONObject deviceObj = jsonObject.getJSONObject("device");
                    Device device = Device.JsonObjecttoDeviceWeb(deviceObj);
                    List<Device> deviceList = this.activity.basisLocalData.getDevices();
                    // A type "04" device that already has users blocks binding another one
                    if ("04".equals(device.deviceType) && deviceList != null && deviceList.size() > 0) {
                        for (Device tempDevice : deviceList) {
                            if ("04".equals(tempDevice.deviceType)) {
                                // One local type "04" device with at least one binding is enough
                                // to show the dialog and return, so nothing is saved in that case.
                                List deviceScaleUserList = this.activity.basisLocalData.queryBindingsByDevice(tempDevice.id);
                                if (deviceScaleUserList != null && deviceScaleUserList.size() > 0) {
                                    this.activity.showSimpleDialogTips(R.string.deviceNameSelect, R.string.scaleResetToolTip, R.string.tipOk, new BindingFinishListener(this), 0, null);
                                    return;
                                }
                            }
                        }
                    }
                    // The device is saved before the binding that points at it, and commitChanges
                    // runs only after both are saved, so they are stored together.
                    this.activity.basisLocalData.saveDevice(device);
                    DeviceBinding deviceBinding = new DeviceBinding();
                    // The binding reuses the device id as its own id, so one device gives one
                    // binding record.
                    deviceBinding.id = device.id;
                    deviceBinding.deviceId = device.id;
                    deviceBinding.deviceSn = device.sn;
                    deviceBinding.accountId = this.activity.basisLocalData.accountId;
                    deviceBinding.memberId = UiUtils.getMemberId();
                    // org.json's optString yields an empty string when the reply has no "mac"
                    // field.
                    deviceBinding.broadcast = deviceObj.optString("mac");
                    deviceBinding.serviceNo = "";
                    deviceBinding.deviceName = device.deviceName;
                    this.activity.basisLocalData.saveDeviceBinding(deviceBinding);
                    this.activity.basisLocalData.commitChanges();
                    // deviceId tells the next screen which saved device to show; finishing then
                    // closes the scanner.
                    Intent intent = new Intent(MipcaActivityCapture.mContext, DeviceBindingFruitActivity.class);
                    intent.putExtra("deviceId", device.id);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                default:
                    LogUtil.logDebug(1, "获取失败" + i);
                    // Non-200 codes leave local data untouched and only schedule the scan restart.
                    new DelayedDismissThread(this.activity).start();
                    return;
            }
        } catch (JSONException e) {
            new DelayedDismissThread(this.activity).start();
        }
    }

    @Override
    public void onFailure(Throwable throwable, String str) {
        LogUtil.logDebug(1, "获取失败" + str);
        // A transport failure also shows a not-found tip before the restart.
        this.activity.showSimpleDialogTips(R.string.tipDeviceNotFound);
        new DelayedDismissThread(this.activity).start();
    }
}
