/*
 * Decodes camera preview frames with ZXing until one succeeds, then hands the text, and when
 * isSave is on the path of that frame saved as a JPEG, to the listener on the main thread. The
 * decoded flag is the only state kept between frames. It is set once and never cleared here, so
 * one instance reports at most one code. A new scan needs a new instance.
 */
package cn.selletia.heartsafetymerchant.zxing.camera;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 相机预览帧回调：用 zxing 识别每一帧（NV21），识别出内容后停止识别，
 * 在主线程把文字（isSave 时还有保存下来的这一帧图片的路径）交给 OnDecodeListener。
 */
public class PreviewCallback implements Camera.PreviewCallback {
    /**
     * 识别成功时是否把这一帧存成图片（签到、巡检要上传扫码现场的图片）。
     */
    public static boolean isSave = true;

    public interface OnDecodeListener {
        void onDecode(String text, String imagePath);
    }

    private final int width;
    private final int height;
    private final File saveDir;
    private final OnDecodeListener listener;
    /**
     * One reader serves every frame. It is reset after each attempt, so nothing from a failed
     * frame carries over to the next.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean decoded;

    /**
     * @param width   预览帧宽度
     * @param height  预览帧高度
     * @param saveDir isSave 时帧图片保存的目录
     */
    public PreviewCallback(int width, int height, File saveDir, OnDecodeListener listener) {
        this.width = width;
        this.height = height;
        this.saveDir = saveDir;
        this.listener = listener;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames that arrive after the first success are dropped, which keeps the listener to a
        // single call.
        if (decoded || data == null) {
            return;
        }
        // The source covers the whole frame from (0,0) and is not mirrored. It reads only the
        // first width*height bytes, which is the luminance plane of an NV21 frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            // The reset sits in the finally block, so it runs after a hit as well as after a
            // ReaderException.
            reader.reset();
        }
        decoded = true;
        final String text = result.getText();
        // The JPEG is written on the callback's own thread before posting, so only the listener
        // call runs on the main thread.
        final String imagePath = isSave ? saveFrame(data) : "";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDecode(text, imagePath);
            }
        });
    }

    private String saveFrame(byte[] data) {
        // The name comes from the current millisecond, so two saves within the same millisecond
        // would use the same file.
        File file = new File(saveDir, "scan_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            new YuvImage(data, ImageFormat.NV21, width, height, null)
                    .compressToJpeg(new Rect(0, 0, width, height), 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            // A failed write gives "", the same value as isSave being off, so the listener cannot
            // tell the two apart.
            return "";
        }
    }
}
