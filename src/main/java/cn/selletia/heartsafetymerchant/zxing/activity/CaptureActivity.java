/*
 * Runs a barcode scan screen. The preview surface's lifecycle drives opening and closing the
 * camera on a private HandlerThread. A PreviewCallback, given the preview size and a cache folder,
 * reports the decoded text and a saved image path through onDecode. onDecode routes that result by
 * how the screen was opened and by flagStr, then finishes. camera is only read or written in
 * runnables posted to cameraHandler.
 */
package cn.selletia.heartsafetymerchant.zxing.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.zxing.camera.PreviewCallback;

/**
 * 扫码：相机预览，PreviewCallback 识别出内容后按来路交出结果：
 * 以 startActivityForResult 打开的，返回 RESULT_OK 和 "rawResult"；
 * 否则看 flagStr：
 * "1" 存 "scanResult"、"screenImagePath" 后打开签到页（SignInActivity 读取）；
 * "2" 存同样两项后打开巡检页（CheckProActivity 读取）；
 * "3" 发 MessageEvent(13397, 内容) 给商品详情页的价签。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, PreviewCallback.OnDecodeListener {
    /**
     * Static, so it keeps the last value any screen set, across launches. Any other value, empty
     * included, just finishes when the screen was not started for a result.
     */
    public static String flagStr = "";
    private static final String SIGN_IN = "cn.selletia.heartsafetymerchant.activity.check.SignInActivity";
    private static final String CHECK_PRO = "cn.selletia.heartsafetymerchant.activity.check.CheckProActivity";

    private TextView hint;
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        hint = findViewById(R.id.capture_hint);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SurfaceView preview = findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
        // 相机在这条线程上打开，预览帧也就在这条线程上回调和识别
        cameraThread = new HandlerThread("capture");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Opening waits for the surface because setPreviewDisplay needs it.
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                openCamera(holder);
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Posted to the same queue as the open, so a close never runs before an open that is still
        // pending.
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
            }
        });
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // Camera.open() gives the first back-facing camera, or null when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when it is listed, otherwise the camera keeps its
            // default mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            Camera.Size size = camera.getParameters().getPreviewSize();
            File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            // Only the on-screen preview is turned for portrait, and the frame bytes handed to the
            // callback keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(new PreviewCallback(size.width, size.height, dir, this));
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // Releases a camera that opened before the failure. The hint is a widget, so its text
            // is set on the UI thread.
            closeCamera();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hint.setText("无法打开相机，请检查相机权限");
                }
            });
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping so no frame reaches a released camera, and
            // null makes a second close a no-op.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDecode(String text, String imagePath) {
        // After finish() any later decode is ignored, so one scan gives one result.
        if (isFinishing()) {
            return;
        }
        // When started for a result, only rawResult is returned and flagStr is ignored.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("rawResult", text));
        } else if ("1".equals(flagStr)) {
            saveScan(text, imagePath);
            // 按类名打开签到页、巡检页：两者本身引用本类，不必一同编译
            startActivity(new Intent().setClassName(this, SIGN_IN));
        } else if ("2".equals(flagStr)) {
            saveScan(text, imagePath);
            startActivity(new Intent().setClassName(this, CHECK_PRO));
        } else if ("3".equals(flagStr)) {
            // Nothing is stored in this case, and only the event carries the text.
            EventBus.getDefault().post(new MessageEvent(13397, text));
        }
        finish();
    }

    private void saveScan(String text, String imagePath) {
        SharedPreferencesUtils.saveString(this, "scanResult", text);
        SharedPreferencesUtils.saveString(this, "screenImagePath", imagePath);
    }

    @Override
    protected void onDestroy() {
        cameraHandler.post(new Runnable() {
            @Override
            public void run() {
                closeCamera();
            }
        });
        // quitSafely still runs messages already queued, so the close posted above completes
        // before the thread ends.
        cameraThread.quitSafely();
        super.onDestroy();
    }
}
