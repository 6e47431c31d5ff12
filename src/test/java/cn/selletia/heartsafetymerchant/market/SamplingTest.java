/*
 * Walks TestingAddActivity1 through its steps. A sample is registered, then detected, then handled
 * because its result fails; separately, a scanned code opens a stored detection at its details.
 * The first test keeps the JsonObject of the new fourth marketTests row and reads it after each
 * later step, so it relies on each step updating that same row. The commodity picker is never
 * built: a Commodity with Pkey 302 is handed back directly through receiveResult.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.TestingAddActivity1;
import cn.selletia.heartsafetymerchant.model.market.Commodity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MarketApi;
import server.MarketApi2;

/** Product testing in steps (TestingAddActivity1): a sample, its detection and the handling of a failed one; a scanned sample. */
@RunWith(RobolectricTestRunner.class)
public class SamplingTest extends AppTestSupport {

    @Test
    public void aSampleIsDetectedAndItsFailureHandled() {
        MarketTests.loginManager();
        TestingAddActivity1 add = Robolectric.buildActivity(TestingAddActivity1.class).setup().get();
        idle();
        // With nothing picked, ok is refused, so marketTests still has only its three rows.
        MarketTests.tap(add.findViewById(R.id.ok));                      // nothing picked: refused
        idle();
        assertEquals(3, MarketApi.rows("marketTests").size());

        MarketTests.tap(add.findViewById(R.id.r_merchant));
        ProductTestingTest.pickInDialog(0);                              // 张三蔬菜店
        MarketTests.tap(add.findViewById(R.id.r_commodity));
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Commodity spinach = new Commodity();
        spinach.Pkey = 302;
        spinach.name = "菠菜";
        // Only Pkey and name are filled on the Commodity, and that is enough for the sample step
        // to be saved below.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("commodity", spinach));
        MarketTests.tap(add.findViewById(R.id.r_project_sample));
        ProductTestingTest.pickInDialog(0);                              // 农药残留
        pickTime(add, R.id.r_time_sample);
        MarketTests.tap(add.findViewById(R.id.ok));                      // 继续检测
        idle();
        // The saved sample is the fourth row, at index 3. The screen shows its code in qr_t and
        // moves on to the detection step.
        JsonObject sample = MarketApi.rows("marketTests").get(3).getAsJsonObject();
        assertEquals(sample.get("code").getAsString(), text(add, R.id.qr_t));
        assertEquals("样品检测", text(add, R.id.text_title));

        MarketTests.tap(add.findViewById(R.id.r_project));
        ProductTestingTest.pickInDialog(0);
        pickTime(add, R.id.r_time);
        MarketTests.tap(add.findViewById(R.id.r_result));
        // Entry 1 of the action sheet is 不合格. After ok, that result leads to a dialog offering
        // 立即处理 instead of finishing the screen.
        MarketHomeTest.pickFromActionSheet(1);                           // 不合格, from testResultList
        MarketTests.tap(add.findViewById(R.id.ok));
        idle();
        assertEquals("不合格", sample.get("resultName").getAsString());
        MarketTests.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "立即处理");
        // Handling with no method, quantity, handler or time filled in is refused, so no
        // handleMode is stored yet.
        MarketTests.tap(add.findViewById(R.id.ok));                      // no handling filled in: refused
        idle();
        assertNull(sample.get("handleMode"));
        // rb_method2 is the choice stored as 登记备案. Quantity, handler and time then complete the
        // handling form.
        MarketTests.tap(add.findViewById(R.id.rb_method2));
        ((TextView) add.findViewById(R.id.quantity)).setText("5");
        ((TextView) add.findViewById(R.id.name_handle)).setText("赵六");
        pickTime(add, R.id.r_time_handle);
        MarketTests.tap(add.findViewById(R.id.ok));
        idle();
        assertEquals("登记备案", sample.get("handleMode").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void aScannedSampleOpensAtItsStep() {
        MarketTests.loginManager();
        TestingAddActivity1 add = Robolectric.buildActivity(TestingAddActivity1.class).setup().get();
        idle();
        MarketTests.tap(add.findViewById(R.id.sao));
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The scanner's answer comes in the rawResult extra. JC9001 is the code of stored test
        // 9001, a passed one, so the screen opens at its detection details.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("rawResult", "JC9001"));
        idle();
        assertEquals("样品检测详情", text(add, R.id.text_title));        // passed: the detection's details
        assertEquals("青菜", text(add, R.id.commodity));
        assertEquals("合格", text(add, R.id.result));
        assertEquals("农残速测仪", text(add, R.id.testDevice));
        assertEquals("9001", MarketApi2.find("marketTests", "code", "JC9001").get("pkey").getAsString());
    }

    /** Opens the time picker of that row and takes the time it shows. */
    private static void pickTime(Activity activity, int id) {
        MarketTests.tap(activity.findViewById(id));
        // ok is looked up on the latest dialog, so this must come right after the row's tap has
        // opened the time dialog.
        MarketTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
