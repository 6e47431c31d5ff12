/*
 * Tests the product testing list, the add form and the details screen against the marketTests
 * rows, which start at three. A commodity is picked through TestingCommodityActivity: it is built
 * from the Intent the form started, a row is clicked, add is pressed, and its result Intent is fed
 * back with receiveResult. That result is how the form learns the commodity. Save stays disabled
 * until merchant, project and commodity are all set, and choosing another merchant clears the
 * commodity again. pickInDialog is shared with SamplingTest.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.TestingAddActivity;
import cn.selletia.heartsafetymerchant.activity.market.TestingCommodityActivity;
import cn.selletia.heartsafetymerchant.activity.market.TestingDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.TestingListActivity;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.MarketApi;
import server.MarketApi2;

/** Product testing (home tile 5): the list and its search, adding a test, a test's details and the sync switch. */
@RunWith(RobolectricTestRunner.class)
public class ProductTestingTest extends AppTestSupport {

    @Test
    public void testsAreSearchedAndAddedFromThePickers() {
        MarketTests.loginManager();
        TestingListActivity list = Robolectric.buildActivity(TestingListActivity.class).setup().get();
        idle();
        XRecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(3, AppTestSupport.adapter(rv).getItemCount());
        // market 1 has the test sync switched off: the sync icon is hidden
        assertEquals(View.INVISIBLE, list.findViewById(R.id.synchronization).getVisibility());

        EditText find = list.findViewById(R.id.et_find);
        find.setText("菠菜");
        // The search runs on the IME search action, not on the text change, so the action is sent
        // after setText. Only one row matches 菠菜.
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());

        TestingAddActivity add = Robolectric.buildActivity(TestingAddActivity.class).setup().get();
        idle();
        add.findViewById(R.id.r_merchant).performClick();
        pickInDialog(0);                                             // 张三蔬菜店
        add.findViewById(R.id.r_project).performClick();
        pickInDialog(0);                                             // 农药残留
        // Merchant and project alone leave save disabled, because the commodity is still missing.
        assertEquals(false, add.findViewById(R.id.save).isEnabled());   // no commodity yet
        add.findViewById(R.id.r_commodity).performClick();
        // The commodity row starts TestingCommodityActivity. Its started Intent is reused to build
        // that screen, so the screen gets the extras the form sent.
        Intent pick = shadowOf(add).getNextStartedActivity();
        TestingCommodityActivity goods = Robolectric.buildActivity(TestingCommodityActivity.class, pick).setup().get();
        idle();
        RecyclerView goodsList = goods.findViewById(R.id.rv);
        MarketTests.click(goodsList, 0, R.id.item);                  // 菠菜, first by letter
        goods.findViewById(R.id.add).performClick();
        // Feeding the picker's result back is what fills the commodity on the form.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        idle();   // ButterKnife takes one click per frame
        assertEquals("菠菜", ((TextView) add.findViewById(R.id.commodity)).getText().toString());
        add.findViewById(R.id.save).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(4, MarketApi.rows("marketTests").size());
        // The new test is appended at index 3, and merchantGoods 302 is the commodity picked. No
        // result is ever chosen on the form, yet 合格 is what it stores.
        JsonObject added = MarketApi.rows("marketTests").get(3).getAsJsonObject();
        assertEquals("302", added.get("merchantGoods").getAsString());
        assertEquals("合格", added.get("resultName").getAsString());
    }

    @Test
    @Config(qualifiers = "h640dp")   // the form runs past a small phone's screen, and has no scroll
    public void theUntouchedFormCannotBeSaved() {
        MarketTests.loginManager();
        TestingListActivity list = Robolectric.buildActivity(TestingListActivity.class).setup().get();
        idle();
        // The add screen is started for result from the list's add button, so its Intent comes
        // from getNextStartedActivityForResult.
        MarketTests.tap(list.findViewById(R.id.add));
        TestingAddActivity add = Robolectric.buildActivity(TestingAddActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        idle();
        // Save on the untouched form is tried through touch. The screen stays open and the store
        // still holds three rows.
        touch(add.findViewById(R.id.save));
        assertFalse(add.isFinishing());
        assertEquals(3, MarketApi.rows("marketTests").size());
    }

    @Test
    public void aTestsDetailsShowItAndDeleteIt() {
        MarketTests.loginManager();
        TestingListActivity list = Robolectric.buildActivity(TestingListActivity.class).setup().get();
        idle();
        // Row 0 of the list is test 9002.
        MarketTests.click(list.findViewById(R.id.rv), 0, 0);         // the newest: 9002
        Intent open = shadowOf(list).getNextStartedActivity();
        TestingDetailsActivity details = Robolectric.buildActivity(TestingDetailsActivity.class, open).setup().get();
        assertEquals("五花肉", ((TextView) details.findViewById(R.id.goodsName)).getText().toString());
        // merchantName shows the merchant name and its stall number, joined by two spaces.
        assertEquals("王记肉铺  A-05", ((TextView) details.findViewById(R.id.merchantName)).getText().toString());
        assertEquals("销毁", ((TextView) details.findViewById(R.id.handleMode)).getText().toString());

        // Deleting asks first, and confirm answers it. Then the screen returns RESULT_OK and 9002
        // can no longer be found in the store.
        details.findViewById(R.id.delete).performClick();
        MarketTests.confirm();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertNull(MarketApi2.find("marketTests", "pkey", "9002"));
    }

    @Test
    public void anotherMerchantDropsTheCommodityPickedForTheFirst() {
        MarketTests.loginManager();
        TestingAddActivity add = Robolectric.buildActivity(TestingAddActivity.class).setup().get();
        idle();
        add.findViewById(R.id.r_merchant).performClick();
        pickInDialog(0);
        add.findViewById(R.id.r_project).performClick();
        pickInDialog(0);
        add.findViewById(R.id.r_commodity).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        TestingCommodityActivity goods = Robolectric.buildActivity(TestingCommodityActivity.class, pick).setup().get();
        idle();
        MarketTests.click((RecyclerView) goods.findViewById(R.id.rv), 0, R.id.item);
        goods.findViewById(R.id.add).performClick();
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        idle();
        // With merchant, project and commodity all chosen, save is enabled.
        assertEquals(true, add.findViewById(R.id.save).isEnabled());

        add.findViewById(R.id.r_merchant).performClick();
        // Choosing merchant 1 instead of 0 empties the commodity field and disables save again.
        pickInDialog(1);
        assertEquals("", ((TextView) add.findViewById(R.id.commodity)).getText().toString());
        assertFalse(add.findViewById(R.id.save).isEnabled());
    }

    /** Picks the row of the list in the picker dialog shown last. */
    static void pickInDialog(int position) {
        // The idle after the click lets the dialog's choice reach the form before the caller taps
        // the next row.
        MarketTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), position, 0);
        idle();
    }
}
