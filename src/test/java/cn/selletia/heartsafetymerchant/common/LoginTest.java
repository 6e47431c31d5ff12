/*
 * Exercises LoginActivity against the server. On a first start the privacy dialog appears, and
 * only accepting it stores the consent and brings up JPush registration. Password login then needs
 * the agreement checkbox; it stores the role, token and role key in shared preferences and
 * finishes the login screen, so the next start skips straight to the home. Other tests cover an
 * account with several roles picking one, a wrong password showing the server's message, and
 * SMS-code login with the sent code read back from the server's store.
 */
package cn.selletia.heartsafetymerchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;
import cn.selletia.heartsafetymerchant.dialog.ConcealDialog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The privacy dialog of the first start, login with a password or an SMS code, the stored role. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    /** Starts the login screen and accepts the privacy dialog of the first start. */
    private static LoginActivity start() {
        // Every later step needs the privacy dialog out of the way, so it is accepted here with
        // 同意.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Screens.tap(Screens.top(login), "同意");
        return login;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        // idle() runs after each entry because the role label and button state are asserted
        // straight after typing.
        idle();
    }

    @Test
    public void privacyIsAskedOnce_passwordLoginOpensTheRoleHome_andTheNextStartGoesStraightThere() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On a first start the privacy dialog opens and JPush has no registration id yet; both
        // change only after 同意.
        assertTrue(Screens.dialogs().get(0) instanceof ConcealDialog);
        assertEquals("", JPushInterface.getRegistrationID(UIUtils.getContext()));
        Screens.tap(Screens.top(login), "同意");
        assertTrue(SharedPreferencesUtils.getBoolean(UIUtils.getContext(), "conceal", false));
        assertFalse(JPushInterface.getRegistrationID(UIUtils.getContext()).isEmpty());

        type(login, R.id.accounts, MERCHANT);
        // A merchant account fills in the role 商户, and the button stays disabled until a password
        // is entered.
        assertEquals("商户", text(login, R.id.utype_t));
        assertFalse(login.findViewById(R.id.login).isEnabled());
        type(login, R.id.password, PASSWORD);
        Screens.click(login.findViewById(R.id.login));
        // Without the agreement checkbox, the login is refused with a toast and no activity is
        // started.
        assertEquals("请阅读并勾选《用户协议》和《隐私协议》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        Screens.click(login.findViewById(R.id.login));
        idle();
        // Success opens the role's home and finishes the login screen. It stores utype "1", a
        // non-empty App-Token and merchantPkey "101".
        assertEquals(MerchantActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("1", SharedPreferencesUtils.getString(UIUtils.getContext(), "utype", ""));
        assertFalse(SharedPreferencesUtils.getString(UIUtils.getContext(), "App-Token", "").isEmpty());
        assertEquals("101", SharedPreferencesUtils.getString(UIUtils.getContext(), "merchantPkey", ""));

        // Built again in the same test: with the saved consent and login, no dialog opens, and the
        // screen forwards to the merchant home at once and finishes itself.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(Screens.dialogs().isEmpty());
        assertEquals(MerchantActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void severalRolesArePicked_aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = start();
        type(login, R.id.accounts, MANAGER);
        // A manager account has several roles, so the role row becomes visible.
        assertEquals(View.VISIBLE, login.findViewById(R.id.utype_r).getVisibility());
        type(login, R.id.password, "654321");
        // For this account a password alone does not enable login; a role must be picked first.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        Screens.click(login.findViewById(R.id.utype_t));
        Screens.tap(Screens.top(login), "市场管理员");
        assertEquals("市场管理员", text(login, R.id.utype_t));
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);

        Screens.click(login.findViewById(R.id.login));
        idle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.pass_error).getVisibility());
        // The server's message is shown in pass_error, nothing is started, and the screen stays
        // open.
        assertEquals("账号或密码错误", text(login, R.id.pass_error));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        type(login, R.id.password, PASSWORD);
        Screens.click(login.findViewById(R.id.login));
        idle();
        // The correct password hides the error, opens MarketActivity and stores utype "4".
        assertEquals(View.GONE, login.findViewById(R.id.pass_error).getVisibility());
        assertEquals(MarketActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", SharedPreferencesUtils.getString(UIUtils.getContext(), "utype", ""));
    }

    @Test
    public void smsCodeLogin_countsDownAndRefusesAWrongCode() {
        LoginActivity login = start();
        type(login, R.id.accounts, COURIER);
        // 免密登录 switches to the code form, and the toggle then reads 密码登录.
        Screens.tap(login.getWindow().getDecorView(), "免密登录");
        assertEquals(View.VISIBLE, login.findViewById(R.id.code_r).getVisibility());
        assertEquals("密码登录", text(login, R.id.change));

        Screens.click(login.findViewById(R.id.code));
        idle();
        // Read from the server's store under "login". The wrong code used below is any six digits
        // other than it.
        String sent = StubServer.db().code("login", COURIER);
        assertEquals(6, sent.length());
        assertEquals("60秒后重新获取", text(login, R.id.code));
        // The send button stays disabled during the 60-second countdown.
        assertFalse(login.findViewById(R.id.code).isEnabled());

        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        type(login, R.id.code_e, sent.equals("000000") ? "111111" : "000000");
        Screens.click(login.findViewById(R.id.login));
        idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        // A wrong code starts nothing and shows 验证码错误 in the top window.
        assertTrue(Screens.texts(Screens.top(login)).contains("验证码错误"));

        type(login, R.id.code_e, sent);
        Screens.click(login.findViewById(R.id.login));
        idle();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(CourierActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", SharedPreferencesUtils.getString(UIUtils.getContext(), "utype", ""));
        // courierPkey is stored; only its presence is checked, not its value.
        assertNotEquals("", SharedPreferencesUtils.getString(UIUtils.getContext(), "courierPkey", ""));
    }
}
