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
        activity.showSimpleDialogTips(2131165360, 2131165467, 2131165361,
                new BindingDeleteConfirmListener(this, view, binding), 2131165271, null);
    }
}
