/*
 * Covers the patrol record list and the repair report list, each built under Robolectric after a
 * manager login. The first test adds rows to MarketApi's marketPatrols so that paging shows,
 * switches to the previous day, and opens a record's details. The second test walks a repair from
 * the pending list through the handle screen and back to the list via the activity result. There,
 * the status and remark stored in MarketApi2 show whether each submit went through.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.MarketCheckRecordActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketCheckRecordDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketRepairHandleActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketRepairListActivity;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi;
import server.MarketApi2;

/** Patrol records by day (home tile 3) and repair reports (tile 4). */
@RunWith(RobolectricTestRunner.class)
public class PatrolRepairTest extends AppTestSupport {

    @Test
    public void patrolRecordsAreListedByDayAndPaged() {
        MarketTests.loginManager();
        // Adds fourteen copies of row 0 with pkeys 6100 to 6113. deepCopy is needed because adding
        // the same JsonObject would alter row 0 itself when its pkey is set.
        for (int i = 0; i < 14; i++) {
            JsonObject p = MarketApi.rows("marketPatrols").get(0).getAsJsonObject().deepCopy();
            p.addProperty("pkey", 6100 + i);
            MarketApi.rows("marketPatrols").add(p);
        }
        MarketCheckRecordActivity list = Robolectric.buildActivity(MarketCheckRecordActivity.class).setup().get();
        idle();
        XRecyclerView rv = list.findViewById(R.id.rv);
        // The first load stops at 15 although 16 exist for today, so 15 is where a page ends.
        // loadMore fetches the remaining one, giving 16.
        assertEquals(15, AppTestSupport.adapter(rv).getItemCount());   // a page of today's 16
        loadMore(rv);
        idle();
        assertEquals(16, AppTestSupport.adapter(rv).getItemCount());

        // Only one record falls on the previous day, so clicking row 0 can only open that record.
        list.findViewById(R.id.tv_before).performClick();            // yesterday
        idle();
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        MarketTests.click(rv, 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MarketCheckRecordDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The chosen record reaches the details screen as the serializable extra route, not as a
        // pkey.
        assertNotNull(details.getSerializableExtra("route"));
    }

    @Test
    public void aPendingRepairIsHandledOnlyWithARemark() {
        MarketTests.loginManager();
        MarketRepairListActivity list = Robolectric.buildActivity(MarketRepairListActivity.class).setup().get();
        idle();
        XRecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
        // The pending list holds two repairs, and row 0 is repair 5001.
        MarketTests.click(rv, 0, 0);                                  // the newest: 5001
        Intent open = shadowOf(list).getNextStartedActivity();
        MarketRepairHandleActivity handle = Robolectric.buildActivity(MarketRepairHandleActivity.class, open).setup().get();
        idle();

        // The proof that the screen refused the empty remark is the stored status, which is still
        // INIT.
        handle.findViewById(R.id.ok).performClick();                  // no remark: refused on the screen
        idle();
        assertEquals("INIT", MarketApi2.find("marketRepairs", "pkey", 5001).get("status").getAsString());

        ((EditText) handle.findViewById(R.id.et_content)).setText("已更换电池");
        handle.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(handle).getResultCode());
        assertEquals("FINISH", MarketApi2.find("marketRepairs", "pkey", 5001).get("status").getAsString());
        assertEquals("已更换电池", MarketApi2.find("marketRepairs", "pkey", 5001).get("remark").getAsString());

        // Hands the handle screen's result Intent back to the list the way the system would. After
        // the reload only one pending repair remains, since 5001 is no longer INIT.
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, shadowOf(handle).getResultIntent());
        idle();
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        // The handled side now counts two rows, 5001 among them.
        list.findViewById(R.id.tv_next).performClick();               // handled ones
        idle();
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
    }
}
