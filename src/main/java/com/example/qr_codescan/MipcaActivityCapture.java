/*
 * Scans a QR code from the camera preview and hands its text back to the caller. onResume starts a
 * background decode thread and opens the camera, either right away or from surfaceCreated once the
 * preview surface exists. The camera delivers a single frame through a one-shot callback, and
 * onPreviewFrame passes that frame to the decode thread. decode posts back to the main thread,
 * which either finishes with the text in the "result" extra or asks for one more frame. onPause
 * releases the camera and stops the thread, so the next onResume starts both again.
 */
package com.example.qr_codescan;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.iflytek.elpmobile.utils.ToastUtil;
import com.iflytek.voc_edu_cloud.app.base.ActivityBase_Voc;
import com.iflytek.vocation_edu_cloud.R;

/**
 * 扫描二维码：相机预览帧用zxing解码，识别到后把文字放在"result"中以RESULT_OK返回
 */
public class MipcaActivityCapture extends ActivityBase_Voc implements SurfaceHolder.Callback,
        Camera.PreviewCallback, View.OnClickListener {
    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
     * opening the camera at once and waiting for the surface callback.
     */
    private boolean hasSurface = false;
    /**
     * 解码在后台线程进行，每次只取一帧，解码失败再取下一帧
     */
    private HandlerThread mDecodeThread;
    /**
     * Bound to the looper of the thread made in onResume and replaced on every resume, so it is
     * only usable after onResume has run.
     */
    private Handler mDecodeHandler;
    /**
     * Created on the main thread, so runnables that decode posts run where mCamera and the
     * activity result are handled.
     */
    private Handler mHandler = new Handler();
    /**
     * One reader serves every frame; decode resets it after each attempt.
     */
    private QRCodeReader mReader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        initView();
    }

    @Override
    public void initView() {
        initTopView();
        mSurfaceView = (SurfaceView) findViewById(R.id.preview_view);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        mLiHeaderLeft.setOnClickListener(this);
        mTvHeaderTitle.setText("扫一扫");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.li_includeHeaderLeft:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDecodeThread = new HandlerThread("decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        SurfaceHolder holder = mSurfaceView.getHolder();
        if (hasSurface) {
            openCamera(holder);
        } else {
            // The surface is not ready yet, so surfaceCreated opens the camera later.
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        mDecodeThread.quit();
        super.onPause();
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            // Only the on-screen preview is turned for portrait; the frame bytes keep the sensor's
            // orientation, which decode uses unrotated.
            mCamera.setDisplayOrientation(90);// 竖屏
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // Asks for exactly one frame; another is requested only after a failed decode, so at
            // most one frame is decoded at a time.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // 没有相机或相机被占用
            closeCamera();
            // The catch releases whatever was opened and finishes without calling setResult, so
            // the caller sees a cancelled result.
            ToastUtil.showShort(this, "无法打开相机");
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Drops any pending one-shot request before the preview stops and the camera is
            // released.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // The runnable posted by decode checks this null to stop asking for frames once
            // onPause has closed the camera.
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The preview size is read here, while the camera is known to be open, and handed to the
        // decode thread together with the frame.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        });
    }

    /**
     * 预览帧（NV21，前width*height字节为亮度）中找二维码；二维码与方向无关，所以不旋转
     */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            // Wraps the first width*height bytes, the luminance plane, as a full-frame crop with
            // no horizontal mirroring.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    0, 0, width, height, false);
            result = mReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 这一帧没有可识别的二维码
        } finally {
            // Runs whether or not a code was found, so nothing from this frame carries into the
            // next attempt.
            mReader.reset();
        }
        final String text = result == null ? null : result.getText();
        // A text ends the scan; with no text, another single frame is requested, but only while
        // the camera is still open.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text != null) {
                    returnResult(text);
                } else if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(MipcaActivityCapture.this);
                }
            }
        });
    }

    private void returnResult(String text) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening a second camera if the callback arrives while a surface is
        // already recorded.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera is released in onPause.
        hasSurface = false;
    }
}
