package cn.selletia.heartsafetymerchant.merchant;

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
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerManagementActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerManagementAddEditActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.GoodsDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SelectSupplierActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ShopsManageActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SupplierAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.TraceAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.TraceInfoActivity;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.model.merchant.SupplierBean;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.MerchantStockApi;

/** Issue 13: goods and categories, the trace ledger, suppliers and customers of merchant 101. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAndPartnersTest extends AppTestSupport {

    @Before
    public void loginMerchant() {
        login(MERCHANT, "1");
    }

    @Test
    public void goodsEditedFromItsDetails_keepsThePriceTag_andAnEmptyNameIsRefused() {
        // the price tag row shows in market 375 only
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", "375");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("intenttype", false).putExtra("goodsid", "301")).setup().get();
        idle();
        assertEquals("青菜", StockTests.text(details.getWindow().getDecorView(), R.id.edit_goods_name));
        ((EditText) details.findViewById(R.id.edit_goods_price)).setText("3.80");
        ((EditText) details.findViewById(R.id.et_pricetag)).setText("PT-0301");
        StockTests.tap(details.findViewById(R.id.add));
        idle();
        JsonObject goods = MerchantStockApi.find("merchantGoods", 301);
        assertEquals("3.80", goods.get("price").getAsString());
        assertEquals("PT-0301", goods.get("label").getAsString());
        assertTrue(details.isFinishing());

        GoodsDetailsActivity again = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("intenttype", false).putExtra("goodsid", "301")).setup().get();
        idle();
        ((EditText) again.findViewById(R.id.edit_goods_name)).setText("");
        assertFalse(again.findViewById(R.id.add).isEnabled());
        StockTests.tap(again.findViewById(R.id.add));
        idle();
        assertEquals("名称不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals("青菜", MerchantStockApi.find("merchantGoods", 301).get("name").getAsString());
    }

    @Test
    public void goodsPicker_listsListedGoods_andHandsBackTheCheckedOnes() {
        ShopsManageActivity picker = Robolectric.buildActivity(ShopsManageActivity.class, new Intent()
                .putExtra("isCheck", true).putExtra("goodsDetails", new ArrayList<GoodsListBean.Data.GoodsDetails>())).setup().get();
        idle();
        RecyclerView rv = StockTests.list(picker.getWindow().getDecorView(), R.id.xrv_goods);
        // 胡萝卜 is not listed (UNEB), 草鱼 is another merchant's
        assertEquals(4, StockTests.adapter(rv).getItemCount());
        StockTests.click(rv, 2, 0);
        assertEquals("(已选1)", StockTests.text(picker.getWindow().getDecorView(), R.id.add_t2));
        StockTests.tap(picker.findViewById(R.id.add));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<GoodsListBean.Data.GoodsDetails> picked = (ArrayList<GoodsListBean.Data.GoodsDetails>)
                shadowOf(picker).getResultIntent().getSerializableExtra("goodsDetails");
        assertEquals(1, picked.size());
        assertEquals("303", picked.get(0).pkey);
    }

    @Test
    public void traceEntry_withPickedGoodsAndTheLastSupplier_andAMissingQuantityRefused() {
        TraceAddActivity add = Robolectric.buildActivity(TraceAddActivity.class, new Intent().putExtra("type", 1)).setup().get();
        idle();
        View screen = add.getWindow().getDecorView();
        // the last entry's supplier and the first unit are filled in
        assertEquals("城东蔬菜批发部", StockTests.text(screen, R.id.tv_select_supplier));
        assertEquals("斤", StockTests.text(screen, R.id.tv_unit));

        StockTests.tap(add.findViewById(R.id.relative_select_name));
        Intent pick = shadowOf(add).getNextStartedActivity();
        TraceInfoActivity info = Robolectric.buildActivity(TraceInfoActivity.class, pick).setup().get();
        idle();
        RecyclerView goods = info.findViewById(R.id.rv_goods);
        assertEquals(5, goods.getAdapter().getItemCount());
        StockTests.click(goods, 2, 0);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("土豆", StockTests.text(screen, R.id.tv_select_name));

        StockTests.tap(add.findViewById(R.id.btn_trace_enqure));
        idle();
        assertEquals("请输入进货数量", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MerchantStockApi.list("traceBooks").size());

        ((EditText) add.findViewById(R.id.edit_unit_number)).setText("30");
        StockTests.tap(add.findViewById(R.id.btn_trace_enqure));
        idle();
        assertEquals(2, MerchantStockApi.list("traceBooks").size());
        JsonObject entry = MerchantStockApi.list("traceBooks").get(1).getAsJsonObject();
        assertEquals("土豆", entry.get("goodsName").getAsString());
        assertEquals("城东蔬菜批发部", entry.get("vendorName").getAsString());
        assertEquals("30", entry.get("qty").getAsString());
        // "新增成功", with a choice to finish or add another
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void supplierAdded_thenFoundByNameAndPicked_andAnEmptyNameRefused() {
        SupplierAddActivity add = Robolectric.buildActivity(SupplierAddActivity.class, new Intent().putExtra("type", 1)).setup().get();
        StockTests.tap(add.findViewById(R.id.btn_enqure));
        idle();
        assertEquals("请输入供应商名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_supplier)).setText("新鲜蔬菜合作社");
        ((EditText) add.findViewById(R.id.edit_name)).setText("吴强");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900000031");
        StockTests.tap(add.findViewById(R.id.btn_enqure));
        idle();
        assertEquals(5, MerchantStockApi.list("vendors").size());
        JsonObject stored = MerchantStockApi.list("vendors").get(4).getAsJsonObject();
        assertEquals("CNPF", stored.get("type").getAsString());
        assertEquals(101, stored.get("merchant").getAsInt());

        SelectSupplierActivity select = Robolectric.buildActivity(SelectSupplierActivity.class).setup().get();
        idle();
        RecyclerView rv = StockTests.list(select.getWindow().getDecorView(), R.id.rv);
        // own two, the new one, and market 1's (not market 2's)
        assertEquals(4, StockTests.adapter(rv).getItemCount());
        StockTests.search((EditText) select.findViewById(R.id.et_find), "合作社");
        idle();
        assertEquals(1, StockTests.adapter(rv).getItemCount());
        assertFalse(select.findViewById(R.id.add).isEnabled());
        StockTests.click(rv, 0, 0);
        StockTests.tap(select.findViewById(R.id.add));
        SupplierBean.VendorInfo picked = (SupplierBean.VendorInfo) shadowOf(select).getResultIntent().getSerializableExtra("vendorInfo");
        assertEquals("新鲜蔬菜合作社", picked.vendorName);
    }

    @Test
    public void customers_searchedPagedAndAdded() {
        for (int i = 0; i < 9; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("pkey", "77" + i);
            c.addProperty("merchant", 101);
            c.addProperty("name", "批发客户" + i);
            c.addProperty("mobile", "1370000010" + i);
            MerchantStockApi.list("customers").add(c);
        }
        CustomerManagementActivity list = Robolectric.buildActivity(CustomerManagementActivity.class).setup().get();
        idle();
        View screen = list.getWindow().getDecorView();
        RecyclerView rv = StockTests.list(screen, R.id.rv);
        assertEquals(10, StockTests.adapter(rv).getItemCount());
        assertEquals("客户总数 12", StockTests.text(screen, R.id.num));
        StockTests.loadMore(rv);
        idle();
        assertEquals(12, StockTests.adapter(rv).getItemCount());

        StockTests.search((EditText) list.findViewById(R.id.et_find), "餐馆");
        idle();
        assertEquals(1, StockTests.adapter(rv).getItemCount());
        StockTests.search((EditText) list.findViewById(R.id.et_find), "无此客户");
        idle();
        assertEquals(0, StockTests.adapter(rv).getItemCount());

        StockTests.tap(list.findViewById(R.id.add));
        Intent next = shadowOf(list).getNextStartedActivity();
        CustomerManagementAddEditActivity add = Robolectric.buildActivity(CustomerManagementAddEditActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.name)).setText("东方酒楼");
        assertFalse(add.findViewById(R.id.add).isEnabled());
        ((EditText) add.findViewById(R.id.header)).setText("东方酒楼有限公司");
        ((EditText) add.findViewById(R.id.tax)).setText("91330100MA2H000001");
        ((EditText) add.findViewById(R.id.phone)).setText("13700000088");
        StockTests.tap(add.findViewById(R.id.add));
        idle();
        JsonObject stored = MerchantStockApi.list("customers").get(12).getAsJsonObject();
        assertEquals("东方酒楼", stored.get("name").getAsString());
        assertEquals("13700000088", stored.get("mobile").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }
}
