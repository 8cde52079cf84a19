/*
 * Asks for confirmation before a device binding is removed. A click opens a prompt dialog, and its
 * confirm button runs a BindingDeleteConfirmListener that carries this row's view and binding.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.dp.bean.DeviceBinding;

/**
 * com.calrovia.ui.acitvity·BindingDeleteClickListener
 */
class BindingDeleteClickListener implements View.OnClickListener {
    DeviceActivity activity;
    
    private final View view;
    private final DeviceBinding binding;
    
    BindingDeleteClickListener(DeviceActivity activity, View view, DeviceBinding binding) {
        this.activity = activity;
        this.view = view;
        this.binding = binding;
    }
    
    @Override
    public void onClick(View v) {
        // Cancel is given a null listener, so declining leaves the row, the in-memory list and the
        // stored binding as they were.
        activity.showSimpleDialogTips(R.string.prompt, R.string.device_delete_binding_relationship, R.string.confirm,
                new BindingDeleteConfirmListener(this, view, binding), R.string.cancel, null);
    }
}
