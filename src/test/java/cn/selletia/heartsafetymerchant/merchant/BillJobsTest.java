/*
 * Drives merchant 101's customer bills: the filter drawer, a manual bill, a row's new bill, and
 * one customer's bill lines and their details. It borrows choose, flat, pickCustomer and tap from
 * SaleJobsTest and list and text from StockTests. Totals are traced step by step: the receivable
 * of 79.00 becomes 94.00 after a 15.00 bill on account, which also raises the uncollected 35.00 to
 * 50.00. The receivable then reaches 104.00 after 10.00 paid at once, while the uncollected stays
 * at 50.00. Results from the started screens are delivered to the list by hand so it reloads.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.choose;
import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.flat;
import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.pickCustomer;
import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerBillActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerBillAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerBillListActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerBillListAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerBillListDetailsActivity;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.MerchantSaleApi;

/** Merchant 101's customer bills, adding bills and a customer's bill lines. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest extends AppTestSupport {

    /**
     * Runs before each test, so every screen is built with the merchant already logged in.
     */
    @Before
    public void loginMerchant() {
        login(MERCHANT, "1");
    }

    @Test
    public void billsFilterAddReceiptAndLines() {
        CustomerBillActivity bills = Robolectric.buildActivity(CustomerBillActivity.class).setup().get();
        idle();
        View screen = bills.getWindow().getDecorView();
        RecyclerView rv = StockTests.list(screen, R.id.rv);
        // Two customers with a total receivable of 79.00, of which 35.00 is uncollected.
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("应收总额 79.00 元", flat(screen, R.id.receivable));
        assertEquals("未收总额 35.00 元", flat(screen, R.id.uncollected));

        // the drawer: customers who still owe something
        tap(bills.findViewById(R.id.screen));
        ((EditText) bills.findViewById(R.id.s_uncollected)).setText("1");
        tap(bills.findViewById(R.id.ok));
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        // The one customer left accounts for the whole 35.00 uncollected.
        assertEquals("应收总额 35.00 元", flat(screen, R.id.receivable));
        tap(bills.findViewById(R.id.screen));
        // Reset clears the drawer, and confirming restores both rows.
        tap(bills.findViewById(R.id.reset));
        tap(bills.findViewById(R.id.ok));
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());

        // a manual bill of 15.00 on account: refused without a customer, then for 好邻居餐馆
        tap(bills.findViewById(R.id.add));
        Intent open = shadowOf(bills).getNextStartedActivity();
        CustomerBillAddActivity add = Robolectric.buildActivity(CustomerBillAddActivity.class, open).setup().get();
        ((EditText) add.findViewById(R.id.price)).setText("15");
        // Choice 1 of the collection picker puts the bill on account.
        choose(add, R.id.collection, 1);
        tap(add.findViewById(R.id.add));
        // Without a customer the bill is refused and the screen stays open.
        assertFalse(add.isFinishing());
        // Customer 702 is the one the later steps follow.
        pickCustomer(add, "702");
        tap(add.findViewById(R.id.add));
        assertTrue(add.isFinishing());
        // The list reloads once it gets the OK result.
        shadowOf(bills).receiveResult(open, Activity.RESULT_OK, new Intent());
        idle();
        // 79 + 15 = 94: an on-account bill adds to the receivable.
        assertEquals("应收总额 94.00 元", flat(screen, R.id.receivable));
        // 35 + 15 = 50: it adds to the uncollected too.
        assertEquals("未收总额 50.00 元", flat(screen, R.id.uncollected));

        // the row's 新增账单: 10.00 paid now, which needs a payment method
        AppTestSupport.click(rv, 1, R.id.add_bill);
        open = shadowOf(bills).getNextStartedActivity();
        // Row 1 belongs to customer 702, whose key is passed as a String extra.
        assertEquals("702", open.getStringExtra("pkey"));
        CustomerBillListAddActivity bill = Robolectric.buildActivity(CustomerBillListAddActivity.class, open).setup().get();
        ((SingleChooseView) bill.findViewById(R.id.payment)).setChoose(-1);
        ((EditText) bill.findViewById(R.id.price)).setText("10");
        // With a price but no payment method, add stays disabled.
        assertFalse(bill.findViewById(R.id.add).isEnabled());
        choose(bill, R.id.payment, 1);
        assertTrue(bill.findViewById(R.id.add).isEnabled());
        tap(bill.findViewById(R.id.add));
        assertTrue(bill.isFinishing());
        shadowOf(bills).receiveResult(open, Activity.RESULT_OK, new Intent());
        idle();
        // 94 + 10 = 104 on the receivable.
        assertEquals("应收总额 104.00 元", flat(screen, R.id.receivable));
        // The uncollected stays 50.00 because this bill was paid at once.
        assertEquals("未收总额 50.00 元", flat(screen, R.id.uncollected));

        // 好邻居餐馆's lines, the manual ones paid now among them, and one line's details
        AppTestSupport.click(rv, 1, 0);
        CustomerBillListActivity lines = Robolectric.buildActivity(CustomerBillListActivity.class, shadowOf(bills).getNextStartedActivity()).setup().get();
        idle();
        // The customer has three lines.
        assertEquals("(3)", StockTests.text(lines.getWindow().getDecorView(), R.id.num));
        tap(lines.findViewById(R.id.screen));
        choose(lines, R.id.source, 1);
        choose(lines, R.id.collection, 0);
        tap(lines.findViewById(R.id.ok));
        // Source 1 with collection 0 narrows them to one line.
        assertEquals("(1)", StockTests.text(lines.getWindow().getDecorView(), R.id.num));
        AppTestSupport.click(StockTests.list(lines.getWindow().getDecorView(), R.id.recyclerView), 0, 0);
        CustomerBillListDetailsActivity details = Robolectric.buildActivity(CustomerBillListDetailsActivity.class,
                shadowOf(lines).getNextStartedActivity()).setup().get();
        View shown = details.getWindow().getDecorView();
        assertEquals("手动录入", StockTests.text(shown, R.id.type));
        assertEquals("微信", StockTests.text(shown, R.id.payment));
        // The line shown is the 10.00 bill paid at once.
        assertEquals("10.00", StockTests.text(shown, R.id.received));

        List<JsonObject> stored = MerchantSaleApi.all("customerBillLines");
        // The last stored line is the one added most recently.
        JsonObject last = stored.get(stored.size() - 1);
        assertEquals("MANUAL_RECEIPT", last.get("customerLineType").getAsString());
        // That line is stored as a manual receipt collected at once.
        assertEquals("CASH_RECEIPT", last.get("collectionMethod").getAsString());
    }
}
