/*
 * Drives the supervision-assignment screens under Robolectric and checks them against records in
 * the MarketApi2 store. Each test logs in as manager, builds an activity, idles it, then checks
 * list adapters, the intents the activity started, or the fields written back to stored
 * assignments. The handling test chains screens by hand: each intent a screen starts is taken from
 * its shadow and passed to Robolectric.buildActivity for the next screen. Records are found by
 * assignPkey (9001, 9002, 9003), so later checks on stage or readUsers depend on writes made
 * earlier in the same test, and details() is the shared way into assignment 9001.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.AssignDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignFindActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignHandleActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignListActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignWordActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignfeedbackWordActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignfeedbackWordListActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.fragment.market.AssignFragment;
import cn.selletia.heartsafetymerchant.model.market.SupervisionAssign;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        DataAdapter<SupervisionAssign> adapter = AppTestSupport.adapter(rv);
        // The first tab lists three assignments. Tapping t2 narrows the list to two, and tapping
        // t4 narrows it to one, key 9003, which is the row opened below.
        assertEquals(3, adapter.getItemCount());
        // The state tabs t2 and t4 belong to the fragment's layout, so they are found through the
        // fragment tagged assignFragment1.
        AssignFragment fragment = (AssignFragment) activity.getSupportFragmentManager().findFragmentByTag("assignFragment1");
        MarketTests.tap(fragment.getView().findViewById(R.id.t2));
        idle();
        // The adapter is read from the RecyclerView again after every tap instead of reusing the
        // earlier reference, so each count comes from whatever adapter the list holds at that
        // moment.
        assertEquals(2, AppTestSupport.<DataAdapter<SupervisionAssign>>adapter(rv).getItemCount());
        MarketTests.tap(fragment.getView().findViewById(R.id.t4));
        idle();
        adapter = AppTestSupport.adapter(rv);
        assertEquals(1, adapter.getItemCount());
        assertEquals(9003, adapter.getData().get(0).pkey.assignPkey);

        // Tapping the row's R.id.linear view only records the start request; the details screen
        // runs when it is built from the captured intent below.
        MarketTests.click(rv, 0, R.id.linear);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssignDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The key travels as the string extra "9003", while the model field checked above is the
        // int 9003.
        assertEquals("9003", next.getStringExtra("assignPkey"));

        Robolectric.buildActivity(AssignDetailsActivity.class, next).setup();
        idle();
        // Opening the details adds the reader to the stored record's readUsers. The check matches
        // the digit 4 anywhere in that array's JSON text.
        assertTrue(MarketApi2.find("assigns", "assignPkey", 9003).getAsJsonArray("readUsers").toString().contains("4"));
    }

    @Test
    public void theHandlingsOfAnAssignmentAreListed() {
        MarketTests.loginManager();
        AssignfeedbackWordListActivity activity = Robolectric.buildActivity(AssignfeedbackWordListActivity.class,
                new Intent().putExtra("appid", "XASZ").putExtra("assignPkey", "9002")).setup().get();
        idle();
        // MarketTests.list gets the whole window's decor view here instead of an activity and a
        // fragment class.
        RecyclerView rv = MarketTests.list(activity.getWindow().getDecorView());
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
    }

    @Test
    public void anAssignmentIsHandledWithItsWords_thenItsFeedbackCommitted() {
        MarketTests.loginManager();
        AssignDetailsActivity details = details();
        // The words screen is started plainly, so it comes from getNextStartedActivity. The handle
        // screen below is started for a result, so it comes from
        // getNextStartedActivityForResult().intent.
        MarketTests.tap(details.findViewById(R.id.r_supervision_look));
        AssignWordActivity words = Robolectric.buildActivity(AssignWordActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        idle();
        assertEquals("编号 ：JB20240001", ((TextView) words.findViewById(R.id.text3)).getText().toString());
        // The words screen shows the assignment's code after its label and lists two entries.
        assertEquals(2, AppTestSupport.adapter(MarketTests.list(words.getWindow().getDecorView())).getItemCount());

        MarketTests.tap(details.findViewById(R.id.add));                     // 处理
        AssignHandleActivity handle = Robolectric.buildActivity(AssignHandleActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
        idle();
        RecyclerView forms = handle.findViewById(R.id.rv);
        // The handle screen opens with two forms. Deleting the second one leaves row 0 as the form
        // filled in the steps that follow.
        MarketTests.click(forms, 1, R.id.del);                                // one form is enough
        MarketTests.click(forms, 0, R.id.merchant_r);
        ProductTestingTest.pickInDialog(0);                                   // 张三蔬菜店
        MarketTests.click(forms, 0, R.id.violations_r);
        MarketTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));   // 地面积水
        assertFalse(handle.findViewById(R.id.save).isEnabled());             // no measure yet
        MarketTests.click(forms, 0, R.id.handle_mode_r);
        // The measures dialog is kept in a local so that the check box and the ok button are both
        // tapped on the same dialog instance.
        Dialog measures = ShadowDialog.getLatestDialog();
        MarketTests.tap(measures.findViewById(R.id.check4));                  // 清退出场
        MarketTests.tap(measures.findViewById(R.id.ok));
        MarketTests.tap(handle.findViewById(R.id.save));
        MarketTests.confirm();
        idle();
        // Saving returns RESULT_OK to the caller and moves stored assignment 9001 to
        // PROCESS_FEEDBACK, with the new process first in its processes array.
        assertEquals(Activity.RESULT_OK, shadowOf(handle).getResultCode());
        JsonObject assign = MarketApi2.find("assigns", "assignPkey", 9001);
        assertEquals("PROCESS_FEEDBACK", assign.get("stage").getAsString());
        JsonObject process = assign.getAsJsonArray("processes").get(0).getAsJsonObject();
        // The feedback word screen is opened straight from the process's int pkey. It shows the
        // merchant joined with its booth, the violation and a numbered measure.
        AssignfeedbackWordActivity word = Robolectric.buildActivity(AssignfeedbackWordActivity.class,
                new Intent().putExtra("pkey", process.get("pkey").getAsInt())).setup().get();
        idle();
        String text = ((TextView) word.findViewById(R.id.text2)).getText().toString();
        assertTrue(text, text.contains("张三蔬菜店(A-01号摊位)") && text.contains("地面积水") && text.contains("1、清退出场"));

        // A fresh details screen is built because at this stage its add button submits feedback.
        // The COMPLETE check reads the assign object fetched earlier, so it relies on the store
        // updating that record in place.
        details = details();
        MarketTests.tap(details.findViewById(R.id.add));                     // 提交反馈
        MarketTests.confirm();
        idle();
        assertEquals("COMPLETE", assign.get("stage").getAsString());
    }

    @Test
    public void anAssignmentWithoutLinesCanStillBeHandled() {
        MarketTests.loginManager();
        // An empty lines array is put on 9001 before its details open. The handle button still
        // starts AssignHandleActivity, and no time extra is passed.
        MarketApi2.find("assigns", "assignPkey", 9001).add("lines", new JsonArray());
        AssignDetailsActivity details = details();
        MarketTests.tap(details.findViewById(R.id.add));                     // 处理
        Intent handle = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(AssignHandleActivity.class.getName(), handle.getComponent().getClassName());
        assertNull(handle.getStringExtra("time"));
    }

    @Test
    public void assignmentsAreFoundByTheirUnit() {
        MarketTests.loginManager();
        AssignFindActivity find = Robolectric.buildActivity(AssignFindActivity.class).setup().get();
        EditText text = find.findViewById(R.id.et_find);
        // Each search sets the field's text and then fires IME_ACTION_SEARCH by hand, the action a
        // keyboard's search key sends.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);                    // nothing typed: no search
        idle();
        RecyclerView rv = MarketTests.list(find, AssignFragment.class);
        // The result list lives in an AssignFragment inside the find screen, and the same
        // RecyclerView is read after every search.
        assertEquals(0, AppTestSupport.adapter(rv).getItemCount());
        text.setText("城东");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(3, AppTestSupport.adapter(rv).getItemCount());             // market 1's open ones
        text.setText("西湖");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(0, AppTestSupport.adapter(rv).getItemCount());             // another market's
    }

    /**
     * Builds a new details screen for assignment 9001 from the appid and assignPkey string extras
     * on every call, and idles it before returning, so callers get it after its loading has run.
     */
    private static AssignDetailsActivity details() {
        AssignDetailsActivity details = Robolectric.buildActivity(AssignDetailsActivity.class,
                new Intent().putExtra("appid", "XASZ").putExtra("assignPkey", "9001")).setup().get();
        idle();
        return details;
    }
}
