/*
 * Robolectric tests of the merchant's order screens, each run after a login as MERCHANT.
 * MyOrderActivity2 pages orders by payment type, and each page shows its own count, total and
 * list. MyOrderActivity lists orders, and OrderActivity splits them into online and offline lists.
 * The open helper follows a row click to whichever detail screen the app started, so every screen
 * is checked against the same details.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.fragment;
import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.MyOrderActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MyOrderActivity2;
import cn.selletia.heartsafetymerchant.activity.merchant.OrderActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.OrderOnlineDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.OrderUplineDetailsActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.MyOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Merchant 101's orders by payment type, and every path to an order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends AppTestSupport {

    /**
     * Runs before every test, so every screen loads merchant MERCHANT's orders.
     */
    @Before
    public void loginMerchant() {
        login(MERCHANT, "1");
    }

    /** Opens the detail screen that clicking row n of the list starts, and returns what it shows. */
    private static View open(Activity from, RecyclerView rv, int n) {
        AppTestSupport.click(rv, n, 0);
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call sees the
        // screen this click started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Any screen other than the online one is built as the offline (Upline) details screen.
        Class<? extends Activity> screen = intent.getComponent().getClassName().equals(OrderOnlineDetailsActivity.class.getName())
                ? OrderOnlineDetailsActivity.class : OrderUplineDetailsActivity.class;
        Activity details = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        // The whole window is returned, so assertions search every view the details screen shows.
        return details.getWindow().getDecorView();
    }

    @Test
    public void todaysOrdersByPaymentTypeAndTheirDetails() {
        MyOrderActivity2 orders = Robolectric.buildActivity(MyOrderActivity2.class).setup().get();
        idle();
        // Page 0 lists all of today's orders: three, with their count and total in its header.
        View all = fragment(orders, MyOrderFragment.class, 0).getView();
        RecyclerView rv = StockTests.list(all, R.id.rv_order);
        assertEquals(3, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("3", StockTests.text(all, R.id.tv_order_number));
        assertEquals("26.60", StockTests.text(all, R.id.tv_order_money));

        // newest first: the online order, then an offline one paid by WeChat
        View online = open(orders, rv, 0);
        assertEquals("王女士 13900000009", StockTests.text(online, R.id.tv_personinfo));
        assertEquals("￥8.00", StockTests.text(online, R.id.tv_money1));
        View offline = open(orders, rv, 1);
        assertEquals("XS202405080002", StockTests.text(offline, R.id.tv_orderid));
        assertEquals("微信", StockTests.text(offline, R.id.tv_pay_type));

        // A page loads when first shown, so it must be shown before its fragment is read.
        page(orders, 1);
        View eCash = fragment(orders, MyOrderFragment.class, 1).getView();
        assertEquals("2", StockTests.text(eCash, R.id.tv_order_number));
        assertEquals("19.60", StockTests.text(eCash, R.id.tv_order_money));
        // the card payment was yesterday
        page(orders, 3);
        View card = fragment(orders, MyOrderFragment.class, 3).getView();
        // The card page is empty today, with a count of 0 and no rows.
        assertEquals("0", StockTests.text(card, R.id.tv_order_number));
        assertEquals(0, AppTestSupport.adapter(StockTests.list(card, R.id.rv_order)).getItemCount());
    }

    @Test
    public void theOtherOrderScreensOpenTheSameDetails() {
        MyOrderActivity mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        idle();
        // MyOrderActivity has no pager, so its list is found from the window.
        RecyclerView rv = StockTests.list(mine.getWindow().getDecorView(), R.id.rv_order);
        assertEquals("XS202405080001", StockTests.text(open(mine, rv, 2), R.id.tv_orderid));

        OrderActivity byChannel = Robolectric.buildActivity(OrderActivity.class).setup().get();
        idle();
        View screen = byChannel.getWindow().getDecorView();
        assertEquals(1, AppTestSupport.adapter(StockTests.list(screen, R.id.xrv_onlineorder)).getItemCount());
        RecyclerView offline = StockTests.list(screen, R.id.xrv_uplineorder);
        // One online and three offline orders; offline row 2 is the previous day's card payment.
        assertEquals(3, AppTestSupport.adapter(offline).getItemCount());
        View shown = open(byChannel, offline, 2);
        assertEquals("XS202405070001", StockTests.text(shown, R.id.tv_orderid));
        assertEquals("共1件商品", StockTests.text(shown, R.id.tv_num));
        assertEquals("会员卡支付", StockTests.text(shown, R.id.tv_status));
    }
}
