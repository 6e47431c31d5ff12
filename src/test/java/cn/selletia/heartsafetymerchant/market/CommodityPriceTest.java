/*
 * Exercises the commodity price screens against the goodsPrices and goodsPriceSyncRecords
 * collections in MarketApi2. The add/edit screen is used three ways: with type "1" to add, with
 * the intent the list started to edit, and with that same intent again to delete through the right
 * title button and a confirmation. The sync tests check that a sync marks prices synced and writes
 * records, split by day on the record screen. They also check that the row and screen-level sync
 * switches agree with each other and persist into a newly built screen.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.CommodityPriceAddEditActivity;
import cn.selletia.heartsafetymerchant.activity.market.CommodityPriceListActivity;
import cn.selletia.heartsafetymerchant.activity.market.CommodityPriceRecordActivity;
import cn.selletia.heartsafetymerchant.activity.market.SyncCommodityPriceActivity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi2;

/** Commodity prices (home tile 6): add, edit, delete, and the sync with its history. */
@RunWith(RobolectricTestRunner.class)
public class CommodityPriceTest extends AppTestSupport {

    @Test
    public void pricesAreAddedEditedAndDeleted() {
        MarketTests.loginManager();
        CommodityPriceAddEditActivity add = Robolectric.buildActivity(CommodityPriceAddEditActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ((EditText) add.findViewById(R.id.name)).setText("黄瓜");
        ((EditText) add.findViewById(R.id.min_price)).setText("3");
        ((EditText) add.findViewById(R.id.max_price)).setText("2");   // below the lowest: refused
        // A maximum of 2 is below the minimum of 3, so nothing with that name is stored. A maximum
        // of 4 is then accepted and the screen sets RESULT_OK.
        add.findViewById(R.id.add).performClick();
        idle();
        assertNull(MarketApi2.find("goodsPrices", "goodsName", "黄瓜"));
        ((EditText) add.findViewById(R.id.max_price)).setText("4");
        add.findViewById(R.id.add).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("4", MarketApi2.find("goodsPrices", "goodsName", "黄瓜").get("maxPrice").getAsString());

        CommodityPriceListActivity list = Robolectric.buildActivity(CommodityPriceListActivity.class).setup().get();
        idle();
        XRecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(4, AppTestSupport.adapter(rv).getItemCount());
        MarketTests.click(rv, 0, 0);                                   // 猪肉
        // The intent is kept so that both the edit and the delete build a new screen for price
        // 8101 from it.
        Intent open = shadowOf(list).getNextStartedActivity();
        CommodityPriceAddEditActivity edit = Robolectric.buildActivity(CommodityPriceAddEditActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.max_price)).setText("19");
        edit.findViewById(R.id.add).performClick();
        idle();
        // The edit writes the new maximum to the record found by its pkey 8101.
        assertEquals("19", MarketApi2.find("goodsPrices", "pkey", 8101).get("maxPrice").getAsString());

        edit = Robolectric.buildActivity(CommodityPriceAddEditActivity.class, open).setup().get();
        // The right title button deletes after MarketTests.confirm, after which the store no
        // longer has 8101.
        edit.findViewById(R.id.rightbutton).performClick();
        MarketTests.confirm();
        idle();
        assertNull(MarketApi2.find("goodsPrices", "pkey", 8101));
    }

    @Test
    public void aSyncSendsTheSwitchedOnPricesAndRecordsThem() {
        MarketTests.loginManager();
        CommodityPriceListActivity list = Robolectric.buildActivity(CommodityPriceListActivity.class).setup().get();
        idle();
        list.findViewById(R.id.synchronization).performClick();      // some wait: asks to sync
        MarketTests.confirm();
        idle();
        // The sync marks price 8102 as synced, and a sync record for the cabbage entry exists
        // afterwards.
        assertTrue(MarketApi2.find("goodsPrices", "pkey", 8102).get("synced").getAsBoolean());
        assertNotNull(MarketApi2.find("goodsPriceSyncRecords", "goodsName", "大白菜"));

        CommodityPriceRecordActivity records = Robolectric.buildActivity(CommodityPriceRecordActivity.class).setup().get();
        idle();
        assertEquals(2, AppTestSupport.adapter(records.findViewById(R.id.rv)).getItemCount());   // 大白菜 and 鸡蛋 today
        // The record screen opens on the current day; tv_before moves it one day back.
        records.findViewById(R.id.tv_before).performClick();
        idle();
        assertEquals(1, AppTestSupport.adapter(records.findViewById(R.id.rv)).getItemCount());   // 猪肉 yesterday
    }

    @Test
    public void aFoundCommoditysSyncIsSwitched_thenAllAtOnce() {
        MarketTests.loginManager();
        SyncCommodityPriceActivity sync = Robolectric.buildActivity(SyncCommodityPriceActivity.class).setup().get();
        idle();
        XRecyclerView rv = sync.findViewById(R.id.rv);
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());        // the commodities priced now
        EditText find = sync.findViewById(R.id.et_find);
        find.setText("白菜");
        find.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // The search matches part of a name, so the list narrows to the one matching commodity.
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        row(rv, "大白菜").findViewById(R.id.sb).performClick();          // was on, with the market's goods switch
        idle();
        assertFalse(((CompoundButton) row(rv, "大白菜").findViewById(R.id.sb)).isChecked());
        // Turning one row off also turns off the screen-level sb switch, the one found on the
        // activity rather than inside a row.
        assertFalse(((CompoundButton) sync.findViewById(R.id.sb)).isChecked());

        // Turning the screen-level switch on is stored, because a newly built sync screen shows it
        // checked.
        sync.findViewById(R.id.sb).performClick();                        // all on
        idle();
        SyncCommodityPriceActivity again = Robolectric.buildActivity(SyncCommodityPriceActivity.class).setup().get();
        idle();
        assertTrue(((CompoundButton) again.findViewById(R.id.sb)).isChecked());
    }

    /** The shown row of the list whose commodity is that one. */
    private static View row(RecyclerView rv, String goodsName) {
        // The RecyclerView has no child rows until it is measured and laid out, so it gets a fixed
        // 480 by 1600 box first. Rows beyond that box are not found.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.goodsName);
            // Children without a goodsName view are skipped; contentEquals compares the name
            // directly with the view's CharSequence.
            if (name != null && goodsName.contentEquals(name.getText())) {
                return rv.getChildAt(i);
            }
        }
        // An AssertionError makes a missing row show up as a test failure in the caller.
        throw new AssertionError("no row " + goodsName);
    }
}
