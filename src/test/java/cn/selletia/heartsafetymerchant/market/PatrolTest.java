/*
 * Exercises merchant patrol plans and their indicator configuration against the MarketApi2 store.
 * A plan is filtered by state, opened, one of its merchant lines is opened, and its check is
 * submitted. The test keeps the JsonObject returned by find before the submit and reads it again
 * afterwards, so it relies on the store changing that same object. The other tests switch one
 * sub-indicator off, add a category, and create a plan. They also check that the add screen
 * finishes only once the plan screen returns a result.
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
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.ConfigureInspectionAddEditActivity;
import cn.selletia.heartsafetymerchant.activity.market.ConfigureInspectionListActivity;
import cn.selletia.heartsafetymerchant.activity.market.InspectionImplementActivity;
import cn.selletia.heartsafetymerchant.activity.market.InspectionImplementDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.MerchantInspectionAddActivity;
import cn.selletia.heartsafetymerchant.activity.market.MerchantInspectionListActivity;
import cn.selletia.heartsafetymerchant.adapter.market.MerchantInspectionAdapter;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.MarketApi2;

/** Merchant patrol plans (status filter, carrying one out) and their indicator configuration. */
@RunWith(RobolectricTestRunner.class)
public class PatrolTest extends AppTestSupport {

    @Test
    public void aPlanIsCarriedOutMerchantByMerchant() {
        MarketTests.loginManager();
        MerchantInspectionListActivity list = Robolectric.buildActivity(MerchantInspectionListActivity.class).setup().get();
        idle();
        RecyclerView plans = MarketTests.list(list.getWindow().getDecorView());
        assertEquals(2, AppTestSupport.adapter(plans).getItemCount());
        // the state filter: not carried out yet
        MarketTests.tap(list.findViewById(R.id.screen));
        MarketTests.tap(list.findViewById(R.id.type));
        MarketTests.pickDropDown(1);
        MarketTests.tap(list.findViewById(R.id.ok));
        idle();
        MerchantInspectionAdapter adapter = AppTestSupport.adapter(plans);
        assertEquals(1, adapter.getItemCount());
        // Checking pkey 13001, not only the count, shows that the right plan survived the filter.
        assertEquals(13001, adapter.getStrings().get(0).pkey);

        MarketTests.click(plans, 0, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The pkey travels between these screens as a String extra, so 13001 is compared as text.
        assertEquals("13001", next.getStringExtra("pkey"));
        InspectionImplementActivity plan = Robolectric.buildActivity(InspectionImplementActivity.class, next).setup().get();
        idle();
        RecyclerView merchants = MarketTests.list(plan.getWindow().getDecorView());
        MarketTests.click(merchants, 0, 0);
        next = shadowOf(plan).getNextStartedActivity();
        // The plan screen lists its merchant lines, and clicking the first one passes its pkey
        // 13101 on to the details screen.
        assertEquals("13101", next.getStringExtra("pkey"));

        InspectionImplementDetailsActivity line = Robolectric.buildActivity(InspectionImplementDetailsActivity.class, next).setup().get();
        idle();
        // nothing checked: refused before it is sent
        MarketTests.tap(line.findViewById(R.id.add));
        idle();
        JsonObject stored = MarketApi2.find("patrolChecks", "pkey", 13001);
        assertEquals("UNEXECUTED", stored.get("status").getAsString());

        // Checks the first indicator row through its check view. After that, add leads to the
        // confirmation that confirm() answers.
        MarketTests.click(MarketTests.list(line.getWindow().getDecorView()), 0, R.id.check);
        MarketTests.tap(line.findViewById(R.id.add));
        MarketTests.confirm();
        idle();
        // Because `stored` is the object fetched before the submit, these reads see what the
        // submit wrote. The plan, its first merchant line and that line's first target all change.
        assertEquals("EXECUTED", stored.get("status").getAsString());
        JsonObject merchantLine = stored.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("已执行", merchantLine.get("statusName").getAsString());
        assertTrue(merchantLine.getAsJsonArray("targetLines").get(0).getAsJsonObject().get("enable").getAsBoolean());
    }

    @Test
    public void indicatorsAreSwitchedAndAdded() {
        MarketTests.loginManager();
        ConfigureInspectionListActivity list = Robolectric.buildActivity(ConfigureInspectionListActivity.class).setup().get();
        idle();
        RecyclerView categories = MarketTests.list(list.getWindow().getDecorView());
        RecyclerView.Adapter adapter = AppTestSupport.adapter(categories);
        assertEquals(2, adapter.getItemCount());
        // Each category row holds a nested RecyclerView. The first row's holder is therefore
        // created and bound by hand, to reach its inner list and the sb switch on that list's
        // first entry.
        RecyclerView.ViewHolder first = adapter.createViewHolder(categories, 0);
        adapter.bindViewHolder(first, 0);
        MarketTests.click((RecyclerView) first.itemView.findViewById(R.id.recyclerView), 0, R.id.sb);
        idle();
        // Turning the switch stores show=false on the first sub entry of target 12001.
        assertFalse(MarketApi2.find("patrolTargets", "pkey", 12001).getAsJsonArray("sub").get(0).getAsJsonObject().get("show").getAsBoolean());

        // The screen is started with type 0 and addEdit 0. The test then checks only that a target
        // named 消防安全 appears in the store and that the screen is finishing.
        ConfigureInspectionAddEditActivity add = Robolectric.buildActivity(ConfigureInspectionAddEditActivity.class,
                new Intent().putExtra("type", 0).putExtra("addEdit", 0)).setup().get();
        idle();
        ((EditText) add.findViewById(R.id.name)).setText("消防安全");
        ((EditText) add.findViewById(R.id.num)).setText("3");
        MarketTests.tap(add.findViewById(R.id.add));
        idle();
        assertNotNull(MarketApi2.find("patrolTargets", "name", "消防安全"));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aNewPlanIsSavedAndCarriedOut_theAddScreenWaitsForIt() {
        MarketTests.loginManager();
        MerchantInspectionAddActivity add = Robolectric.buildActivity(MerchantInspectionAddActivity.class).setup().get();
        idle();
        // no indicator chosen: refused before it is sent
        MarketTests.tap(add.findViewById(R.id.add_next));
        idle();
        assertNull(shadowOf(add).getNextStartedActivity());

        ((EditText) add.findViewById(R.id.theme)).setText("夏季巡查");
        // Each of these rows opens an AlertDialog with a list. The first indicator is checked
        // through its check view, the first count row is clicked, and each dialog is confirmed.
        MarketTests.tap(add.findViewById(R.id.r_index));
        MarketTests.click((RecyclerView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.recyclerView), 0, R.id.check);
        MarketTests.confirm();
        MarketTests.tap(add.findViewById(R.id.r_num));
        MarketTests.click((RecyclerView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.recyclerView), 0, 0);
        MarketTests.confirm();
        MarketTests.tap(add.findViewById(R.id.add_next));
        idle();
        JsonObject plan = MarketApi2.find("patrolChecks", "name", "夏季巡查");
        assertEquals("UNEXECUTED", plan.get("status").getAsString());
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(InspectionImplementActivity.class.getName(), next.getComponent().getClassName());
        // The plan screen is opened with the pkey the store gave the saved plan, read here as a
        // string to match the extra.
        assertEquals(plan.get("pkey").getAsString(), next.getStringExtra("pkey"));
        // the add screen stays until the plan's screen comes back
        assertFalse(add.isFinishing());
        // Only the plan screen's returning RESULT_OK makes the add screen finish. Before it, the
        // screen was still open.
        shadowOf(add).receiveResult(next, Activity.RESULT_OK, new Intent());
        assertTrue(add.isFinishing());
    }
}
