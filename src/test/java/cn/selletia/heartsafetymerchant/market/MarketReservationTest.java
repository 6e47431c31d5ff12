/*
 * Drives the market manager's reservation screen under Robolectric against the MarketApi2 fixture
 * rows. The first test reads the recent tab (2 rows) and then the all tab (3 rows), which fills
 * only after the pager moves to it. It then applies the drawer's first status choice, which
 * narrows both tabs and the count in the recent tab's title. Last, it checks the extras that
 * tapping a row puts on the details intent. The second test adds a goods line with a large numeric
 * id to reservation 4002 before the activity is built, and checks that the list still loads.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.ReservationActivity;
import cn.selletia.heartsafetymerchant.activity.market.ReservationDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.market.ReservationAdapter;
import cn.selletia.heartsafetymerchant.fragment.market.ReservationFragment;
import cn.selletia.heartsafetymerchant.widget.SingleChooseView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi2;

/** Entry reservations as the market sees them: recent and all, the status filter, a row's details. */
@RunWith(RobolectricTestRunner.class)
public class MarketReservationTest extends AppTestSupport {

    @Test
    public void recentAndAllTabs_filteredByStatus_aRowOpensItsDetails() {
        // Logging in must come first: the activity is built, and its lists loaded, as the manager.
        MarketTests.loginManager();
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        idle();
        // Index 0 selects the recent tab's ReservationFragment; the count is read only after
        // idle().
        RecyclerView recent = MarketTests.list(activity, ReservationFragment.class, 0);
        assertEquals(2, AppTestSupport.adapter(recent).getItemCount());
        // The first page title carries the recent tab's row count, so it reads 2 here and 1 once
        // the filter is applied.
        assertEquals("最近预约 2", activity.adapter.getPageTitle(0).toString());
        // the second tab loads when it is shown
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        // Index 1 is the all tab; it only has rows once setCurrentItem(1) and idle() have run.
        RecyclerView all = MarketTests.list(activity, ReservationFragment.class, 1);
        assertEquals(3, AppTestSupport.adapter(all).getItemCount());

        // the drawer's status filter: warehoused only
        MarketTests.tap(activity.findViewById(R.id.screen));
        ((SingleChooseView) activity.findViewById(R.id.type)).ts[0].performClick();
        MarketTests.tap(activity.findViewById(R.id.ok));
        idle();
        // Picking ts[0] in the drawer leaves the activity's typeI at 0 after ok is tapped.
        assertEquals(0, activity.typeI);
        // The adapter is fetched again from the same RecyclerView, so the counts below are the
        // filtered ones: recent drops from 2 to 1, leaving 4002, and all drops from 3 to 2.
        ReservationAdapter adapter = AppTestSupport.adapter(recent);
        assertEquals(1, adapter.getItemCount());
        assertEquals("4002", adapter.mDataList.get(0).pkey);
        assertEquals(2, AppTestSupport.adapter(all).getItemCount());
        assertEquals("土豆", AppTestSupport.<ReservationAdapter>adapter(all).mDataList.get(1).goodsList.get(0).name);   // 4003's goods
        // The title's count follows the filter too: 2 before, 1 after.
        assertEquals("最近预约 1", activity.adapter.getPageTitle(0).toString());

        // Clicks the only row left in the filtered recent list, so the intent must carry 4002.
        MarketTests.click(recent, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReservationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4002", next.getStringExtra("pkey"));
        // getIntExtra defaults to 0 here, so a missing type extra fails this check instead of
        // passing silently.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    @Test
    public void aReservationLineWithALongGoodsIdIsListed() {
        MarketTests.loginManager();
        JsonObject line = new JsonObject();
        // 1660965230867 is larger than the int maximum of 2147483647, so the row holds a goods id
        // that a 32-bit int cannot hold.
        line.addProperty("goods", 1660965230867L);
        line.addProperty("goodsName", "当归");
        JsonArray lines = new JsonArray();
        lines.add(line);
        // The fixture is changed before the activity is built, so the first load already includes
        // the new line.
        MarketApi2.find("marketReservations", "pkey", "4002").add("lines", lines);
        ReservationActivity activity = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        idle();
        // The count stays at 2, the same as with the unchanged fixture.
        assertEquals(2, AppTestSupport.adapter(MarketTests.list(activity, ReservationFragment.class, 0)).getItemCount());
    }
}
