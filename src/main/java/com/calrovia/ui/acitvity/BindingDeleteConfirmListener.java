/*
 * Carries out a confirmed binding deletion on the DeviceActivity, which it reaches through the
 * parent click listener. It removes the row view, drops the binding from the activity's list and
 * deletes the stored binding for the current member, this device and the binding's user number.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.ui.UiUtils;

/**
 * com.calrovia.ui.acitvity·BindingDeleteConfirmListener
 */
class BindingDeleteConfirmListener implements DialogInterface.OnClickListener {
    
    BindingDeleteClickListener parentListener;
    private final View view;
    private final DeviceBinding binding;
    
    BindingDeleteConfirmListener(BindingDeleteClickListener parentListener, View view, DeviceBinding binding) {
        this.parentListener = parentListener;
        this.view = view;
        this.binding = binding;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parentListener.activity.deviceUsetList.removeView(view);
        parentListener.activity.bindingList.remove(binding);
        parentListener.activity.basisLocalData.deleteDeviceBinding(UiUtils.getMemberId(), parentListener.activity.deviceInfo.id, binding.userNo);
        // Once the last binding is gone, the device is unbound and deleted, and the activity
        // returns RESULT_OK with an empty intent and finishes. While bindings remain, the screen
        // stays open.
        if (parentListener.activity.bindingList.size() == 0) {
            parentListener.activity.basisLocalData.unbindDevice(parentListener.activity.deviceInfo.id);
            parentListener.activity.basisLocalData.deleteDevice(parentListener.activity.deviceInfo.id);
            parentListener.activity.setResult(Activity.RESULT_OK, new Intent());
            parentListener.activity.finish();
        }
        // custom is dismissed on both paths, and on the last-binding path this happens after
        // finish() has been called.
        parentListener.activity.custom.dismiss();
    }
}
