/*
 * Restarts QR scanning whatever message arrives: the current decode handler is stopped and
 * cleared, the camera is closed, and startScanning runs again.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

import com.calrovia.ui.zxing.camera.CameraManager;

class CaptureHandler extends Handler {

    final MipcaActivityCapture activity;

    CaptureHandler(MipcaActivityCapture activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.activity.handler != null) {
            this.activity.handler.quitSynchronously();
            this.activity.handler = null;
        }
        CameraManager.getInstance().closeCamera();
        this.activity.startScanning();
    }

}
