/*
 * Follows a password reset started from the login screen. The typed account is carried into
 * FindPassActivity, and the slider check unlocks the code step. A wrong SMS code is refused
 * without touching the stored password; the right one changes it and closes the screen after a
 * countdown. The sent code is read back from the server's store, and a wrong one is derived from
 * it, so the test does not depend on which code was generated.
 */
package cn.selletia.heartsafetymerchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.FindPassActivity;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.CommonApi;
import server.StubServer;

/** A password reset from the login screen's 忘记密码. */
@RunWith(RobolectricTestRunner.class)
public class FindPassTest extends AppTestSupport {

    private static String text(FindPassActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void resetTakesRoleSlideCodeAndNewPassword_refusesAWrongCode_andClosesItself() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(Screens.top(login), "同意");
        ((TextView) login.findViewById(R.id.accounts)).setText(MERCHANT);
        // 忘记密码 passes the typed account as the "accounts" extra, and the reset screen then shows
        // that account's role.
        Screens.tap(login.getWindow().getDecorView(), "忘记密码");
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MERCHANT, intent.getStringExtra("accounts"));

        FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class, intent).setup().get();
        idle();
        assertEquals("商户", text(find, R.id.utype_t));
        assertFalse(find.findViewById(R.id.login).isEnabled());
        SeekBar slider = find.findViewById(R.id.sb);
        // Setting the slider to its maximum counts as passing it; the button was disabled until
        // then.
        slider.setProgress(slider.getMax());
        assertEquals("验证通过", text(find, R.id.sb_text));
        // With the slider passed, the same button reveals the code row and becomes 确认修改, disabled
        // again until the code and password are filled in.
        Screens.click(find.findViewById(R.id.login));
        assertEquals(View.VISIBLE, find.findViewById(R.id.code_r).getVisibility());
        assertEquals("确认修改", text(find, R.id.login));
        assertFalse(find.findViewById(R.id.login).isEnabled());

        Screens.click(find.findViewById(R.id.code));
        idle();
        // Read from the server's store under "reset". Any six digits other than it are wrong, so
        // 000000 is used unless that is the code, in which case 111111 is used.
        String sent = StubServer.db().code("reset", MERCHANT);
        // The send button counts down from 60 seconds after sending.
        assertEquals("60秒后重新获取", text(find, R.id.code));
        ((TextView) find.findViewById(R.id.password)).setText("abc888");
        ((TextView) find.findViewById(R.id.code_e)).setText(sent.equals("000000") ? "111111" : "000000");
        Screens.click(find.findViewById(R.id.login));
        idle();
        // The refusal shows 验证码错误 in the top window, the form stays, and the user's stored
        // password is still the original.
        assertTrue(Screens.texts(Screens.top(find)).contains("验证码错误"));
        assertEquals(View.VISIBLE, find.findViewById(R.id.reset_pwd_r).getVisibility());
        assertEquals(PASSWORD, CommonApi.list("users").get(0).getAsJsonObject().get("password").getAsString());

        ((TextView) find.findViewById(R.id.code_e)).setText(sent);
        Screens.click(find.findViewById(R.id.login));
        idle();
        // With the right code, the new password is stored, the form hides, and the back panel
        // counts down from 4 seconds.
        assertEquals("abc888", CommonApi.list("users").get(0).getAsJsonObject().get("password").getAsString());
        assertEquals(View.GONE, find.findViewById(R.id.reset_pwd_r).getVisibility());
        assertEquals(View.VISIBLE, find.findViewById(R.id.back_l).getVisibility());
        assertEquals("4秒后自动跳转", text(find, R.id.time_back));
        // Advancing the main looper by 5 seconds runs past the 4-second countdown, after which the
        // screen finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(find.isFinishing());
    }
}
