package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.TaskFeedbackActivity;
import cn.selletia.heartsafetymerchant.activity.market.TaskManagementActivity;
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
        assertEquals(3, MarketTests.adapter(MarketTests.list(list, TaskManagementFragment.class)).getItemCount());

        TaskFeedbackActivity feedback = feedback("10001");
        ((EditText) feedback.findViewById(R.id.content)).setText("已完成节前检查，发现问题2处已整改");
        MarketTests.tap(feedback.findViewById(R.id.button));
        MarketTests.confirm();
        idle();
        JsonObject task = MarketApi2.find("tasks", "taskPkey", 10001);
        assertEquals(1, task.getAsJsonArray("feedbacks").size());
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
        assertEquals(0, MarketApi2.find("tasks", "taskPkey", 10003).getAsJsonArray("feedbacks").size());
        assertTrue(!feedback.isFinishing());
    }

    private static TaskFeedbackActivity feedback(String pkey) {
        TaskFeedbackActivity activity = Robolectric.buildActivity(TaskFeedbackActivity.class,
                new Intent().putExtra("pkey", pkey).putExtra("appid", "XASZ")).setup().get();
        idle();
        ((EditText) activity.findViewById(R.id.merchant)).setText("城东农贸市场");
        return activity;
    }
}
