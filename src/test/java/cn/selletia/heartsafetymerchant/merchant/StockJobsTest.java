/*
 * Exercises the merchant's goods work against the fake stock server: entry reservations (listed,
 * filtered by plate, deleted, added, confirmed into stock), purchases, the stock list and its
 * movement history, stock-taking and stock losses. Screens that would open a picker get their
 * results through Robolectric's receiveResult or start Intents, with goods rows built by goods()
 * from the server's own records. Every outcome is checked on both sides: counts and texts on
 * screen, and the records and inventoryNum values held by MerchantStockApi, which is how the stock
 * changes from confirming, purchasing, counting and writing off are verified.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityCheckActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityCheckAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityCheckDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityInventoryActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityInventoryFlowActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityLossActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityLossAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CommodityLossDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantProcurementActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantProcurementAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantProcurementDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ReservationActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ReservationAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ReservationConfirmActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ReservationDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SelectSupplierActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.ReservationFragment;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.MerchantStockApi;

/** Entry reservations, purchasing, stock, stock-taking and stock losses of merchant 101. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest extends AppTestSupport {

    @Before
    public void loginMerchant() {
        // Runs before every test, so each screen starts logged in as MERCHANT.
        login(MERCHANT, "1");
    }

    /**
     * Builds the list a goods picker would return: one GoodsDetails per pkey, in argument order,
     * with its name copied from the server's merchantGoods record. Argument order therefore fixes
     * row order on the add screens, so row 0 is the first pkey given.
     */
    private static ArrayList<GoodsListBean.Data.GoodsDetails> goods(String... pkeys) {
        ArrayList<GoodsListBean.Data.GoodsDetails> list = new ArrayList<>();
        for (String pkey : pkeys) {
            GoodsListBean.Data.GoodsDetails g = new GoodsListBean.Data.GoodsDetails();
            g.pkey = pkey;
            g.name = MerchantStockApi.find("merchantGoods", pkey).get("name").getAsString();
            list.add(g);
        }
        return list;
    }

    /**
     * Reads the current inventoryNum of a merchantGoods record as text, so stock assertions
     * compare strings such as "40".
     */
    private static String stock(int pkey) {
        return MerchantStockApi.find("merchantGoods", pkey).get("inventoryNum").getAsString();
    }

    /**
     * Returns the list of the n-th ReservationFragment in fragment-manager order: 0 is the recent
     * page and 1 the all page here. Because && short-circuits, n counts down only on
     * ReservationFragments. With n = 1 the first match tests 1 == 0 and leaves n at 0, and the
     * second tests 0 == 0 and returns.
     */
    private static RecyclerView fragmentList(ReservationActivity activity, int n) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReservationFragment && n-- == 0) {
                return StockTests.list(f.getView(), R.id.rv);
            }
        }
        // Too few such fragments fail the test here instead of returning null.
        throw new AssertionError("no ReservationFragment");
    }

    @Test
    public void reservations_recentAndAll_filteredByPlate_andOneDeletedFromItsDetails() {
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        idle();
        // the "all" page loads when it is first shown
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // The recent page holds one reservation and the all page two.
        RecyclerView recent = fragmentList(activity, 0);
        RecyclerView all = fragmentList(activity, 1);
        assertEquals(1, AppTestSupport.adapter(recent).getItemCount());
        assertEquals(2, AppTestSupport.adapter(all).getItemCount());

        // A plate filter applies to both pages: recent drops to none and all keeps the one
        // matching booking.
        StockTests.tap(activity.findViewById(R.id.screen));
        ((EditText) activity.findViewById(R.id.car_input)).setText("浙A678");
        StockTests.tap(activity.findViewById(R.id.ok));
        idle();
        assertEquals(0, AppTestSupport.adapter(recent).getItemCount());
        assertEquals(1, AppTestSupport.adapter(all).getItemCount());

        // The details for 801, opened directly with type 0, show one goods line; deleting after
        // the confirm dialog removes the record and closes the screen.
        ReservationDetailsActivity details = Robolectric.buildActivity(ReservationDetailsActivity.class,
                new Intent().putExtra("pkey", "801").putExtra("type", 0)).setup().get();
        idle();
        assertEquals("(1)", StockTests.text(details.getWindow().getDecorView(), R.id.num));
        StockTests.tap(details.findViewById(R.id.del));
        StockTests.confirm();
        idle();
        assertNull(MerchantStockApi.find("reservations", "801"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void reservationDeletedFromTheList_isTheOneTapped_thoughARefreshLandsWhileAsked() {
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        idle();
        RecyclerView recent = fragmentList(activity, 0);
        // a later booking made on another phone comes first once the list is refreshed
        JsonObject later = MerchantStockApi.find("reservations", "801").deepCopy();
        later.addProperty("pkey", "899");
        later.addProperty("startTime", "2030-07-01 08:00:00");
        MerchantStockApi.list("reservations").add(later);
        ((XRecyclerView) recent).refresh();
        AppTestSupport.click(recent, 0, R.id.del);
        idle();
        StockTests.confirm();
        idle();
        assertNull(MerchantStockApi.find("reservations", "801"));
        assertNotNull(MerchantStockApi.find("reservations", "899"));
    }

    @Test
    public void reservationAdded_withSupplierGoodsTimeAndPlate_andAWrongPlateRefused() {
        ReservationAddActivity add = Robolectric.buildActivity(ReservationAddActivity.class).setup().get();
        View submit = add.findViewById(R.id.add);
        SupplierBean.VendorInfo vendor = new SupplierBean.VendorInfo();
        vendor.vendorPkey = "501";
        vendor.vendorName = "城东蔬菜批发部";
        StockTests.tap(add.findViewById(R.id.r_merchant));
        // The supplier picker is answered directly: its started Intent gets RESULT_OK and a
        // VendorInfo, as if a supplier had been chosen.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("vendorInfo", vendor));
        StockTests.tap(add.findViewById(R.id.add1));
        // Goods 303 come back the same way, and the quantity 80 is typed into its row.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("goodsDetails", goods("303")));
        ((EditText) AppTestSupport.row((RecyclerView) add.findViewById(R.id.recyclerView), 0).findViewById(R.id.num)).setText("80");
        ((EditText) add.findViewById(R.id.name)).setText("赵师傅");
        ((EditText) add.findViewById(R.id.phone)).setText("13600000009");
        ((EditText) add.findViewById(R.id.car)).setText("浙A12");
        // Everything but the time is filled, and submit is still disabled.
        assertFalse(submit.isEnabled());
        // the day, then the start and the end (two hours later)
        StockTests.tap(add.findViewById(R.id.r_date));
        // Three confirms, one each for the day, start and end dialogs; the time text is non-empty
        // afterwards and submit enables.
        for (int i = 0; i < 3; i++) {
            StockTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        }
        assertFalse(StockTests.text(add.getWindow().getDecorView(), R.id.time).isEmpty());
        assertTrue(submit.isEnabled());
        // The plate "浙A12" is too short to pass, so the list stays at its two seeded reservations.
        StockTests.tap(submit);
        idle();
        assertEquals(2, MerchantStockApi.list("reservations").size());

        ((EditText) add.findViewById(R.id.car)).setText("浙A12346");
        // With a full plate the booking is stored as the third record, carrying the plate, the
        // supplier name and the typed quantity, and the screen returns RESULT_OK to its caller.
        StockTests.tap(submit);
        idle();
        JsonObject stored = MerchantStockApi.list("reservations").get(2).getAsJsonObject();
        assertEquals("浙A12346", stored.get("licensePlate").getAsString());
        assertEquals("城东蔬菜批发部", stored.get("vendorName").getAsString());
        assertEquals("80", stored.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("num").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void reservationConfirmed_intoStock_asAPurchase() {
        // The confirm screen gets the reservation's pkey, supplier and start time as extras, the
        // way a list entry would pass them.
        ReservationConfirmActivity confirm = Robolectric.buildActivity(ReservationConfirmActivity.class, new Intent()
                .putExtra("pkey", "801").putExtra("vendor", "501").putExtra("vendorName", "城东蔬菜批发部")
                .putExtra("startTime", "2030-06-01 08:00:00")).setup().get();
        idle();
        // the supplier row opens the picker
        StockTests.tap(confirm.findViewById(R.id.r_merchant));
        // Tapping the supplier row only starts SelectSupplierActivity; no result is fed back, so
        // the supplier from the extras stays and submit is already enabled.
        assertEquals(SelectSupplierActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertTrue(confirm.findViewById(R.id.add).isEnabled());
        // Confirming marks 801 as WAREHOUSING, raises goods 303 to 220 and records the delivery as
        // a second purchase.
        StockTests.tap(confirm.findViewById(R.id.add));
        idle();
        assertEquals("WAREHOUSING", MerchantStockApi.find("reservations", "801").get("status").getAsString());
        assertEquals("220", stock(303));
        assertEquals(2, MerchantStockApi.list("purchases").size());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }

    @Test
    public void purchases_listedFilteredAdded_andShownInDetail() {
        MerchantProcurementActivity list = Robolectric.buildActivity(MerchantProcurementActivity.class).setup().get();
        idle();
        RecyclerView rv = StockTests.list(list.getWindow().getDecorView(), R.id.rv);
        // One purchase is listed; filtering by the supplier text "城东" stores it in supplierI and
        // leaves no rows.
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        StockTests.tap(list.findViewById(R.id.screen));
        ((EditText) list.findViewById(R.id.supplier_input)).setText("城东");
        StockTests.tap(list.findViewById(R.id.ok));
        idle();
        assertEquals("城东", list.supplierI);
        assertEquals(0, AppTestSupport.adapter(rv).getItemCount());

        StockTests.tap(list.findViewById(R.id.add));
        // The add button's Intent is used to build the add screen, whose submit stays disabled
        // until supplier and goods are supplied.
        Intent start = shadowOf(list).getNextStartedActivity();
        MerchantProcurementAddActivity add = Robolectric.buildActivity(MerchantProcurementAddActivity.class, start).setup().get();
        assertFalse(add.findViewById(R.id.add).isEnabled());
        SupplierBean.VendorInfo vendor = new SupplierBean.VendorInfo();
        vendor.vendorPkey = "601";
        vendor.vendorName = "市农产品配送中心";
        StockTests.tap(add.findViewById(R.id.r_merchant));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("vendorInfo", vendor));
        StockTests.tap(add.findViewById(R.id.add1));
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("goodsDetails", goods("302")));
        RecyclerView lines = add.findViewById(R.id.recyclerView);
        View row = AppTestSupport.row(lines, 0);
        ((EditText) row.findViewById(R.id.num)).setText("15");
        ((EditText) row.findViewById(R.id.price)).setText("2.60");
        assertTrue(add.findViewById(R.id.add).isEnabled());
        StockTests.tap(add.findViewById(R.id.add));
        idle();
        assertEquals(2, MerchantStockApi.list("purchases").size());
        JsonObject stored = MerchantStockApi.list("purchases").get(1).getAsJsonObject();
        assertEquals("市农产品配送中心", stored.get("vendorName").getAsString());
        assertEquals("2.60", stored.getAsJsonArray("goodsList").get(0).getAsJsonObject().get("price").getAsString());
        // The loss test reaches 22 by taking 3 from 302, so it starts at 25, and this purchase
        // adds 15: 25 + 15 = 40.
        assertEquals("40", stock(302));

        // The details screen, opened by the new record's pkey, shows its single line with the unit
        // price.
        MerchantProcurementDetailsActivity details = Robolectric.buildActivity(MerchantProcurementDetailsActivity.class,
                new Intent().putExtra("pkey", stored.get("pkey").getAsString())).setup().get();
        idle();
        RecyclerView goods = details.findViewById(R.id.recyclerView);
        assertEquals(1, goods.getAdapter().getItemCount());
        assertEquals("单价：2.60", StockTests.text(AppTestSupport.row(goods, 0), R.id.price));
    }

    @Test
    public void stock_searchedSorted_andARowOpensItsFlow() {
        CommodityInventoryActivity activity = Robolectric.buildActivity(CommodityInventoryActivity.class).setup().get();
        idle();
        View screen = activity.getWindow().getDecorView();
        RecyclerView rv = StockTests.list(screen, R.id.rv);
        // Five goods are listed, and the count header agrees.
        assertEquals(5, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("商品样数 5", StockTests.text(screen, R.id.num));
        // the first tap on sort asks for the least stock first
        StockTests.tap(activity.findViewById(R.id.sort));
        idle();
        assertEquals("库存：0", StockTests.text(AppTestSupport.row(rv, 0), R.id.inventory_num));
        // A search for the apple name narrows the list to one row.
        StockTests.search((EditText) activity.findViewById(R.id.et_find), "苹果");
        idle();
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());

        // Column 0 means the row itself is tapped; the started Intent must target the flow screen
        // and is then used to build it, which shows one +60 movement for that goods.
        AppTestSupport.click(rv, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommodityInventoryFlowActivity.class.getName(), next.getComponent().getClassName());
        CommodityInventoryFlowActivity flow = Robolectric.buildActivity(CommodityInventoryFlowActivity.class, next).setup().get();
        idle();
        RecyclerView records = StockTests.list(flow.getWindow().getDecorView(), R.id.rv);
        assertEquals(1, AppTestSupport.adapter(records).getItemCount());
        assertEquals("+60", StockTests.text(AppTestSupport.row(records, 0), R.id.num));
    }

    @Test
    public void stockTaking_recordsTheDifference_andSetsTheStock() {
        CommodityCheckAddActivity add = Robolectric.buildActivity(CommodityCheckAddActivity.class,
                new Intent().putExtra("goodsDetails", goods("301", "303"))).setup().get();
        idle();
        RecyclerView lines = add.findViewById(R.id.recyclerView);
        View first = AppTestSupport.row(lines, 0);
        // counts start at the stock
        assertEquals("40", StockTests.text(first, R.id.num));
        ((EditText) first.findViewById(R.id.num)).setText("");
        // A blank count disables submit.
        assertFalse(add.findViewById(R.id.add).isEnabled());
        ((EditText) first.findViewById(R.id.num)).setText("35");
        ((EditText) AppTestSupport.row(lines, 1).findViewById(R.id.num)).setText("122");
        // Counting 35 against 40 gives a loss of 5, and 122 against 120 a surplus of 2; both are
        // stored as positive amounts, and each stock is set to the counted figure.
        StockTests.tap(add.findViewById(R.id.add));
        idle();
        assertEquals(1, MerchantStockApi.list("stockChecks").size());
        JsonObject check = MerchantStockApi.list("stockChecks").get(0).getAsJsonObject();
        assertEquals("5", check.get("inventoryLoss").getAsString());
        assertEquals("2", check.get("inventorySurplus").getAsString());
        assertEquals("35", stock(301));
        assertEquals("122", stock(303));

        // The check list then shows this one stock take and its total.
        CommodityCheckActivity list = Robolectric.buildActivity(CommodityCheckActivity.class).setup().get();
        idle();
        RecyclerView rv = StockTests.list(list.getWindow().getDecorView(), R.id.rv);
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("盘点单总数 1", StockTests.text(list.getWindow().getDecorView(), R.id.num));

        // The details show two lines and the surplus of 2; the first line keeps the book stock of
        // 40 at the time of counting, even though stock is now 35, beside the count of 35 and a
        // signed difference of -5.
        AppTestSupport.click(rv, 0, 0);
        CommodityCheckDetailsActivity details = Robolectric.buildActivity(CommodityCheckDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("(2)", StockTests.text(details.getWindow().getDecorView(), R.id.num));
        assertEquals("2", StockTests.text(details.getWindow().getDecorView(), R.id.surplus));
        View line = AppTestSupport.row((RecyclerView) details.findViewById(R.id.recyclerView), 0);
        assertEquals("库存：40", StockTests.text(line, R.id.stock));
        assertEquals("实盘：35", StockTests.text(line, R.id.firm_offer));
        assertEquals("盈亏：-5", StockTests.text(line, R.id.difference));
    }

    @Test
    public void stockLoss_added_thenFilteredByGoodsName() {
        CommodityLossAddActivity add = Robolectric.buildActivity(CommodityLossAddActivity.class,
                new Intent().putExtra("goodsDetails", goods("302"))).setup().get();
        RecyclerView lines = add.findViewById(R.id.recyclerView);
        // Submit starts disabled and enables once quantity and reason are filled.
        assertFalse(add.findViewById(R.id.add).isEnabled());
        View row = AppTestSupport.row(lines, 0);
        ((EditText) row.findViewById(R.id.num)).setText("3");
        ((EditText) row.findViewById(R.id.remarks)).setText("腐烂");
        assertTrue(add.findViewById(R.id.add).isEnabled());
        StockTests.tap(add.findViewById(R.id.add));
        idle();
        // Writing off 3 lowers 302 from 25 to 22, and the reason is stored with the loss.
        assertEquals("22", stock(302));
        JsonObject loss = MerchantStockApi.list("wastages").get(0).getAsJsonObject();
        assertEquals("腐烂", loss.get("reason").getAsString());

        CommodityLossActivity list = Robolectric.buildActivity(CommodityLossActivity.class).setup().get();
        idle();
        RecyclerView rv = StockTests.list(list.getWindow().getDecorView(), R.id.rv);
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        // A filter on the goods name of 302 keeps the one loss, whose details show that name, the
        // quantity and the reason.
        StockTests.tap(list.findViewById(R.id.screen));
        ((EditText) list.findViewById(R.id.commodity_input)).setText("菠菜");
        StockTests.tap(list.findViewById(R.id.ok));
        idle();
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        AppTestSupport.click(rv, 0, 0);
        CommodityLossDetailsActivity details = Robolectric.buildActivity(CommodityLossDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("菠菜", StockTests.text(details.getWindow().getDecorView(), R.id.name));
        assertEquals("3", StockTests.text(details.getWindow().getDecorView(), R.id.num));
        assertEquals("腐烂", StockTests.text(details.getWindow().getDecorView(), R.id.remarks));
        // A name with no losses empties the list.
        StockTests.tap(list.findViewById(R.id.screen));
        ((EditText) list.findViewById(R.id.commodity_input)).setText("土豆");
        StockTests.tap(list.findViewById(R.id.ok));
        idle();
        assertEquals(0, AppTestSupport.adapter(rv).getItemCount());
        // The drawer is opened again first, so the GONE check reflects the close button rather
        // than a drawer that was already shut.
        StockTests.tap(list.findViewById(R.id.screen));
        StockTests.tap(list.findViewById(R.id.close));                       // 关闭 folds the drawer away
        assertEquals(View.GONE, list.findViewById(R.id.relative_screen).getVisibility());
    }
}
