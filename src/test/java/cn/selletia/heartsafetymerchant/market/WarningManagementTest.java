/*
 * Checks the warning dashboard and each screen its rows open: monitored behaviours, passenger
 * flow, prices, licences and conduct. The dashboard's counts and percentages are computed from the
 * fake server's tables. The monitor test makes a full round trip: it handles a behaviour in
 * details, feeds the result back to the list by hand, reopens the behaviour to find it read-only,
 * and uses the status filter through filtered(). The conduct test switches the stored market key
 * to show that the deposit view depends on the market.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.activity.market.BehaviorActivity;
import cn.selletia.heartsafetymerchant.activity.market.CertificatesActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketTodayActivity;
import cn.selletia.heartsafetymerchant.activity.market.MonitorActivity;
import cn.selletia.heartsafetymerchant.activity.market.MonitorDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.PriceWarningActivity;
import cn.selletia.heartsafetymerchant.activity.market.WarningManagementActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.model.market.Behavior;
import cn.selletia.heartsafetymerchant.model.market.SupervisionCertificates;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import server.MarketApi2;

/** Warning management: the counts, the rows that open their screens, and handling a monitored behaviour. */
@RunWith(RobolectricTestRunner.class)
public class WarningManagementTest extends AppTestSupport {

    @Test
    public void countsAreShownAndRowsOpenTheirScreens() {
        MarketTests.loginManager();
        WarningManagementActivity activity = Robolectric.buildActivity(WarningManagementActivity.class).setup().get();
        idle();
        assertEquals("未处理 1", text(activity, R.id.monitor_t1));
        assertEquals("已处理 2", text(activity, R.id.monitor_t2));
        // One of four licences is expired: 1 / 4 = 25.0%.
        assertEquals("已过期 1（25.0%）", text(activity, R.id.certificates_t1));
        assertEquals("将到期 1（25.0%）", text(activity, R.id.certificates_t2));
        // One of the two conduct records that the behaviour screen lists is a warning: 1 / 2 =
        // 50.0%.
        assertEquals("行为预警 1（50.0%）", text(activity, R.id.behavior_t));

        MarketTests.tap(activity.findViewById(R.id.monitor_r));
        // Rows start their screens with a plain start, which is what getNextStartedActivity
        // records.
        assertEquals(MonitorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flowWarningsOpenThePassengerFlowScreen() {
        MarketTests.loginManager();
        WarningManagementActivity activity = Robolectric.buildActivity(WarningManagementActivity.class).setup().get();
        idle();
        MarketTests.tap(activity.findViewById(R.id.flow_r));
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The null check turns a missing start into a failed assertion rather than a
        // NullPointerException.
        assertEquals(MarketTodayActivity.class.getName(), open == null ? null : open.getComponent().getClassName());
        // The flow screen is MarketTodayActivity, built from the dashboard's own intent so any
        // extras it carries apply.
        MarketTodayActivity flow = Robolectric.buildActivity(MarketTodayActivity.class, open).setup().get();
        idle();
        // The current flow comes from the fixture's 180.
        assertEquals("180", ((TextView) flow.findViewById(R.id.currentPassengerFlow)).getText().toString());
    }

    @Test
    public void priceWarningsAreListedHighInRedLowInGreen() {
        MarketTests.loginManager();
        WarningManagementActivity activity = Robolectric.buildActivity(WarningManagementActivity.class).setup().get();
        idle();
        assertEquals("价格偏高 2", text(activity, R.id.price_t1));
        // Two high plus one low is why the price screen lists three rows.
        assertEquals("价格偏低 1", text(activity, R.id.price_t2));
        MarketTests.tap(activity.findViewById(R.id.price_r));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(PriceWarningActivity.class.getName(), open == null ? null : open.getComponent().getClassName());
        PriceWarningActivity prices = Robolectric.buildActivity(PriceWarningActivity.class, open).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(prices.getWindow().getDecorView());
        assertEquals(3, AppTestSupport.adapter(rv).getItemCount());
        // Row 0 holds the newest price warning.
        View newest = AppTestSupport.row(rv, 0);
        assertEquals("王记肉铺-A-05", ((TextView) newest.findViewById(R.id.name)).getText().toString());
        TextView high = newest.findViewById(R.id.type);
        // The price to two decimals, a line break, then the direction label.
        assertEquals("32.00\n(偏高)", high.getText().toString());
        // High prices are coloured red.
        assertEquals(prices.getResources().getColor(R.color.red), high.getCurrentTextColor());
        TextView low = AppTestSupport.row(rv, 2).findViewById(R.id.type);
        // Row 2 is the low warning, coloured green.
        assertEquals(prices.getResources().getColor(R.color.green), low.getCurrentTextColor());
    }

    @Test
    public void anAbnormalBehaviourIsHandledWithARemark() {
        MarketTests.loginManager();
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(monitor.getWindow().getDecorView());
        DataAdapter<Behavior> adapter = AppTestSupport.adapter(rv);
        // today's behaviours, newest first
        assertEquals(2, adapter.getItemCount());
        Behavior abnormal = adapter.getData().get(0);
        // The newest behaviour, 11001, is the abnormal one that is not yet handled.
        assertEquals(11001, abnormal.pkey);
        MarketTests.click(rv, 0, 0);
        // Started for result so the list can reload once the behaviour is handled.
        ShadowActivity.IntentForResult open = shadowOf(monitor).getNextStartedActivityForResult();
        MonitorDetailsActivity details = Robolectric.buildActivity(MonitorDetailsActivity.class, open.intent).setup().get();
        idle();
        MarketTests.tap(details.findViewById(R.id.add));
        idle();
        // Submitting with an empty remark stores nothing, so a remark is required to handle it.
        assertEquals("", MarketApi2.find("monitorBehaviors", "pkey", abnormal.pkey).get("result").getAsString());
        ((EditText) details.findViewById(R.id.feedback_e)).setText("已提醒经营户佩戴口罩");
        MarketTests.tap(details.findViewById(R.id.add));
        idle();
        // The remark is stored as the behaviour's result.
        assertEquals("已提醒经营户佩戴口罩", MarketApi2.find("monitorBehaviors", "pkey", abnormal.pkey).get("result").getAsString());
        // Delivers the details screen's result to the list by hand, since Robolectric does not
        // return it.
        shadowOf(monitor).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle();
        TextView status = AppTestSupport.row(rv, 0).findViewById(R.id.type);
        assertEquals("已处理", status.getText().toString());
        // The reloaded row reads handled, in green.
        assertEquals(monitor.getResources().getColor(R.color.green), status.getCurrentTextColor());

        List<Behavior> handled = filtered(monitor, 1);              // 已处理: it and the 正常 one
        assertEquals(2, handled.size());
        // The filtered list keeps newest first, so 11001 leads.
        assertEquals(11001, handled.get(0).pkey);

        MarketTests.click(rv, 0, 0);
        details = Robolectric.buildActivity(MonitorDetailsActivity.class, shadowOf(monitor).getNextStartedActivityForResult().intent).setup().get();
        idle();
        // Once handled, the details screen hides the feedback form and shows the stored remark
        // instead.
        assertEquals(View.GONE, details.findViewById(R.id.feedback_r).getVisibility());
        assertEquals("已提醒经营户佩戴口罩", ((TextView) details.findViewById(R.id.text4)).getText().toString());
        // With both of today's behaviours handled, the unhandled filter is empty.
        assertEquals(0, filtered(monitor, 2).size());                         // 未处理
    }

    /** Today's behaviours after picking the status filter's choice (0 全部, 1 已处理, 2 未处理) and 确定. */
    private static List<Behavior> filtered(MonitorActivity monitor, int choice) {
        // Opens the filter drawer, then the status dropdown.
        MarketTests.tap(monitor.findViewById(R.id.screen));
        MarketTests.tap(monitor.findViewById(R.id.tv_type));
        MarketTests.pickDropDown(choice);
        // Confirming applies the choice and reloads the list.
        MarketTests.tap(monitor.findViewById(R.id.ok));
        idle();
        // The list is looked up again from the window, so the data returned is what its adapter
        // holds after the reload.
        return AppTestSupport.<DataAdapter<Behavior>>adapter(MarketTests.list(monitor.getWindow().getDecorView())).getData();
    }

    @Test
    public void licenceWarningsAreListedByKind() {
        MarketTests.loginManager();
        CertificatesActivity activity = Robolectric.buildActivity(CertificatesActivity.class).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(activity.findViewById(R.id.recycler1));
        DataAdapter<SupervisionCertificates> licences = AppTestSupport.adapter(rv);
        // The first tab holds the two business licences.
        assertEquals(2, licences.getItemCount());                            // business licences
        // The second licence is the expired one.
        assertEquals("已过期", licences.getData().get(1).statusName);         // 王记肉铺's, 3 days ago
        // The same RecyclerView shows each tab, so the adapter is fetched again after switching to
        // the second kind.
        MarketTests.tap(activity.findViewById(R.id.t2));
        idle();
        assertEquals("HEALTH", AppTestSupport.<DataAdapter<SupervisionCertificates>>adapter(rv).getData().get(0).credentialsType);
        MarketTests.tap(activity.findViewById(R.id.t3));
        idle();
        // The third kind has a single licence.
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        // Tapping the licence's picture opens the zoom viewer.
        MarketTests.click(rv, 0, R.id.img1);                                  // the licence's picture
        assertEquals(ZoomImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void conductShowsTheDepositOnlyWhereTheMarketKeepsOne() {
        MarketTests.loginManager();
        BehaviorActivity activity = Robolectric.buildActivity(BehaviorActivity.class).setup().get();
        idle();
        assertEquals(2, AppTestSupport.adapter(MarketTests.list(activity.findViewById(R.id.recycler1))).getItemCount());
        // The deposit view is shown for the logged-in market.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.t).getVisibility());
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", "2");   // deposits switched off
        // The screen is rebuilt so it reads the changed market key on creation.
        activity = Robolectric.buildActivity(BehaviorActivity.class).setup().get();
        idle();
        // That market has one conduct record and no deposit view.
        assertEquals(1, AppTestSupport.adapter(MarketTests.list(activity.findViewById(R.id.recycler1))).getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.t).getVisibility());
    }

    /**
     * Reads a dashboard TextView's text by id.
     */
    private static String text(WarningManagementActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
