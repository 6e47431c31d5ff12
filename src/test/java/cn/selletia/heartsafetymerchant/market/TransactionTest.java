/*
 * Checks the transaction list, a trade's details and today's overview against the fake server's
 * tables. The list test grows marketTrades in place by appending copies of its first row, so the
 * next refresh and load-more see the extra rows. It then traces paging (10 rows, then 12),
 * order-number search and the offline channel flag passed to the details screen. The details test
 * shows that the same trade key gives a blank screen when the channel extra does not match.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.MarkeTtransactionActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketTodayActivity;
import cn.selletia.heartsafetymerchant.activity.market.TransactionDetailsActivity;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.MarketApi;

/** Transactions (home tile 2), a trade's details and today's overview. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTest extends AppTestSupport {

    @Test
    public void todaysOfflineTradesAreListedPagedAndSearched() {
        MarketTests.loginManager();
        MarkeTtransactionActivity list = Robolectric.buildActivity(MarkeTtransactionActivity.class).setup().get();
        idle();
        XRecyclerView rv = list.findViewById(R.id.xRecyclerView);
        // The header's count of today's orders is 3 while the list holds one row, so the two
        // figures come from different selections.
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());   // the one offline trade of today
        assertEquals("3", text(list, R.id.orderToday));

        for (int i = 0; i < 11; i++) {
            // deepCopy gives each clone its own object; without it the property changes below
            // would also rewrite row 0.
            JsonObject t = MarketApi.rows("marketTrades").get(0).getAsJsonObject().deepCopy();
            // Keys 7100 to 7110 and order numbers T2024P0 to T2024P10 keep the eleven clones
            // distinct from each other and from the fixture.
            t.addProperty("pkey", 7100 + i);
            t.addProperty("orderNumber", "T2024P" + i);
            MarketApi.rows("marketTrades").add(t);
        }
        // Refreshing reloads the first page: 1 + 11 = 12 matching trades, of which one page shows
        // 10.
        rv.refresh();
        idle();
        assertEquals(10, AppTestSupport.adapter(rv).getItemCount());
        loadMore(rv);
        idle();
        // The second page adds the remaining 2, giving 12.
        assertEquals(12, AppTestSupport.adapter(rv).getItemCount());

        EditText find = list.findViewById(R.id.et_find);
        find.setText("T2024P1");    // T2024P1 and T2024P10
        // The search runs from the keyboard's search action on the field.
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());

        MarketTests.click(rv, 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The list tells the details screen the trade's channel through the offlineTrade extra.
        assertEquals("OFFLINE", details.getStringExtra("offlineTrade"));
    }

    @Test
    public void aTradesDetailsShowItsGoods() {
        MarketTests.loginManager();
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent().putExtra("pkey", "7001").putExtra("offlineTrade", "OFFLINE")).setup().get();
        idle();
        assertEquals("张三蔬菜店", text(details, R.id.merchantName));
        assertEquals("¥35.5", text(details, R.id.tradeAmt));
        // Trade 7001 carries two goods lines.
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv)).getAdapter().getItemCount());

        details = Robolectric.buildActivity(TransactionDetailsActivity.class,   // not a trade of that channel
                new Intent().putExtra("pkey", "7001").putExtra("offlineTrade", "ONLINE")).setup().get();
        idle();
        // A channel mismatch leaves the merchant name empty instead of showing the trade.
        assertEquals("", text(details, R.id.merchantName));
    }

    @Test
    public void todaysOverviewCountsTradesVisitorsPurchasesAndTests() {
        MarketTests.loginManager();
        MarketTodayActivity today = Robolectric.buildActivity(MarketTodayActivity.class).setup().get();
        idle();
        // Matches the 3 orders the transaction list shows in its header.
        assertEquals("3", text(today, R.id.dayNum));
        assertEquals("560", text(today, R.id.accumulatedPassengerFlow));
        assertEquals("2", text(today, R.id.testBatch));
        // Two test batches at 50% means one of the two passed.
        assertEquals("50%", text(today, R.id.passRate));
        assertEquals("1", text(today, R.id.purchaseNumber));
    }

    /**
     * Reads a TextView's text from any activity by id.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
