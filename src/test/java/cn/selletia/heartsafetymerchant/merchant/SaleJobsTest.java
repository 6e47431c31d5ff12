/*
 * Robolectric tests of merchant 101's sales and scale orders, each run after a login as MERCHANT.
 * Each test drives the screens through clicks, typed text and faked activity results, then checks
 * what was stored through MerchantSaleApi and MerchantStockApi. The static helpers (fragment,
 * page, tap, choose, pickCustomer) are shared with the other merchant tests. The first test covers
 * the sales list, its filter drawer, a sale's details and a new manual sale. The second ships one
 * scale order and then a batch, and shows both in the shipped tab.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleOrderActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SaleOrderIssueAddActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.SaleFragment;
import cn.selletia.heartsafetymerchant.fragment.merchant.SaleOrderFragment;
import cn.selletia.heartsafetymerchant.model.merchant.CustomerBean;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.MerchantSaleApi;
import server.MerchantStockApi;

/** Merchant 101's sales and scale orders. */
@RunWith(RobolectricTestRunner.class)
public class SaleJobsTest extends AppTestSupport {

    /**
     * Runs before every test, so every list and stored sale is this merchant's.
     */
    @Before
    public void loginMerchant() {
        login(MERCHANT, "1");
    }

    /** The n-th fragment of that class in the screen's pager (pager order). */
    static <F extends Fragment> F fragment(AppCompatActivity activity, Class<F> type, int n) {
        // Walks the fragment manager's list in its own order and counts only instances of type,
        // skipping other fragments. This matches pager order only as far as the pages were added
        // in that order.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Post-decrement: with n = 1 the first match sees 1 == 0 fail and leaves n at 0, so
            // the second match is returned.
            if (type.isInstance(f) && n-- == 0) {
                return type.cast(f);
            }
        }
        // Fewer than n + 1 matching fragments ends the test here.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks a view and lets the main looper run (ButterKnife drops a click until its last one has settled). */
    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Shows the pager's page n (a page loads when first shown). */
    static void page(Activity activity, int n) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(n);
        idle();
    }

    static String flat(View root, int id) {
        // Collapses every run of whitespace, newlines included, into one space, so a label split
        // over lines compares as one string.
        return StockTests.text(root, id).replaceAll("\\s+", " ");
    }

    /** Picks the customer on SelectCustomerActivity (started by R.id.r_merchant) as it returns it. */
    static void pickCustomer(Activity activity, String pkey) {
        JsonObject c = MerchantStockApi.find("customers", pkey);
        // Only pkey and name are filled in, which is all the screens read from the returned
        // customer here.
        CustomerBean bean = new CustomerBean();
        bean.pkey = pkey;
        bean.name = c.get("name").getAsString();
        tap(activity.findViewById(R.id.r_merchant));
        // The select screen is never built; its result is delivered straight to the intent the tap
        // recorded.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("customerBean", bean));
        idle();
    }

    /** The view of that id under root but outside its lists, whose rows may use the same id. */
    private static View outsideList(View root, int id) {
        // The root itself counts, so a header view that is the match is returned at once.
        if (root.getId() == id) {
            return root;
        }
        // RecyclerViews are not entered, so a row's view with the same id is never returned.
        if (root instanceof ViewGroup && !(root instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = outsideList(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no such view lies outside the lists; passing that to tap would throw.
        return null;
    }

    static void choose(Activity activity, int chooser, int option) {
        // Options t1, t2, t3 are chosen by index 0 to 2, and a larger index throws. Searching
        // under the chooser keeps the same ids in other choosers apart.
        activity.findViewById(chooser).findViewById(new int[]{R.id.t1, R.id.t2, R.id.t3}[option]).performClick();
    }

    /**
     * Keeps the stored sales whose sourceSale equals source exactly, in the order the API returns
     * them.
     */
    private static List<JsonObject> sales(String source) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : MerchantSaleApi.all("sales")) {
            if (s.get("sourceSale").getAsString().equals(source)) {
                out.add(s);
            }
        }
        return out;
    }

    @Test
    public void salesListFilterDetailsAndAdd() {
        SaleActivity sale = Robolectric.buildActivity(SaleActivity.class).setup().get();
        idle();
        View all = fragment(sale, SaleFragment.class, 0).getView();
        assertEquals(2, AppTestSupport.adapter(StockTests.list(all, R.id.rv11)).getItemCount());
        // Two sales totalling 79.00; page 1 below holds one of 44.00, so the other is 79.00 −
        // 44.00 = 35.00.
        assertEquals("总订单数 2 笔 总金额 79.00 元", flat(all, R.id.t2));
        page(sale, 1);
        assertEquals("订单数 1 笔 金额 44.00 元", flat(fragment(sale, SaleFragment.class, 1).getView(), R.id.t2));
        page(sale, 0);

        // the drawer's filter: on account only
        tap(sale.findViewById(R.id.screen));
        // Option 1 of the collection chooser is on account.
        choose(sale, R.id.collection, 1);
        tap(sale.findViewById(R.id.ok));
        // Only the 35.00 sale is on account.
        assertEquals("总订单数 1 笔 总金额 35.00 元", flat(all, R.id.t2));
        AppTestSupport.click(StockTests.list(all, R.id.rv11), 0, 0);
        Intent open = shadowOf(sale).getNextStartedActivity();
        assertEquals("5001", open.getStringExtra("pkey"));
        SaleDetailsActivity details = Robolectric.buildActivity(SaleDetailsActivity.class, open).setup().get();
        idle();
        assertEquals("城东小学食堂", StockTests.text(details.getWindow().getDecorView(), R.id.merchant));
        assertEquals("(1)", StockTests.text(details.getWindow().getDecorView(), R.id.num));
        // The payment-method row is hidden for this on-account sale.
        assertEquals(View.GONE, details.findViewById(R.id.payment_r).getVisibility());

        // a new outbound sale: 4 斤 青菜 at 3.50
        tap(sale.findViewById(R.id.add));
        SaleAddActivity add = Robolectric.buildActivity(SaleAddActivity.class, shadowOf(sale).getNextStartedActivity()).setup().get();
        // add1 starts a goods picker, whose chosen goods are delivered back as a result.
        tap(add.findViewById(R.id.add1));
        ArrayList<GoodsListBean.Data.GoodsDetails> goods = new ArrayList<>();
        goods.add(new GoodsListBean.Data.GoodsDetails());
        goods.get(0).pkey = "301";
        goods.get(0).name = "青菜";
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("goodsDetails", goods));
        idle();
        View row = AppTestSupport.row((RecyclerView) add.findViewById(R.id.recyclerView), 0);
        ((EditText) row.findViewById(R.id.num)).setText("4");
        ((EditText) row.findViewById(R.id.price)).setText("3.5");
        // The total is derived from the row: 4 × 3.5 = 14.00.
        assertEquals("14.00", StockTests.text(add.getWindow().getDecorView(), R.id.price));
        View submit = add.findViewById(R.id.add);
        assertTrue(submit.isEnabled());

        // the payment-method rule: paid now (现收) needs one, on account (挂账) does not
        ((SingleChooseView) add.findViewById(R.id.payment)).setChoose(-1);
        ((EditText) add.findViewById(R.id.price)).setText("14");
        // With no payment method chosen and collection still paid now, submit is disabled.
        assertFalse(submit.isEnabled());
        choose(add, R.id.collection, 1);
        assertTrue(submit.isEnabled());

        // on account without a customer is refused; with one it is stored and billed
        tap(submit);
        // Refused: the screen stays open, and the only MANUAL_ENTRY sale is the one already
        // stored.
        assertFalse(add.isFinishing());
        assertEquals(1, sales("MANUAL_ENTRY").size());
        pickCustomer(add, "701");
        tap(submit);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Index 1 is the new sale, the one stored after the sale already there.
        JsonObject stored = sales("MANUAL_ENTRY").get(1);
        assertEquals("ON_ACCOUNT", stored.get("collectionMethod").getAsString());
        // An on-account sale stores an empty payment method.
        assertEquals("", stored.get("paymentMethod").getAsString());
        assertEquals("14.00", stored.get("receivableAmt").getAsString());
        // Goods 301's stock is checked after the 4 units went out.
        assertEquals("36", MerchantStockApi.find("merchantGoods", 301).get("inventoryNum").getAsString());
    }

    @Test
    public void scaleOrdersShipOneThenABatchAndView() {
        SaleOrderActivity orders = Robolectric.buildActivity(SaleOrderActivity.class).setup().get();
        idle();
        View todo = fragment(orders, SaleOrderFragment.class, 0).getView();
        RecyclerView rv = StockTests.list(todo, R.id.rv11);
        // the one weighed 10 days ago is past the 7 days
        assertEquals(3, AppTestSupport.adapter(rv).getItemCount());
        // Three orders within the last 7 days totalling 82.00, so removing the 20.00 one below
        // leaves 62.00.
        assertEquals("订单数 3 笔 金额 82.00 元", flat(todo, R.id.t2));

        AppTestSupport.click(rv, 0, 0);
        Intent open = shadowOf(orders).getNextStartedActivity();
        SaleOrderIssueAddActivity one = Robolectric.buildActivity(SaleOrderIssueAddActivity.class, open).setup().get();
        idle();
        // The amount is prefilled with the order's 20.00, then overridden to 18.
        assertEquals("20.00", StockTests.text(one.getWindow().getDecorView(), R.id.price));
        ((EditText) one.findViewById(R.id.price)).setText("18");
        pickCustomer(one, "702");
        choose(one, R.id.collection, 1);
        tap(one.findViewById(R.id.add));
        assertTrue(one.isFinishing());
        // Shipping marks scale trade 6001 shipped and stores a SCALE sale with the edited 18.00.
        assertTrue(MerchantStockApi.find("scaleTrades", "6001").get("shipped").getAsBoolean());
        assertEquals("18.00", sales("SCALE").get(1).get("receivableAmt").getAsString());

        // Robolectric never returns results by itself, so RESULT_OK is handed back to make the
        // list reload and drop the shipped order.
        shadowOf(orders).receiveResult(open, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
        // The header's select-all shares its id with each row's check, hence the search outside
        // the list.
        tap(outsideList(todo, R.id.check));   // select all (each row has a check of its own)
        tap(todo.findViewById(R.id.add));
        open = shadowOf(orders).getNextStartedActivity();
        // The batch screen gets type "1" as a string extra.
        assertEquals("1", open.getStringExtra("type"));
        SaleOrderIssueAddActivity batch = Robolectric.buildActivity(SaleOrderIssueAddActivity.class, open).setup().get();
        // Read before idle, so the batch total of 82.00 − 20.00 = 62.00 is already set when setup
        // returns.
        assertEquals("62.00", StockTests.text(batch.getWindow().getDecorView(), R.id.price));
        idle();
        tap(batch.findViewById(R.id.add));
        assertTrue(batch.isFinishing());
        assertTrue(MerchantStockApi.find("scaleTrades", "6002").get("shipped").getAsBoolean());
        assertTrue(MerchantStockApi.find("scaleTrades", "6005").get("shipped").getAsBoolean());
        // One SCALE sale stored before, plus the single one, plus two from the batch, makes 4.
        assertEquals(4, sales("SCALE").size());

        page(orders, 1);
        View done = fragment(orders, SaleOrderFragment.class, 1).getView();
        // Four shipped sales totalling 126.00, of which the 18.00 and 62.00 shipped here make
        // 80.00.
        assertEquals("订单数 4 笔 金额 126.00 元", flat(done, R.id.t2));
        AppTestSupport.click(StockTests.list(done, R.id.rv11), 0, 0);
        open = shadowOf(orders).getNextStartedActivity();
        // From this list the details screen gets type 2 as an int extra, not a string.
        assertEquals(2, open.getIntExtra("type", 0));
        SaleDetailsActivity details = Robolectric.buildActivity(SaleDetailsActivity.class, open).setup().get();
        idle();
        assertEquals("好邻居餐馆", StockTests.text(details.getWindow().getDecorView(), R.id.merchant));
        // Row 0 is the single shipment, showing its customer and the edited 18.00.
        assertEquals("18.00", StockTests.text(details.getWindow().getDecorView(), R.id.real_price));
    }
}
