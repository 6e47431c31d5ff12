/*
 * Draws a QR code into a camera-style NV21 frame and passes it to PreviewCallback.onPreviewFrame
 * together with a CaptureActivity built by Robolectric. That activity is marked as started for a
 * result. The test then checks that it finished with RESULT_OK and the decoded text in the
 * rawResult extra.
 */
package cn.selletia.heartsafetymerchant.zxing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;
import cn.selletia.heartsafetymerchant.zxing.camera.PreviewCallback;

/** A camera frame holding a QR code, handed to PreviewCallback, comes back to the scanning caller. */
@RunWith(RobolectricTestRunner.class)
public class PreviewCallbackTest {

    @Test
    public void qrFrameReachesTheCallerAsRawResult() throws Exception {
        BitMatrix qr = new QRCodeWriter().encode("000000000042", BarcodeFormat.QR_CODE, 240, 240);
        int w = qr.getWidth(), h = qr.getHeight();
        // NV21 is a full-size luminance plane followed by a half-size interleaved chroma plane, so
        // the 240 by 240 matrix needs 240 * 240 * 3 / 2 = 86400 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 128 is the neutral chroma value, so the frame carries no colour and only the luminance
        // written below matters.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Dark modules become luminance 0 and light ones 255. The luminance plane is row
                // by row, so the index is y * w + x, while BitMatrix.get takes x first.
                nv21[y * w + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // started for a result, as CheckProActivity2 and TestingAddActivity1 do
        shadowOf(capture).setCallingActivity(new ComponentName(capture.getPackageName(),
                "cn.selletia.heartsafetymerchant.activity.check.CheckProActivity2"));
        // isSave is static and shared by every test in the run, so it is set explicitly before the
        // frame goes in.
        PreviewCallback.isSave = false;
        new PreviewCallback(w, h, capture.getCacheDir(), capture).onPreviewFrame(nv21, null);
        // Drains the main looper so that anything the callback posted to the main thread has run
        // before the activity's result is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertEquals("000000000042", shadowOf(capture).getResultIntent().getStringExtra("rawResult"));
    }
}
