package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.MonitorActivity;
import cn.selletia.heartsafetymerchant.activity.market.MonitorDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.WarningManagementActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.model.market.Behavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("已处理 1", text(activity, R.id.monitor_t2));
        assertEquals("已过期 1（25.0%）", text(activity, R.id.certificates_t1));
        assertEquals("将到期 1（25.0%）", text(activity, R.id.certificates_t2));
        assertEquals("行为预警 1（50.0%）", text(activity, R.id.behavior_t));

        MarketTests.tap(activity.findViewById(R.id.monitor_r));
        assertEquals(MonitorActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // the price warnings have no screen in the app
        MarketTests.tap(activity.findViewById(R.id.price_r));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anAbnormalBehaviourIsHandledWithARemark() {
        MarketTests.loginManager();
        MonitorActivity monitor = Robolectric.buildActivity(MonitorActivity.class).setup().get();
        idle();
        DataAdapter<Behavior> adapter = MarketTests.adapter(MarketTests.list(monitor.getWindow().getDecorView()));
        // today's behaviours, newest first
        assertEquals(2, adapter.getItemCount());
        Behavior abnormal = adapter.getData().get(0);
        assertEquals(11001, abnormal.pkey);
        MonitorDetailsActivity details = Robolectric.buildActivity(MonitorDetailsActivity.class,
                new Intent().putExtra("behavior", abnormal)).setup().get();
        idle();
        MarketTests.tap(details.findViewById(R.id.add));
        idle();
        assertEquals("", MarketApi2.find("monitorBehaviors", "pkey", abnormal.pkey).get("result").getAsString());
        ((EditText) details.findViewById(R.id.feedback_e)).setText("已提醒经营户佩戴口罩");
        MarketTests.tap(details.findViewById(R.id.add));
        idle();
        assertEquals("已提醒经营户佩戴口罩", MarketApi2.find("monitorBehaviors", "pkey", abnormal.pkey).get("result").getAsString());
    }

    private static String text(WarningManagementActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
