/*
 * Drives the merchant home screen, its messages and the business licence screen under Robolectric,
 * against the in-process MerchantApi store. Each test logs in itself, as MERCHANT or MANAGER, so
 * the account decides which market and which rows are shown. Tests build the activity, idle()
 * until loads finish, and check both the views and the server rows they change. The static helpers
 * at the end read view text, gather a dialog's text, and find server rows by field value; the
 * non-private ones are package-visible for use by other tests.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CashRegisterActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CustomerManagementActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.LicenseActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MessageActivity;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.MerchantApi;

/** The merchant home and session, messages and the business licence. */
@RunWith(RobolectricTestRunner.class)
public class MerchantHomeTest extends AppTestSupport {

    @Test
    public void homeLoadsInfoServicesDepositAndToken_voiceIsSaved_rowsOpenTheirScreens_logoutForgetsTheRole() {
        login(MERCHANT, "1");
        // Clears the stored access token, so the assertion below can show that opening the home
        // screen fetches and saves a new one.
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "accessToken", "");
        MerchantActivity home = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        idle();
        assertEquals("张三蔬菜店", text(home, R.id.tv_name));
        // The market name is shown padded with a space on each side, and that padding is part of
        // the expected text.
        assertEquals(" 城东农贸市场 ", text(home, R.id.tv_marketName));
        assertEquals("2", text(home, R.id.tv_message_number));
        // Loading the home screen saves the merchant's market key, which other screens read from
        // preferences.
        assertEquals("1", SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", ""));
        assertFalse(SharedPreferencesUtils.getString(UIUtils.getContext(), "accessToken", "").isEmpty());
        // This market offers every service and a deposit, so all six service rows are visible.
        for (int id : new int[]{R.id.relative_commission, R.id.relative_return, R.id.relative_cost, R.id.relative_leave, R.id.relative_cash, R.id.relative_bond}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        assertEquals("2000.00", text(home, R.id.bond_amt));

        ((SwitchButton) home.findViewById(R.id.sb_voice)).setChecked(true);
        idle();
        assertTrue(profile(101).get("radio").getAsBoolean());
        assertTrue(SharedPreferencesUtils.getBoolean(UIUtils.getContext(), "voice", false));

        home.findViewById(R.id.relative_cash).performClick();
        Intent cash = shadowOf(home).getNextStartedActivity();
        assertEquals(CashRegisterActivity.class.getName(), cash.getComponent().getClassName());
        // The cash row passes the apply URL as an extra; only its /cash/apply ending is checked,
        // so the host part may vary.
        assertTrue(cash.getStringExtra("cashApplyUrl").endsWith("/cash/apply"));
        idle();
        home.findViewById(R.id.relative_bond).performClick();
        // The bond row forwards the same formatted amount that the home screen displays.
        assertEquals("2000.00", shadowOf(home).getNextStartedActivity().getStringExtra("bondAmtStr"));
        idle();
        home.findViewById(R.id.tv_name).performClick();
        assertEquals(LicenseActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        idle();
        // Logout asks for confirmation; once confirmed, the screen clears utype, opens the login
        // screen and finishes.
        home.findViewById(R.id.relative_loginout).performClick();
        MerchantRecordsTest.clickInDialog("确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getString(UIUtils.getContext(), "utype", ""));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aMarketWithoutServicesOrDepositHidesTheirRows() {
        // The MANAGER account's market has no services and no deposit, so of the six rows only the
        // return row is left.
        login(MANAGER, "1");
        MerchantActivity home = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        idle();
        assertEquals("赵六水产", text(home, R.id.tv_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.relative_return).getVisibility());
        for (int id : new int[]{R.id.relative_commission, R.id.relative_cost, R.id.relative_leave, R.id.relative_cash, R.id.relative_bond}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")   // a phone: the home's rows run past its first screen
    public void aFingerScrollsTheHomeAndOpensARowBelowTheFirstScreen() {
        login(MERCHANT, "1");
        MerchantActivity home = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        idle();
        // Taken from the window after layout; on this screen size its top starts below the bottom
        // of the window.
        View row = home.findViewById(R.id.customer_management);   // 客户管理, among the last rows
        int bottom = home.getWindow().getDecorView().getHeight();
        int[] at = new int[2];
        row.getLocationInWindow(at);
        assertTrue(at[1] >= bottom);
        // Up to five swipes, stopping as soon as the row's bottom edge fits in the window. Each
        // swipe is a down at y=1100 followed by ten moves 80 px apart and 20 ms apart, ending at
        // y=300.
        for (int i = 0; i < 5 && at[1] + row.getHeight() > bottom; i++) {   // draws a finger up the page
            long t = SystemClock.uptimeMillis();
            for (int step = 0; step <= 10; step++) {
                int action = step == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
                home.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, 360, 1100 - step * 80, 0));
            }
            // The last move repeats y=300 some 400 ms after the previous one, so the velocity at
            // release is near zero and the page stops where the finger left it.
            home.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, 360, 300, 0));   // held still: no fling
            home.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 360, 300, 0));
            idle();
            // Measures again after each swipe, which is what the loop condition tests.
            row.getLocationInWindow(at);
        }
        touch(row);
        Intent next = shadowOf(home).getNextStartedActivity();
        // The null check turns a missing start into a plain assertion failure rather than a
        // NullPointerException.
        assertEquals(CustomerManagementActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void readingAMessageMarksItRead_andTheHomeBadgeFollows() {
        login(MERCHANT, "1");
        // The controller is kept so the home screen can be taken through a restart later and
        // reload its badge.
        ActivityController<MerchantActivity> home = Robolectric.buildActivity(MerchantActivity.class).setup();
        idle();
        home.get().findViewById(R.id.relative_message).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());

        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        idle();
        RecyclerView rv = messages.findViewById(R.id.rv);
        // Three messages, the newest first; an unread one shows the red dot.
        assertEquals(3, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("五月份电费账单已生成", StockTests.text(AppTestSupport.row(rv, 0), R.id.title));
        assertEquals(View.VISIBLE, AppTestSupport.row(rv, 0).findViewById(R.id.red).getVisibility());
        // Opening a message shows its body in a dialog and marks message 1 read on the server at
        // once.
        AppTestSupport.click(rv, 0, 0);
        idle();
        assertTrue(dialogText().contains("请在月底前缴纳"));
        assertTrue(message(1).get("read").getAsBoolean());
        assertEquals(View.INVISIBLE, AppTestSupport.row(rv, 0).findViewById(R.id.red).getVisibility());

        // Restarting the home screen makes it reload the unread count, which drops from 2 to 1.
        home.pause().stop().restart().start().resume();
        idle();
        assertEquals("1", text(home.get(), R.id.tv_message_number));
    }

    @Test
    public void theLicenceShows_andANewPictureGoesToTheMarketForReview() throws Exception {
        login(MERCHANT, "1");
        LicenseActivity activity = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        idle();
        assertEquals("张三蔬菜店", text(activity, R.id.tv_name));
        assertEquals("城东农贸市场", text(activity, R.id.tv_marketName));
        // With no licence on file, the no-licence notice is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no).getVisibility());

        File picture = new File(activity.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The upload button starts a picker for result; handing back a file URI makes the screen
        // upload it.
        activity.findViewById(R.id.btn_upload).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // The upload creates one review row for merchant 101 with status INIT, and the picture
        // then replaces the notice.
        assertEquals(1, MerchantApi.list("merchantLicenseChecks").size());
        JsonObject check = MerchantApi.list("merchantLicenseChecks").get(0).getAsJsonObject();
        assertEquals(101, check.get("merchant").getAsInt());
        assertEquals("INIT", check.get("status").getAsString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_license).getVisibility());
        assertFalse(activity.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** All the text of the dialog shown last. */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Walks the view tree depth first, adding each TextView's text followed by a newline. TextView
     * is tested before ViewGroup, and TextView subclasses such as buttons count as text too.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static JsonObject profile(int merchant) {
        // Finds the profile by its merchant field, not by the row's pkey.
        return row("merchantProfiles", "merchant", merchant);
    }

    private static JsonObject message(int pkey) {
        return row("merchantMessages", "pkey", pkey);
    }

    /** The server's row of that list whose field has this value. */
    static JsonObject row(String list, String field, Object value) {
        // Compares as strings, so an int argument matches a number or string field alike; the
        // first match wins, and a row missing the field would throw NullPointerException.
        for (JsonElement e : MerchantApi.list(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(String.valueOf(value))) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + list + " " + field + "=" + value);
    }
}
