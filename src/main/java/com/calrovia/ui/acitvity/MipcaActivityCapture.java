/*
 * Camera screen that scans a QR code and looks up the decoded text as a device. onResume calls
 * startScanning, which opens the camera at once if a preview surface already exists, or registers
 * for surfaceCreated to open it later; initCamera then creates the CaptureHandler that getHandler
 * exposes. onPause stops that handler and closes the camera, so every resume reopens both. Decoded
 * text arrives in handleDecode: empty results start a DelayedDismissThread, others go to
 * CloudApi.getDeviceInfo with BindingResponseCallback.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.calrovia.R;
import com.calrovia.api.CloudApi;
import com.calrovia.dp.LocalDataManager;
import com.calrovia.ui.zxing.camera.CameraManager;
import com.calrovia.ui.zxing.decoding.CaptureHandler;
import com.calrovia.ui.zxing.decoding.InactivityTimer;
import com.calrovia.ui.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * @ClassName: MipcaActivityCapture
 * @Description: 二维码识别界面
 */
public class MipcaActivityCapture extends BaseActivity implements SurfaceHolder.Callback  {

    private InactivityTimer inactivityTimer;
    SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists; surfaceCreated sets it and surfaceDestroyed clears
     * it, and startScanning uses it to choose between opening the camera now or waiting.
     */
    private boolean hasSurface;
    /**
     * Passed to CaptureHandler as null, since startScanning clears both.
     */
    private Vector decodeFormats;
    private String characterSet;
    CaptureHandler handler;

    LocalDataManager basisLocalData;


    /**
     * @Title: initTitle
     * @Description: 初始化标题栏
     */
    private void initTitle() {
        initBase();
        mTitleText.setText(R.string.scanbar_scanning);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rq_capture);
        basisLocalData=LocalDataManager.getInstance();
        // 初始化 CameraManager
        CameraManager.init(getApplication());
        // 标题栏
        initTitle();
        // 二维码界面
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);

    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped before the camera closes, and nulling it lets initCamera
            // create a fresh one on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.getInstance().closeCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // SurfaceView  有自己的显示区域，比普通视图更加实时
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);

        startScanning();
    }

    final void startScanning() {

        /**
         * 1.获取 surfaceView 的 SurfaceHolder 对象 2.对SurfaceHolder进行类型设置
         */
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {

            /**
             * 初始化摄像头并创建 CaptureHandler
             */
            initCamera(surfaceHolder);
        } else {
            // 注册回调，等待 surface 创建
            surfaceHolder.addCallback(this);
            // 设置 缓冲区的类型
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared after initCamera may already have used them, so this only affects handlers
        // created later from surfaceCreated.
        decodeFormats = null;
        characterSet = null;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            /**
             * 打开摄像头并绑定 surfaceHolder
             */
            CameraManager.getInstance().openCamera(surfaceHolder);
        } catch (IOException ioe) {
            // Either kind of open failure shows a toast and returns before a handler is created,
            // so no decoding starts.
            Toast.makeText(this, "Unable to open camera", Toast.LENGTH_SHORT).show();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(this, "Unable to open camera", Toast.LENGTH_SHORT).show();
            return;
        }
        if (handler == null) {

            handler = new CaptureHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {


        // Reports activity to inactivityTimer before the result is handled.
        inactivityTimer.onActivity();

        String qrcodeStr = rawResult.getText();

        // 显示result

        onResultHandler(qrcodeStr, barcode);

    }

    final Handler runRQHandler = new com.calrovia.ui.acitvity.CaptureHandler(this);


    private void onResultHandler(String resultString,Bitmap barcodeBitmap) {
        // TextUtils.isEmpty treats null and an empty string the same way.
        if (TextUtils.isEmpty(resultString)) {
            new DelayedDismissThread(this).start();

        } else {
            CloudApi.getDeviceInfo(mContext,resultString,false,new BindingResponseCallback(this),true);
        }
    }
}
