/*
 * Tests merchant 101's stock and partner screens under Robolectric against the MerchantStockApi
 * fixture store; the @Before method logs in as MERCHANT before every test. The tests cover editing
 * goods, removing a goods picture and cropping a new one, the goods picker, the category tree and
 * goods search, and sorting, delisting and deleting goods. They also cover the category editor,
 * the trace ledger with its single and batch entries, suppliers (tabs, add, edit, delete, pick,
 * search) and customers (paged list, search, add, details, delete). Activities are built from the
 * intents earlier screens started, and results travel back through shadow receiveResult. Each test
 * checks the screen as well as the stored JSON.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.CropActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerManagementActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerManagementAddEditActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerManagementDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.EditorTypeActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.GoodsDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.GoodsManageActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.GoodsManageFindActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SelectSupplierActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ShopsManageActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SupplierActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.SupplierAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.TraceActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.TraceAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.TraceBatchAddActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.TraceInfoActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.SupplierFragment;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.MerchantStockApi;

/** Goods and categories, the trace ledger, suppliers and customers of merchant 101. */
@RunWith(RobolectricTestRunner.class)
public class GoodsAndPartnersTest extends AppTestSupport {

    @Before
    public void loginMerchant() {
        // Runs before every test, so each test acts as the merchant.
        login(MERCHANT, "1");
    }

    @Test
    public void goodsEditedFromItsDetails_keepsThePriceTag_andAnEmptyNameIsRefused() {
        // the price tag row shows in market 375 only
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", "375");
        // intenttype false together with goodsid 301 opens existing goods for editing. The picture
        // test passes true and no goodsid for new goods.
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("intenttype", false).putExtra("goodsid", "301")).setup().get();
        idle();
        assertEquals("青菜", StockTests.text(details.getWindow().getDecorView(), R.id.edit_goods_name));
        ((EditText) details.findViewById(R.id.edit_goods_price)).setText("3.80");
        ((EditText) details.findViewById(R.id.et_pricetag)).setText("PT-0301");
        // Saving stores the price exactly as typed, "3.80", stores the price tag as label, and
        // finishes the screen.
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
        // Emptying the name disables add. Tapping it anyway shows 名称不可为空 and leaves the stored
        // name as 青菜.
        assertFalse(again.findViewById(R.id.add).isEnabled());
        StockTests.tap(again.findViewById(R.id.add));
        idle();
        assertEquals("名称不可为空", ShadowToast.getTextOfLatestToast());
        assertEquals("青菜", MerchantStockApi.find("merchantGoods", 301).get("name").getAsString());
    }

    @Test
    public void goodsWhosePictureIsDeleted_areSavedWithoutIt() {
        // Goods 301 is given an icon first, so there is a picture for the delete button to remove.
        MerchantStockApi.find("merchantGoods", 301).addProperty("icon", "http://img.example/301.png");
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class,
                new Intent().putExtra("intenttype", false).putExtra("goodsid", "301")).setup().get();
        idle();
        StockTests.tap(details.findViewById(R.id.img_goods_del));
        StockTests.tap(details.findViewById(R.id.add));
        idle();
        // After the delete and save, the stored icon is the empty string, not a missing field.
        assertEquals("", MerchantStockApi.find("merchantGoods", 301).get("icon").getAsString());
        assertTrue(details.isFinishing());
    }

    @Test
    public void aPickedSupplierSearchedOutOfTheList_cannotBeHandedBack() {
        SelectSupplierActivity select = Robolectric.buildActivity(SelectSupplierActivity.class).setup().get();
        idle();
        RecyclerView rv = StockTests.list(select.getWindow().getDecorView(), R.id.rv);
        // Picking the first row is what enables add.
        AppTestSupport.click(rv, 0, 0);
        assertTrue(select.findViewById(R.id.add).isEnabled());
        // the picked row is not among the results
        StockTests.search((EditText) select.findViewById(R.id.et_find), "绿源果业");
        idle();
        // The search for 绿源果业 leaves one row, and since the earlier pick is not among the results,
        // add turns off.
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        assertFalse(select.findViewById(R.id.add).isEnabled());
    }

    @Test
    public void goodsPicker_listsListedGoods_andHandsBackTheCheckedOnes() {
        // isCheck true plus an empty goodsDetails list opens the goods screen as a picker with
        // nothing preselected.
        ShopsManageActivity picker = Robolectric.buildActivity(ShopsManageActivity.class, new Intent()
                .putExtra("isCheck", true).putExtra("goodsDetails", new ArrayList<GoodsListBean.Data.GoodsDetails>())).setup().get();
        idle();
        RecyclerView rv = StockTests.list(picker.getWindow().getDecorView(), R.id.xrv_goods);
        // 胡萝卜 is not listed (UNEB), 草鱼 is another merchant's
        assertEquals(4, AppTestSupport.adapter(rv).getItemCount());
        // Checking row 2 sets the counter to (已选1), and add returns RESULT_OK with a one-item
        // goodsDetails list holding goods 303.
        AppTestSupport.click(rv, 2, 0);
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
        // type 1 opens a new trace entry; the ledger test shows type 2 going to an existing entry.
        TraceAddActivity add = Robolectric.buildActivity(TraceAddActivity.class, new Intent().putExtra("type", 1)).setup().get();
        idle();
        View screen = add.getWindow().getDecorView();
        // the last entry's supplier and the first unit are filled in
        assertEquals("城东蔬菜批发部", StockTests.text(screen, R.id.tv_select_supplier));
        assertEquals("斤", StockTests.text(screen, R.id.tv_unit));

        StockTests.tap(add.findViewById(R.id.relative_select_name));
        // Tapping the name row starts TraceInfoActivity; the test builds it from that intent and
        // passes its result back to the entry screen through receiveResult.
        Intent pick = shadowOf(add).getNextStartedActivity();
        TraceInfoActivity info = Robolectric.buildActivity(TraceInfoActivity.class, pick).setup().get();
        idle();
        RecyclerView goods = info.findViewById(R.id.rv_goods);
        // The goods chooser offers five goods, and its row 2, 土豆, becomes the entry's name.
        assertEquals(5, goods.getAdapter().getItemCount());
        AppTestSupport.click(goods, 2, 0);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(info).getResultIntent());
        assertEquals("土豆", StockTests.text(screen, R.id.tv_select_name));

        // Without a quantity the save is refused with 请输入进货数量, and traceBooks keeps only its
        // single fixture entry.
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
        // An empty form is refused with 请输入供应商名称 and nothing is stored.
        StockTests.tap(add.findViewById(R.id.btn_enqure));
        idle();
        assertEquals("请输入供应商名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_supplier)).setText("新鲜蔬菜合作社");
        ((EditText) add.findViewById(R.id.edit_name)).setText("吴强");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900000031");
        StockTests.tap(add.findViewById(R.id.btn_enqure));
        idle();
        // The store grows from 4 vendors to 5. The new one is appended at index 4 with type CNPF
        // and merchant 101.
        assertEquals(5, MerchantStockApi.list("vendors").size());
        JsonObject stored = MerchantStockApi.list("vendors").get(4).getAsJsonObject();
        assertEquals("CNPF", stored.get("type").getAsString());
        assertEquals(101, stored.get("merchant").getAsInt());

        SelectSupplierActivity select = Robolectric.buildActivity(SelectSupplierActivity.class).setup().get();
        idle();
        RecyclerView rv = StockTests.list(select.getWindow().getDecorView(), R.id.rv);
        // own two, the new one, and market 1's (not market 2's)
        assertEquals(4, AppTestSupport.adapter(rv).getItemCount());
        // The search 合作社 matches only the new supplier. add stays disabled until that row is
        // clicked, and the result extra vendorInfo then carries its name.
        StockTests.search((EditText) select.findViewById(R.id.et_find), "合作社");
        idle();
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        assertFalse(select.findViewById(R.id.add).isEnabled());
        AppTestSupport.click(rv, 0, 0);
        StockTests.tap(select.findViewById(R.id.add));
        SupplierBean.VendorInfo picked = (SupplierBean.VendorInfo) shadowOf(select).getResultIntent().getSerializableExtra("vendorInfo");
        assertEquals("新鲜蔬菜合作社", picked.vendorName);
    }

    @Test
    public void customers_searchedPagedAndAdded() {
        // Adds nine customers of merchant 101, keyed "770" to "778", for 12 in all. The first page
        // shows 10, the header counts 12, and one loadMore brings the list to 12.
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
        assertEquals(10, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("客户总数 12", StockTests.text(screen, R.id.num));
        AppTestSupport.loadMore(rv);
        idle();
        assertEquals(12, AppTestSupport.adapter(rv).getItemCount());

        // 餐馆 matches one customer, and a name that matches none empties the list.
        StockTests.search((EditText) list.findViewById(R.id.et_find), "餐馆");
        idle();
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        StockTests.search((EditText) list.findViewById(R.id.et_find), "无此客户");
        idle();
        assertEquals(0, AppTestSupport.adapter(rv).getItemCount());

        StockTests.tap(list.findViewById(R.id.add));
        Intent next = shadowOf(list).getNextStartedActivity();
        CustomerManagementAddEditActivity add = Robolectric.buildActivity(CustomerManagementAddEditActivity.class, next).setup().get();
        ((EditText) add.findViewById(R.id.name)).setText("东方酒楼");
        // With only the name filled, add is disabled. Once header, tax number and phone are also
        // filled, the tap stores the customer and returns RESULT_OK.
        assertFalse(add.findViewById(R.id.add).isEnabled());
        ((EditText) add.findViewById(R.id.header)).setText("东方酒楼有限公司");
        ((EditText) add.findViewById(R.id.tax)).setText("91330100MA2H000001");
        ((EditText) add.findViewById(R.id.phone)).setText("13700000088");
        StockTests.tap(add.findViewById(R.id.add));
        idle();
        // The new customer is appended at index 12, after the twelve already stored.
        JsonObject stored = MerchantStockApi.list("customers").get(12).getAsJsonObject();
        assertEquals("东方酒楼", stored.get("name").getAsString());
        assertEquals("13700000088", stored.get("mobile").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void goodsTree_filtersTheGoodsByCategory_andTheSearchFindsByName() {
        ShopsManageActivity shop = Robolectric.buildActivity(ShopsManageActivity.class).setup().get();
        idle();
        View screen = shop.getWindow().getDecorView();
        RecyclerView tree = shop.findViewById(R.id.rv_rank);
        RecyclerView goods = StockTests.list(screen, R.id.xrv_goods);
        // 全部, 蔬菜, 水果; listed or not, all five goods of the merchant
        assertEquals(3, tree.getAdapter().getItemCount());
        assertEquals("水果", StockTests.text(AppTestSupport.row(tree, 2), R.id.tv_rank));
        assertEquals(5, AppTestSupport.adapter(goods).getItemCount());
        AppTestSupport.click(tree, 2, 0);
        idle();
        assertEquals(1, AppTestSupport.adapter(goods).getItemCount());

        // Tapping the search field starts GoodsManageFindActivity instead of searching in place.
        StockTests.tap(shop.findViewById(R.id.et_find));
        Intent next = shadowOf(shop).getNextStartedActivity();
        GoodsManageFindActivity find = Robolectric.buildActivity(GoodsManageFindActivity.class, next).setup().get();
        RecyclerView found = StockTests.list(find.getWindow().getDecorView(), R.id.rv);
        StockTests.search((EditText) find.findViewById(R.id.et_find), "菜");
        idle();
        // 菜 matches two goods, and the header reads 共2个搜索结果. Result row 1 opens goods 302. 西瓜
        // matches none, and the header is hidden.
        assertEquals(2, AppTestSupport.adapter(found).getItemCount());
        assertEquals("共2个搜索结果", StockTests.text(find.getWindow().getDecorView(), R.id.num));
        AppTestSupport.click(found, 1, 0);
        assertEquals("302", shadowOf(find).getNextStartedActivity().getStringExtra("goodsid"));
        StockTests.search((EditText) find.findViewById(R.id.et_find), "西瓜");
        idle();
        assertEquals(0, AppTestSupport.adapter(found).getItemCount());
        assertEquals(View.GONE, find.findViewById(R.id.num).getVisibility());
    }

    @Test
    public void goodsManage_savesTheSortNumbers_delistsOne_andDeletesTheChecked() {
        ShopsManageActivity shop = Robolectric.buildActivity(ShopsManageActivity.class).setup().get();
        // rightbutton on the goods screen opens GoodsManageActivity.
        StockTests.tap(shop.findViewById(R.id.rightbutton));
        GoodsManageActivity manage = Robolectric.buildActivity(GoodsManageActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView rv = StockTests.list(manage.getWindow().getDecorView(), R.id.xrv_goods);
        assertEquals(5, AppTestSupport.adapter(rv).getItemCount());
        // rightbutton is tapped once before the sort number is typed and once after; only after
        // the second tap is the number stored.
        StockTests.tap(manage.findViewById(R.id.rightbutton));
        ((EditText) AppTestSupport.row(rv, 2).findViewById(R.id.edit)).setText("9");
        StockTests.tap(manage.findViewById(R.id.rightbutton));
        idle();
        assertEquals(9, MerchantStockApi.find("merchantGoods", 303).get("sortNumber").getAsInt());
        // 土豆 now comes last
        assertEquals("土豆1斤", StockTests.text(AppTestSupport.row(rv, 4), R.id.tv_goods_name));

        // The status switch in row 0 delists goods 301, and its stored status becomes UNEB.
        AppTestSupport.click(rv, 0, R.id.sb_status);
        idle();
        assertEquals("UNEB", MerchantStockApi.find("merchantGoods", 301).get("status").getAsString());

        // Delete with nothing checked only shows 您没有做任何操作. After row 1 is checked and the delete
        // confirmed, goods 302 is removed and the list drops to 4 rows.
        StockTests.tap(manage.findViewById(R.id.tv_delete));
        assertEquals("您没有做任何操作", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(rv, 1, R.id.img_select_goods);
        StockTests.tap(manage.findViewById(R.id.tv_delete));
        StockTests.confirm();
        idle();
        assertNull(MerchantStockApi.find("merchantGoods", 302));
        assertEquals(4, AppTestSupport.adapter(rv).getItemCount());
    }

    @Test
    public void categoriesEditor_opensAClosedCategory_butKeepsOneWithGoodsOpen() {
        ShopsManageActivity shop = Robolectric.buildActivity(ShopsManageActivity.class).setup().get();
        // tv_editor_type opens the category editor on the two top-level categories.
        StockTests.tap(shop.findViewById(R.id.tv_editor_type));
        EditorTypeActivity editor = Robolectric.buildActivity(EditorTypeActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView rv = editor.findViewById(R.id.rv_type);
        // 蔬菜 and 水果, folded
        assertEquals(2, rv.getAdapter().getItemCount());
        ((CompoundButton) AppTestSupport.row(rv, 0).findViewById(R.id.sb_status)).setChecked(false);
        assertEquals("当前分类下存在商品，无法关闭", ShadowToast.getTextOfLatestToast());
        // Clicking 水果 unfolds it to four rows. Row 3, 进口水果, is switched on, and saving stores SHOW
        // for categories 22 and 1 and finishes the editor.
        AppTestSupport.click(rv, 1, 0);
        assertEquals(4, rv.getAdapter().getItemCount());
        assertEquals("进口水果", StockTests.text(AppTestSupport.row(rv, 3), R.id.tv_type_name));
        ((CompoundButton) AppTestSupport.row(rv, 3).findViewById(R.id.sb_status)).setChecked(true);
        StockTests.tap(editor.findViewById(R.id.rightbutton));
        idle();
        assertEquals("SHOW", MerchantStockApi.find("merchantCategories", 22).get("status").getAsString());
        assertEquals("SHOW", MerchantStockApi.find("merchantCategories", 1).get("status").getAsString());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aPictureForNewGoods_isCroppedSquare_andItsPathHandedBack() throws Exception {
        // The camera permission is granted, and an activity is registered for image
        // ACTION_GET_CONTENT so the album intent resolves in the shadow package manager.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent album = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(album, gallery);
        GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("intenttype", true)).setup().get();
        idle();
        StockTests.tap(details.findViewById(R.id.img_goods));
        ShadowActivity.IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
        // A 200 x 100 PNG is written to the cache and handed back as the picked photo's file Uri.
        // The details screen then starts CropActivity with request code 9999.
        File photo = new File(details.getCacheDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(9999, crop.requestCode);

        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // Confirming the crop returns RESULT_OK with a file path in the data extra. The 200 x 100
        // picture comes back as 100 x 100, the side of its shorter edge.
        StockTests.tap(cropper.findViewById(R.id.crop_ok));
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("data"));
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(cropper.isFinishing());
    }

    @Test
    public void traceLedger_listsTheEntries_andABatchOfPhotosBecomesEntries() throws Exception {
        TraceActivity ledger = Robolectric.buildActivity(TraceActivity.class).setup().get();
        idle();
        RecyclerView rv = ledger.findViewById(R.id.rv_trace);
        // The ledger lists its one fixture entry with the supplier shown. Clicking the row starts
        // editing with type 2.
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("城东蔬菜批发部", StockTests.text(AppTestSupport.row(rv, 0), R.id.item_goods_supplier));
        AppTestSupport.click(rv, 0, R.id.relative);
        Intent edit = shadowOf(ledger).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("type", 0));

        StockTests.tap(ledger.findViewById(R.id.btn_batch));
        // Camera and storage permissions are granted before the batch screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TraceBatchAddActivity batch = Robolectric.buildActivity(TraceBatchAddActivity.class, shadowOf(ledger).getNextStartedActivity()).setup().get();
        // Confirming with no photos is refused with 请选择图片.
        StockTests.tap(batch.findViewById(R.id.btn_ok));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        RecyclerView photos = batch.findViewById(R.id.rv_photo);
        // Clicking the first row's fiv view starts the picker for a result. The test answers with
        // two 64 x 48 JPEGs in one ClipData, the first creating it and the second added as an
        // item.
        AppTestSupport.click(photos, 0, R.id.fiv);
        ShadowActivity.IntentForResult pick = shadowOf(batch).getNextStartedActivityForResult();
        ClipData picked = null;
        for (String name : new String[]{"a.jpg", "b.jpg"}) {
            File photo = new File(batch.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            if (picked == null) {
                picked = ClipData.newRawUri("photos", Uri.fromFile(photo));
            } else {
                picked.addItem(new ClipData.Item(Uri.fromFile(photo)));
            }
        }
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(batch).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // With the two photos picked, the photo list holds three items.
        assertEquals(3, photos.getAdapter().getItemCount());
        StockTests.tap(batch.findViewById(R.id.btn_ok));
        idle();
        // Confirming turns the two photos into two new ledger entries, 1 becoming 3. The newest
        // entry has exsistGoods false.
        assertEquals(3, MerchantStockApi.list("traceBooks").size());
        assertFalse(MerchantStockApi.list("traceBooks").get(2).getAsJsonObject().get("exsistGoods").getAsBoolean());
        assertTrue(batch.isFinishing());
    }

    @Test
    public void suppliers_ownAndPlatformTabs_oneEditedAndOneDeleted_butNotOneAReservationAwaits() {
        SupplierActivity activity = Robolectric.buildActivity(SupplierActivity.class).setup().get();
        idle();
        // The own tab is the SupplierFragment whose param1 is "1"; the platform tab is "2".
        RecyclerView own = supplierList(activity, "1");
        assertEquals(2, AppTestSupport.adapter(own).getItemCount());
        // the platform's tab loads when it is first shown: market 1's one
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        assertEquals(1, AppTestSupport.adapter(supplierList(activity, "2")).getItemCount());

        // Own row 1 is vendor 502, 绿源果业. Renaming it stores the new name and finishes the editor.
        AppTestSupport.click(own, 1, R.id.relative);
        SupplierAddActivity edit = Robolectric.buildActivity(SupplierAddActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("绿源果业", StockTests.text(edit.getWindow().getDecorView(), R.id.edit_supplier));
        ((EditText) edit.findViewById(R.id.edit_supplier)).setText("绿源果业合作社");
        StockTests.tap(edit.findViewById(R.id.btn_enqure));
        idle();
        assertEquals("绿源果业合作社", MerchantStockApi.find("vendors", 502).get("name").getAsString());
        assertTrue(edit.isFinishing());

        // 501 is awaited by reservation 801, so it stays
        SupplierAddActivity refused = deleteSupplier(activity, own, 0);
        assertNotNull(MerchantStockApi.find("vendors", 501));
        assertFalse(refused.isFinishing());
        // The same steps on row 1, vendor 502, succeed: the editor finishes and the vendor is
        // removed from the store.
        assertTrue(deleteSupplier(activity, own, 1).isFinishing());
        assertNull(MerchantStockApi.find("vendors", 502));
    }

    @Test
    public void aSupplierWithoutATypeIsListed() {
        // The vendor is built with no type property, and it still shows as the third own row.
        JsonObject vendor = new JsonObject();
        vendor.addProperty("pkey", 503);
        vendor.addProperty("source", "MERCHANT");
        vendor.addProperty("merchant", 101);
        vendor.addProperty("name", "老李干货");
        vendor.addProperty("enable", true);
        MerchantStockApi.list("vendors").add(vendor);
        SupplierActivity activity = Robolectric.buildActivity(SupplierActivity.class).setup().get();
        idle();
        RecyclerView own = supplierList(activity, "1");
        assertEquals(3, AppTestSupport.adapter(own).getItemCount());
        assertEquals("老李干货", StockTests.text(AppTestSupport.row(own, 2), R.id.item_goods_name));
    }

    /**
     * Opens the given own row in the supplier editor, deletes it, confirms and idles. It returns
     * the editor so the caller can read success from isFinishing.
     */
    private static SupplierAddActivity deleteSupplier(SupplierActivity activity, RecyclerView own, int row) {
        AppTestSupport.click(own, row, R.id.relative);
        SupplierAddActivity edit = Robolectric.buildActivity(SupplierAddActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        StockTests.tap(edit.findViewById(R.id.del));
        StockTests.confirm();
        idle();
        return edit;
    }

    /**
     * Finds the SupplierFragment whose param1 argument equals type and returns its rv_trace list.
     * The fragment's view must already exist, which for "2" means the tab has been shown. When no
     * fragment matches, it throws AssertionError so the test fails with the type named.
     */
    private static RecyclerView supplierList(SupplierActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SupplierFragment && type.equals(f.getArguments().getString("param1"))) {
                return f.getView().findViewById(R.id.rv_trace);
            }
        }
        throw new AssertionError("no SupplierFragment " + type);
    }

    @Test
    public void aCustomerWithoutASexIsShownAndOpenedForEditing() {
        // Customer 702 loses its sex field and gains a remark. List row 1 opens it, and the remark
        // shows both in its details and in the edit screen's content field.
        MerchantStockApi.find("customers", "702").remove("sex");
        MerchantStockApi.find("customers", "702").addProperty("remark", "每周二送货");
        CustomerManagementActivity list = Robolectric.buildActivity(CustomerManagementActivity.class).setup().get();
        idle();
        AppTestSupport.click(StockTests.list(list.getWindow().getDecorView(), R.id.rv), 1, 0);
        CustomerManagementDetailsActivity details = Robolectric.buildActivity(CustomerManagementDetailsActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("每周二送货", StockTests.text(details.getWindow().getDecorView(), R.id.remarks));
        StockTests.tap(details.findViewById(R.id.add));
        CustomerManagementAddEditActivity edit = Robolectric.buildActivity(CustomerManagementAddEditActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        assertEquals("每周二送货", ((EditText) edit.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void customerDeletedFromItsDetails_andTheListReloaded() {
        CustomerManagementActivity list = Robolectric.buildActivity(CustomerManagementActivity.class).setup().get();
        idle();
        RecyclerView rv = StockTests.list(list.getWindow().getDecorView(), R.id.rv);
        AppTestSupport.click(rv, 1, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        CustomerManagementDetailsActivity details = Robolectric.buildActivity(CustomerManagementDetailsActivity.class, open).setup().get();
        idle();
        // List row 1 is 好邻居餐馆, customer 702. Deleting it from the details removes it from the
        // store.
        assertEquals("好邻居餐馆", StockTests.text(details.getWindow().getDecorView(), R.id.name));
        StockTests.tap(details.findViewById(R.id.del));
        StockTests.confirm();
        idle();
        assertNull(MerchantStockApi.find("customers", "702"));
        // The details' result is passed back to the list, which reloads and shows 2 customers
        // instead of 3.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle();
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
    }
}
