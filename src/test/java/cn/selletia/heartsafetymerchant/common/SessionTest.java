/*
 * Robolectric tests of how HttpUtil handles three cases: a session that a later login has ended,
 * an expired access token, and a reply whose success is false. Each test logs in through
 * AppTestSupport, drives a screen or calls HttpUtil directly, and lets posted work run with
 * idle(). It then checks the started activity, the stored preferences, what CommonApi recorded and
 * what is on screen.
 */
package cn.selletia.heartsafetymerchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.FeedbackActivity;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.UpActivity;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.CommonApi;

/** Session end, token refresh, and a failed reply reaching its caller once (HttpUtil). */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestSupport {

    @Test
    public void aSessionEndedByALaterLoginOpensLoginAndClearsTheTask() {
        login(MERCHANT, "1");
        // The token from the first login is kept. After the second login for the same merchant, it
        // is written back, so requests carry a token that has been superseded.
        String ended = SharedPreferencesUtils.getString(UIUtils.getContext(), "App-Token", "");
        login(MERCHANT, "1");
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "App-Token", ended);

        // The feedback screen is opened with type "1" and a non-empty text, so the submit reaches
        // the request rather than a local check.
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, new Intent().putExtra("type", "1")).setup().get();
        ((TextView) feedback.findViewById(R.id.et_content)).setText("称重偏差");
        Screens.click(feedback.findViewById(R.id.btn_submit));
        idle();
        Intent next = shadowOf(feedback).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags must be exactly these two, so login opens as a new task with the old back
        // stack cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // utype is emptied as part of ending the session.
        assertEquals("", SharedPreferencesUtils.getString(UIUtils.getContext(), "utype", ""));
        // No feedback was stored, which shows the request with the ended token was refused.
        assertEquals(0, CommonApi.list("feedbacks").size());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshed_andTheNextCheckGoesThrough() {
        login(MERCHANT, "1");
        // A stale access token forces the first check for updates through the refresh path.
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "accessToken", "expired");
        UpActivity about = Robolectric.buildActivity(UpActivity.class).setup().get();
        Screens.click(about.findViewById(R.id.rv_up));
        idle();
        String fresh = SharedPreferencesUtils.getString(UIUtils.getContext(), "accessToken", "");
        // The refresh must have stored a new, non-empty token, and no dialog may be left open
        // afterwards.
        assertNotEquals("expired", fresh);
        assertFalse(fresh.isEmpty());
        assertTrue(Screens.dialogs().isEmpty());

        // The same tap a second time now reaches the update reply, whose notes appear in the top
        // window.
        Screens.click(about.findViewById(R.id.rv_up));
        idle();
        assertTrue(Screens.texts(Screens.top(about)).contains("1. 优化溯源台账录入\n2. 修复已知问题"));
    }

    @Test
    public void aReplyWithSuccessFalseReachesTheCallerOnce() {
        login(MERCHANT, "1");
        UpActivity activity = Robolectric.buildActivity(UpActivity.class).setup().get();
        final List<String> replies = new ArrayList<>();
        // Each reply is recorded, so the list size proves how many times a request reached its
        // caller.
        HttpUtil.HttpCall call = new HttpUtil.HttpCall() {
            @Override
            public void success(int requestCode, String result) {
                // the reply comes back to the caller on the main thread
                replies.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread");
            }

            @Override
            public void error(String err) {
                replies.add("error " + err);
            }
        };
        // Empty content makes the feedback request come back with success false.
        Map<String, String> noContent = new HashMap<>();
        noContent.put("content", "");
        // The int argument comes back as requestCode in success. This call passes a ZProgressHUD,
        // while the next one passes null.
        HttpUtil.getInstance().PostAppToken(activity, Constants.merchantFeedback, noContent, new ZProgressHUD(activity), 1, true, call);
        idle();
        // Exactly one reply, and it arrives through success carrying the raw body, not through
        // error.
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).contains("\"success\":false"));
        // The message from the failed reply is also shown on screen.
        assertTrue(Screens.texts(Screens.top(activity)).contains("请填写反馈内容"));

        Map<String, String> unknown = new HashMap<>();
        unknown.put("pkey", "999");
        // pkey 999 belongs to no notice, so marking it read fails with 通知不存在.
        HttpUtil.getInstance().PostTokenPkey(activity, Constants.noticeInsRead, unknown, null, 2, true, call);
        idle();
        assertEquals(2, replies.size());
        assertTrue(replies.get(1).contains("通知不存在"));
    }
}
