/*
 * Tests the market's daily report and its warning screens under Robolectric against the MarketApi
 * and MarketApi2 fixtures. The report's score and its one warning row are checked, and the row
 * opens the warning list. The list's type filter narrows both the rows and the unread count, and
 * marking all read then affects only that type. A second page is fetched again after a failed try.
 * The details screen marks a warning read on opening, refuses an empty reply, and closes the
 * warning once a reply is given. The read helper judges read status from a warning's readUsers
 * array.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.DailyActivity;
import cn.selletia.heartsafetymerchant.activity.market.NoticeWarningActivity;
import cn.selletia.heartsafetymerchant.activity.market.NoticeWarningDetailsActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DailyAdapter;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.MarketApi;
import server.MarketApi2;

/** The daily report and the warnings: the list's type filter, the unread count, all-read and a reply. */
@RunWith(RobolectricTestRunner.class)
public class WarningTest extends AppTestSupport {

    @Test
    public void dailyReportScoresTheMarketAndItsWarningOpensTheWarnings() {
        MarketTests.loginManager();
        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        idle();
        // 100, less 5 for each of the 3 people overdue for a test and 2 for each of 4 unhandled warnings
        assertEquals("77", ((TextView) daily.findViewById(R.id.score)).getText().toString());
        RecyclerView heads = daily.findViewById(R.id.rv);
        DailyAdapter adapter = AppTestSupport.adapter(heads);
        // The report lists one warning head, and clicking it starts NoticeWarningActivity.
        assertEquals(1, adapter.getItemCount());
        MarketTests.click(heads, 0, 0);
        assertEquals(NoticeWarningActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filterByTypeSevenCountsAndReadsOnlyThatType() {
        MarketTests.loginManager();
        NoticeWarningActivity list = Robolectric.buildActivity(NoticeWarningActivity.class).setup().get();
        idle();
        TextView num = list.findViewById(R.id.num);
        // Before filtering, the five fixture warnings are all unread, and the list shows all five.
        assertEquals("全部5条新消息", num.getText().toString());
        assertEquals(5, AppTestSupport.adapter(MarketTests.list(list.getWindow().getDecorView())).getItemCount());

        // filter 7 (nucleic-acid tests): the list and the unread count cover that type alone
        MarketTests.tap(list.findViewById(R.id.screen));
        MarketTests.tap(list.findViewById(R.id.project));
        MarketTests.pickDropDown(7);
        MarketTests.tap(list.findViewById(R.id.ok));
        idle();
        // After the filter, both the row count and the header's unread count drop from 5 to 1.
        assertEquals(1, AppTestSupport.adapter(MarketTests.list(list.getWindow().getDecorView())).getItemCount());
        assertEquals("全部1条新消息", num.getText().toString());

        // all read marks that type only
        MarketTests.tap(list.findViewById(R.id.clear));
        MarketTests.confirm();
        idle();
        // 6004 is of the filtered type and becomes read; 6001 is outside it and stays unread.
        assertTrue(read(MarketApi2.find("warnings", "notifyPkey", "6004")));
        assertFalse(read(MarketApi2.find("warnings", "notifyPkey", "6001")));
    }

    @Test
    public void aWarningPageThatFailedToLoadIsAskedForAgain() {
        MarketTests.loginManager();
        // Adds 12 copies of 6001, keyed "610" to "619", "6110" and "6111", so the store holds 17
        // warnings. The first load shows 15 of them, and the other 2 arrive only through the
        // retried load.
        for (int i = 0; i < 12; i++) {
            // deepCopy gives each added row its own object, so changing its notifyPkey leaves 6001
            // itself unchanged.
            JsonObject w = MarketApi2.find("warnings", "notifyPkey", "6001").deepCopy();
            w.addProperty("notifyPkey", "61" + i);
            MarketApi.rows("warnings").add(w);
        }
        NoticeWarningActivity list = Robolectric.buildActivity(NoticeWarningActivity.class).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(list.getWindow().getDecorView());
        assertEquals(15, AppTestSupport.adapter(rv).getItemCount());
        AppTestSupport.loadMoreAfterAFailedTry(rv);
        assertEquals(17, AppTestSupport.adapter(rv).getItemCount());
    }

    @Test
    public void aReplyIsRequiredThenClosesTheWarning() {
        MarketTests.loginManager();
        ActivityController<NoticeWarningDetailsActivity> c = Robolectric.buildActivity(NoticeWarningDetailsActivity.class,
                new Intent().putExtra("notifyPkey", "6002").putExtra("appid", "XASZ")).setup();
        NoticeWarningDetailsActivity details = c.get();
        idle();
        JsonObject warning = MarketApi2.find("warnings", "notifyPkey", "6002");
        // Merely opening the details marks 6002 read.
        assertTrue(read(warning));
        // The details container holds two child views for this warning.
        assertEquals(2, ((LinearLayout) details.findViewById(R.id.details)).getChildCount());

        // Submitting with the reply empty leaves the status at INIT.
        MarketTests.tap(details.findViewById(R.id.submit));
        idle();
        assertEquals("INIT", warning.get("status").getAsString());

        ((EditText) details.findViewById(R.id.contents)).setText("已联系厂家维修电子秤");
        // With text entered, the submit sets FINISH, stores the reply as feedback, returns
        // RESULT_OK, and hides handle_layout.
        MarketTests.tap(details.findViewById(R.id.submit));
        idle();
        assertEquals("FINISH", warning.get("status").getAsString());
        assertEquals("已联系厂家维修电子秤", warning.get("feedback").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals(View.GONE, details.findViewById(R.id.handle_layout).getVisibility());
    }

    /**
     * Treats a warning as read when the JSON text of its readUsers array contains the character 4.
     */
    private static boolean read(JsonObject warning) {
        return warning.getAsJsonArray("readUsers").toString().contains("4");
    }
}
