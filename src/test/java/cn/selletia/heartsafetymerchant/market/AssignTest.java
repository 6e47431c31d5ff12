package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.AssignDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignListActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignfeedbackWordListActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.fragment.market.AssignFragment;
import cn.selletia.heartsafetymerchant.model.market.SupervisionAssign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi2;

/** Supervision assignments: the state tabs, a row's details (read on opening) and the feedback list. */
@RunWith(RobolectricTestRunner.class)
public class AssignTest extends AppTestSupport {

    @Test
    public void stateTabsFilterTheAssignments_aRowOpensItsDetailsWhichMarkItRead() {
        MarketTests.loginManager();
        AssignListActivity activity = Robolectric.buildActivity(AssignListActivity.class).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(activity, AssignFragment.class);
        DataAdapter<SupervisionAssign> adapter = MarketTests.adapter(rv);
        assertEquals(3, adapter.getItemCount());
        AssignFragment fragment = (AssignFragment) activity.getSupportFragmentManager().findFragmentByTag("assignFragment1");
        MarketTests.tap(fragment.getView().findViewById(R.id.t2));
        idle();
        assertEquals(2, MarketTests.<DataAdapter<SupervisionAssign>>adapter(rv).getItemCount());
        MarketTests.tap(fragment.getView().findViewById(R.id.t4));
        idle();
        adapter = MarketTests.adapter(rv);
        assertEquals(1, adapter.getItemCount());
        assertEquals(9003, adapter.getData().get(0).pkey.assignPkey);

        MarketTests.click(rv, 0, R.id.linear);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssignDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9003", next.getStringExtra("assignPkey"));

        Robolectric.buildActivity(AssignDetailsActivity.class, next).setup();
        idle();
        assertTrue(MarketApi2.find("assigns", "assignPkey", 9003).getAsJsonArray("readUsers").toString().contains("4"));
    }

    @Test
    public void theHandlingsOfAnAssignmentAreListed() {
        MarketTests.loginManager();
        AssignfeedbackWordListActivity activity = Robolectric.buildActivity(AssignfeedbackWordListActivity.class,
                new Intent().putExtra("appid", "XASZ").putExtra("assignPkey", "9002")).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(activity.getWindow().getDecorView());
        assertEquals(1, MarketTests.adapter(rv).getItemCount());
    }
}
