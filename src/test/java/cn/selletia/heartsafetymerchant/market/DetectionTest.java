/*
 * Checks the detection appointment screen: its two appointments, the handle dialog that writes
 * handleResult to both the stored record and the adapter's item, and the QR button that starts
 * QrActivity. QrActivity is then built on its own to see that it draws a code image.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.MyCheckActivity;
import cn.selletia.heartsafetymerchant.activity.market.QrActivity;
import cn.selletia.heartsafetymerchant.adapter.market.MyCheckAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MarketApi2;

/** Detection appointments ("你点我检"): handling one, and the appointment QR code. */
@RunWith(RobolectricTestRunner.class)
public class DetectionTest extends AppTestSupport {

    @Test
    public void handlingAnAppointmentStoresTheResult() {
        MarketTests.loginManager();
        MyCheckActivity activity = Robolectric.buildActivity(MyCheckActivity.class).setup().get();
        idle();
        RecyclerView rv = activity.findViewById(R.id.rv);
        MyCheckAdapter adapter = AppTestSupport.adapter(rv);
        assertEquals(2, adapter.getItemCount());
        assertEquals(8001, adapter.getList().get(0).pkey);

        // The handle button of row 0, appointment 8001, opens the dialog that the rest of the test
        // fills in.
        MarketTests.click(rv, 0, R.id.handle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the result is required: without it nothing is sent
        MarketTests.tap(dialog.findViewById(R.id.btn_comfirm));
        idle();
        // The first confirm changed nothing: the stored handleResult still holds its seeded value.
        assertEquals("", MarketApi2.find("detections", "pkey", 8001).get("handleResult").getAsString());
        ((EditText) dialog.findViewById(R.id.edit1)).setText("已抽检，合格");
        ((EditText) dialog.findViewById(R.id.edit2)).setText("赵六");
        MarketTests.tap(dialog.findViewById(R.id.btn_comfirm));
        idle();
        assertEquals("已抽检，合格", MarketApi2.find("detections", "pkey", 8001).get("handleResult").getAsString());
        // The adapter's item is updated too, so the row shows the result without the screen being
        // reopened.
        assertEquals("已抽检，合格", adapter.getList().get(0).handleResult);

        MarketTests.tap(activity.findViewById(R.id.qr));
        assertEquals(QrActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // QrActivity is built without the captured intent, so it renders without any extras.
        QrActivity qr = Robolectric.buildActivity(QrActivity.class).setup().get();
        idle();
        assertNotNull(((ImageView) qr.findViewById(R.id.img_qrcode)).getDrawable());
    }
}
