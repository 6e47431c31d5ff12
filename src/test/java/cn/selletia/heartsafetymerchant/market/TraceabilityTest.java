/*
 * Drives the traceability-book screens against the fake server and checks both what is shown and
 * what is stored in marketBooks. The first test fills the add form from the merchant, supplier and
 * unit dialogs and from the goods picker activity, whose result it feeds back by hand. It then
 * opens the list, follows the oldest book to its details and deletes it. The second test opens the
 * add form from the list and checks that an untouched form is not saved. Each test logs in as the
 * manager before building any screen.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.TestingCommodityActivity;
import cn.selletia.heartsafetymerchant.activity.market.TraceabilityActivity;
import cn.selletia.heartsafetymerchant.activity.market.TraceabilityAddActivity;
import cn.selletia.heartsafetymerchant.activity.market.TraceabilityDetailsActivity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi;
import server.MarketApi2;

/** Traceability books (home tile 7): add from the pickers, list, details and delete. */
@RunWith(RobolectricTestRunner.class)
public class TraceabilityTest extends AppTestSupport {

    @Test
    public void aBookIsAddedListedShownAndDeleted() {
        MarketTests.loginManager();
        // The add screen is built on its own, without the list, so its result is read from its
        // shadow rather than delivered to a caller.
        TraceabilityAddActivity add = Robolectric.buildActivity(TraceabilityAddActivity.class).setup().get();
        idle();
        add.findViewById(R.id.r_merchant).performClick();
        ProductTestingTest.pickInDialog(0);                           // 张三蔬菜店
        add.findViewById(R.id.r_commodity).performClick();
        // Robolectric only records the started picker; the same intent is used to build the picker
        // and later to route its result back to the add screen.
        Intent pick = shadowOf(add).getNextStartedActivity();
        TestingCommodityActivity goods = Robolectric.buildActivity(TestingCommodityActivity.class, pick).setup().get();
        idle();
        MarketTests.click(goods.findViewById(R.id.rv), 0, R.id.item);   // 菠菜
        goods.findViewById(R.id.add).performClick();
        // Hands the picker's result to the add screen as if the picker had finished, which is how
        // the chosen goods reach the form.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        idle();   // ButterKnife takes one click per frame
        add.findViewById(R.id.r_supplier).performClick();
        ProductTestingTest.pickInDialog(0);                           // 市农产品配送中心
        add.findViewById(R.id.r_unit).performClick();
        ProductTestingTest.pickInDialog(0);                           // 斤
        ((EditText) add.findViewById(R.id.price)).setText("3.2");
        // Merchant, goods, supplier, unit and price are all set by now, so an empty quantity is
        // what keeps save disabled.
        assertFalse(add.findViewById(R.id.save).isEnabled());         // no quantity yet
        ((EditText) add.findViewById(R.id.num)).setText("30");
        add.findViewById(R.id.save).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The new book is looked up by its goods name; vendorName holds the supplier picked in the
        // dialog.
        assertEquals("市农产品配送中心", MarketApi2.find("marketBooks", "goodsName", "菠菜").get("vendorName").getAsString());

        TraceabilityActivity list = Robolectric.buildActivity(TraceabilityActivity.class).setup().get();
        idle();
        XRecyclerView rv = list.findViewById(R.id.rv);
        // The two fixture books, the same two the second test counts, plus the one just saved.
        assertEquals(3, AppTestSupport.adapter(rv).getItemCount());
        // Rows run newest first, so position 2 of the three is the oldest book.
        MarketTests.click(rv, 2, 0);                                  // the oldest: 土豆
        Intent open = shadowOf(list).getNextStartedActivity();
        // The list passes the book's key as an int extra, and it must be that oldest row's pkey.
        assertEquals(8202, open.getIntExtra("pkey", 0));
        TraceabilityDetailsActivity details = Robolectric.buildActivity(TraceabilityDetailsActivity.class, open).setup().get();
        idle();
        assertEquals("土豆", ((TextView) details.findViewById(R.id.goodsName)).getText().toString());
        details.findViewById(R.id.delete).performClick();
        MarketTests.confirm();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The delete must remove the stored row, not only leave the screen with an OK result.
        assertNull(MarketApi2.find("marketBooks", "pkey", 8202));
    }

    @Test
    public void theUntouchedFormCannotBeSaved() {
        MarketTests.loginManager();
        TraceabilityActivity list = Robolectric.buildActivity(TraceabilityActivity.class).setup().get();
        idle();
        MarketTests.tap(list.findViewById(R.id.add));
        TraceabilityAddActivity add = Robolectric.buildActivity(TraceabilityAddActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        idle();
        touch(add.findViewById(R.id.save));
        assertFalse(add.isFinishing());
        // The untouched form leaves the screen open and the table at its two fixture books.
        assertEquals(2, MarketApi.rows("marketBooks").size());
    }
}
