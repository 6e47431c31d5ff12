/*
 * Checks the market bill screen and the device-online screen against MarketApi2 data after a
 * manager login. The first test reads the header totals, the unpaid list mRv1 and the paid list
 * mRv2, sends a reminder from the first unpaid row and follows that row into BillDetailsActivity.
 * The filter test sets the activity's typeI field directly, then reopens and applies the filter to
 * check that the value is kept.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.BillActivity;
import cn.selletia.heartsafetymerchant.activity.market.BillDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.EquipmentOnLineActivity;
import cn.selletia.heartsafetymerchant.adapter.market.BillAdapter;
import cn.selletia.heartsafetymerchant.model.market.BillContent;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MarketApi2;

/** Merchant bills (totals, the paid and unpaid lists, the type filter, SMS reminders) and devices online. */
@RunWith(RobolectricTestRunner.class)
public class BillTest extends AppTestSupport {

    @Test
    public void billsAreTotalledAndListed_aReminderGoesOut_aRowOpensTheBill() {
        MarketTests.loginManager();
        // billNotice is stored as true in shared preferences before the activity is built, so the
        // screen starts with that flag already saved.
        SharedPreferencesUtils.saveBoolean(UIUtils.getContext(), "billNotice", true);
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        idle();
        // The header shows two unpaid, two paid and four in all, matching the counts of the two
        // lists below.
        assertEquals("未缴账单 2", ((TextView) activity.findViewById(R.id.t1)).getText().toString());
        assertEquals("已缴账单 2", ((TextView) activity.findViewById(R.id.t2)).getText().toString());
        assertEquals("共4笔账单", ((TextView) activity.findViewById(R.id.num)).getText().toString());
        RecyclerView unpaid = activity.mRv1;
        BillAdapter adapter = AppTestSupport.adapter(unpaid);
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, AppTestSupport.adapter(activity.mRv2).getItemCount());

        // The first unpaid bill is kept so its pkey can be followed into the store and into the
        // details intent.
        BillContent first = adapter.getmDataList().get(0);
        MarketTests.click(unpaid, 0, R.id.call);
        idle();
        // The call button sets call to true on both the stored bill and the adapter's own item. It
        // also shows a custom toast whose text is read from that toast view's R.id.text.
        assertTrue(MarketApi2.find("marketBills", "pkey", first.pkey).get("call").getAsBoolean());
        assertTrue(adapter.getmDataList().get(0).call);
        assertEquals("短信发送成功！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        MarketTests.click(unpaid, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The bill is passed as a Serializable extra named bill and matched here by pkey.
        assertEquals(first.pkey, ((BillContent) next.getSerializableExtra("bill")).pkey);
    }

    @Test
    public void openingTheFilterAgainKeepsTheAppliedTypes() {
        MarketTests.loginManager();
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        idle();
        // typeI holds type names, each ended by a comma. Setting it before opening the filter
        // stands for a filter already applied.
        activity.typeI = "物业费,";
        MarketTests.tap(activity.findViewById(R.id.screen));
        MarketTests.tap(activity.findViewById(R.id.relative_screen_son));
        // The filter is opened, closed through relative_screen_son, opened again and confirmed
        // with ok. typeI must read the same afterwards, and the unpaid list keeps only the one
        // bill of that type.
        MarketTests.tap(activity.findViewById(R.id.screen));
        MarketTests.tap(activity.findViewById(R.id.ok));
        idle();
        assertEquals("物业费,", activity.typeI);
        BillAdapter adapter = AppTestSupport.adapter(activity.mRv1);
        assertEquals(1, adapter.getItemCount());
        assertEquals("物业费", adapter.getmDataList().get(0).typeName);
    }

    @Test
    public void devicesOnlineAreCountedByType() {
        MarketTests.loginManager();
        EquipmentOnLineActivity activity = Robolectric.buildActivity(EquipmentOnLineActivity.class).setup().get();
        idle();
        // The on2, off2 and off4 views each show a count after their label: two, one and one.
        assertEquals("·在线：2", ((TextView) activity.findViewById(R.id.on2)).getText().toString());
        assertEquals("·离线：1", ((TextView) activity.findViewById(R.id.off2)).getText().toString());
        assertEquals("·离线：1", ((TextView) activity.findViewById(R.id.off4)).getText().toString());
    }
}
