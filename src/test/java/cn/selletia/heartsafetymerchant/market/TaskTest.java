/*
 * Tests the market side of task collaboration against the MarketApi2 fixture tasks under
 * Robolectric. The management list shows three received tasks. A feedback typed and confirmed for
 * task 10001 is stored with the typed merchant as its feedbackUnit, and the activity returns
 * RESULT_OK. The same steps for 10003 store nothing and leave the screen open. A name search leads
 * to a task's details, whose second tab shows its fields. For 10003 the details hide the feedback
 * button. Other tests cover a task code that is not a number and a details screen whose load
 * cannot reach the server. The helpers findTasks and feedback build the search screen and the
 * feedback screen.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.TaskDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.TaskFeedbackActivity;
import cn.selletia.heartsafetymerchant.activity.market.TaskFindActivity;
import cn.selletia.heartsafetymerchant.activity.market.TaskManagementActivity;
import cn.selletia.heartsafetymerchant.fragment.market.TaskDetailsFragment1;
import cn.selletia.heartsafetymerchant.fragment.market.TaskManagementFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi2;

/** Task collaboration: the tasks received, a feedback, and a feedback refused where none is asked for. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends AppTestSupport {

    @Test
    public void receivedTasksAreListed_andAFeedbackIsStored() {
        MarketTests.loginManager();
        TaskManagementActivity list = Robolectric.buildActivity(TaskManagementActivity.class).setup().get();
        idle();
        // With no index given, list() looks up the one TaskManagementFragment's RecyclerView.
        assertEquals(3, AppTestSupport.adapter(MarketTests.list(list, TaskManagementFragment.class)).getItemCount());

        // The helper opens the feedback screen for task 10001 and fills the merchant field, whose
        // text becomes the stored feedbackUnit.
        TaskFeedbackActivity feedback = feedback("10001");
        ((EditText) feedback.findViewById(R.id.content)).setText("已完成节前检查，发现问题2处已整改");
        MarketTests.tap(feedback.findViewById(R.id.button));
        MarketTests.confirm();
        idle();
        // The helper passes pkey as the string "10001", but the stored task is looked up by the
        // number 10001.
        JsonObject task = MarketApi2.find("tasks", "taskPkey", 10001);
        assertEquals(1, task.getAsJsonArray("feedbacks").size());
        // The stored unit is the text the feedback helper typed into the merchant field.
        assertEquals("城东农贸市场", task.getAsJsonArray("feedbacks").get(0).getAsJsonObject().get("feedbackUnit").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());
    }

    @Test
    public void aTaskThatAsksNoFeedbackRefusesOne() {
        MarketTests.loginManager();
        TaskFeedbackActivity feedback = feedback("10003");
        ((EditText) feedback.findViewById(R.id.content)).setText("反馈");
        MarketTests.tap(feedback.findViewById(R.id.button));
        MarketTests.confirm();
        idle();
        // Task 10003 keeps an empty feedbacks array, and the activity does not finish, so no
        // result is handed back.
        assertEquals(0, MarketApi2.find("tasks", "taskPkey", 10003).getAsJsonArray("feedbacks").size());
        assertTrue(!feedback.isFinishing());
    }

    @Test
    public void aFoundTaskShowsItsFeedbacksAndFields_andOneAskingNoneHidesTheButton() {
        MarketTests.loginManager();
        TaskFindActivity find = findTasks("宣传");
        RecyclerView rv = MarketTests.list(find, TaskManagementFragment.class);
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        // The click lands on the row's R.id.linear view, which starts the details screen for a
        // result; the next line reads that intent.
        MarketTests.click(rv, 0, R.id.linear);
        Intent open = shadowOf(find).getNextStartedActivityForResult().intent;
        // The only task matching 宣传 is 10002, and its key travels as a string extra.
        assertEquals("10002", open.getStringExtra("pkey"));

        // Building details from the captured intent gives it the same extras the list sent.
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, open).setup().get();
        idle();
        assertEquals("垃圾分类宣传周", ((TextView) details.findViewById(R.id.name)).getText().toString());
        // The first tab's list holds one row for the task's one feedback.
        assertEquals(1, AppTestSupport.adapter(MarketTests.list(details, TaskDetailsFragment1.class)).getItemCount());
        // Tapping t2 shows the second tab, found by its tag taskDetailsFragment2, whose content
        // view carries the task's description text.
        MarketTests.tap(details.findViewById(R.id.t2));
        Fragment fields = details.getSupportFragmentManager().findFragmentByTag("taskDetailsFragment2");
        assertEquals("垃圾分类宣传周，请按要求完成并反馈。", ((TextView) fields.getView().findViewById(R.id.content)).getText().toString());
        MarketTests.tap(details.findViewById(R.id.button));
        assertEquals(TaskFeedbackActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        // new Intent(open) copies every extra of the first intent; only pkey is replaced, so the
        // second screen differs from the first only in the task it opens.
        details = Robolectric.buildActivity(TaskDetailsActivity.class, new Intent(open).putExtra("pkey", "10003")).setup().get();
        idle();
        assertEquals("否", ((TextView) details.findViewById(R.id.feedback_status)).getText().toString());
        assertEquals(View.GONE, details.findViewById(R.id.button_r).getVisibility());   // complete
    }

    @Test
    public void aTaskWhoseCodeIsNotANumberIsListedAndOpened() {
        MarketTests.loginManager();
        // The code gets letters in it before the search, so both the listed row and the details
        // must handle a non-numeric code.
        MarketApi2.find("tasks", "taskPkey", 10002).addProperty("code", "S201811019143109000001");
        TaskFindActivity find = findTasks("宣传");
        RecyclerView rv = MarketTests.list(find, TaskManagementFragment.class);
        // The row shows the code behind an "ID." prefix, while the details field at the end of the
        // test shows it bare.
        assertEquals("ID.S201811019143109000001", ((TextView) AppTestSupport.row(rv, 0).findViewById(R.id.id)).getText().toString());
        MarketTests.click(rv, 0, R.id.linear);

        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class,
                shadowOf(find).getNextStartedActivityForResult().intent).setup().get();
        idle();
        MarketTests.tap(details.findViewById(R.id.t2));
        Fragment fields = details.getSupportFragmentManager().findFragmentByTag("taskDetailsFragment2");
        assertEquals("S201811019143109000001", ((TextView) fields.getView().findViewById(R.id.id)).getText().toString());
    }

    @Test
    public void aTabTappedWhenTheTaskCouldNotLoadOpensWithoutACrash() {
        MarketTests.loginManager();
        System.setProperty("okgo.server", "http://127.0.0.1:1");   // the server cannot be reached
        // The extras are supplied by hand, with type as the string "2", because no list started
        // this screen.
        TaskDetailsActivity details = Robolectric.buildActivity(TaskDetailsActivity.class, new Intent()
                .putExtra("type", "2").putExtra("appid", "XASZ").putExtra("pkey", "10002")).setup().get();
        idle();
        MarketTests.tap(details.findViewById(R.id.t2));
        // Because no task data arrived, the check is only that the tab's fragment got added, not
        // what it shows.
        assertTrue(details.getSupportFragmentManager().findFragmentByTag("taskDetailsFragment2").isAdded());
    }

    /**
     * Builds the search screen with type "2", types the name, and fires the keyboard's search
     * action; it returns only after idle(), so the results are in place.
     */
    private static TaskFindActivity findTasks(String name) {
        TaskFindActivity find = Robolectric.buildActivity(TaskFindActivity.class, new Intent().putExtra("type", "2")).setup().get();
        EditText text = find.findViewById(R.id.et_find);
        text.setText(name);
        // onEditorAction with IME_ACTION_SEARCH stands for pressing the search key, which is what
        // starts the query.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return find;
    }

    /**
     * Opens the feedback screen for a task key with appid XASZ and, after idle(), fills the
     * merchant field; callers then type the content and submit.
     */
    private static TaskFeedbackActivity feedback(String pkey) {
        TaskFeedbackActivity activity = Robolectric.buildActivity(TaskFeedbackActivity.class,
                new Intent().putExtra("pkey", pkey).putExtra("appid", "XASZ")).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.merchant)).setText("城东农贸市场");
        return activity;
    }
}
