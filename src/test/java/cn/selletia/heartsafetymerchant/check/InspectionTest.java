/*
 * Tests the inspector's home screen, patrol inspection by QR code and the footprint screen, each
 * after logging in as role 3. Scans are answered by intercepting the CaptureActivity intent and
 * returning a rawResult extra. The item forms are the fragments tagged "0", "1" and so on in
 * CheckProActivity2. Saved records are counted in CheckApi's checkRecords array, which starts with
 * one seeded record.
 */
package cn.selletia.heartsafetymerchant.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.check.CheckPersonActivity2;
import cn.selletia.heartsafetymerchant.activity.check.CheckProActivity2;
import cn.selletia.heartsafetymerchant.activity.check.FootprintActivity;
import cn.selletia.heartsafetymerchant.activity.check.FootprintDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.check.RepairActivity;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.CheckApi;

/** The inspector's home, patrol inspection by QR code and footprint. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest extends AppTestSupport {

    /**
     * Reads a TextView's text by id and throws if the id names another kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTodaysPointsSwitchesMarketRoleAndLogsOut() {
        login(INSPECTOR, "3");
        // The extra roles are stored so the role dialog has more than one entry to offer.
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "roles", "[\"MEMBER\",\"COURIER\"]");
        CheckPersonActivity2 home = Robolectric.buildActivity(CheckPersonActivity2.class).setup().get();
        idle();
        RecyclerView points = home.findViewById(R.id.rv_score);
        // Market 1, as stored at login, has three points for today and none done, hence 3 rows and
        // "0/3".
        assertEquals(3, AppTestSupport.adapter(points).getItemCount());
        assertEquals("0/3", text(home, R.id.tv_progress));
        assertEquals("城东农贸市场", text(home, R.id.market));

        home.findViewById(R.id.market).performClick();
        // Sheet item 1 switches to market "2". That market is saved and its single point is
        // loaded.
        CheckTests.pickSheet(1);
        idle();
        assertEquals("2", SharedPreferencesUtils.getString(home, "marketPkey", ""));
        assertEquals("西湖菜市场", text(home, R.id.market));
        assertEquals(1, AppTestSupport.adapter(points).getItemCount());

        home.findViewById(R.id.bt_repair).performClick();
        assertEquals(RepairActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        idle(); // ButterKnife takes one click per looper turn
        home.findViewById(R.id.role).performClick();
        RecyclerView roles = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Row 1 of the role dialog is the courier role. The home screen then opens
        // CourierActivity, stores utype "2" and finishes.
        AppTestSupport.click(roles, 1, 0);
        assertEquals(CourierActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("2", SharedPreferencesUtils.getString(home, "utype", ""));
        assertTrue(home.isFinishing());

        // A new home screen is built because the previous one has finished.
        home = Robolectric.buildActivity(CheckPersonActivity2.class).setup().get();
        idle();

        home.findViewById(R.id.img_exit).performClick();
        // Logging out needs the 确定 confirmation. It clears the stored role and opens
        // LoginActivity.
        CheckTests.dialogClick("确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getString(home, "utype", ""));
    }

    private static void scan(CheckProActivity2 a, String code) {
        // The scanner must be the next activity started for a result. Its reply carries the code
        // under "rawResult".
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("rawResult", code));
        // Idling lets the lookup request for the scanned place return before the items are
        // checked.
        idle();
    }

    @Test
    public void patrolByQrCodeSubmitsOneItemAndSavesTheRestOnBack() {
        login(INSPECTOR, "3");
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", "1");
        // The screen opens the scanner as soon as it is created, so the first scan() needs no
        // click.
        CheckProActivity2 a = Robolectric.buildActivity(CheckProActivity2.class).setup().get();
        RecyclerView items = a.findViewById(R.id.rv_merchant);
        RecyclerView today = a.findViewById(R.id.rv_spot);
        JsonArray records = CheckApi.list("checkRecords");

        // a place of another market is not found: no items
        scan(a, "P0003");
        // P0003 belongs to another market, so the lookup finds no items.
        assertEquals(0, AppTestSupport.adapter(items).getItemCount());
        // nothing filled in yet, so a rescan opens the scanner at once
        a.findViewById(R.id.relative_circle).performClick();
        // P0001 is a place in market 1 with two inspection items.
        scan(a, "P0001");
        assertEquals(2, AppTestSupport.adapter(items).getItemCount());

        // no compliance chosen: refused before anything is sent
        a.findViewById(R.id.tv_next).performClick();
        // The refusal shows as a dialog, and the records still hold only the seeded one.
        assertTrue(CheckTests.dialogText().contains("未选是否合规"));
        assertEquals(1, records.size());
        idle();

        // Tag "0" is the form of the first item tab.
        ChectProForm first = new ChectProForm(a, "0");
        first.click(R.id.tv_result_ok);
        first.remark("通道畅通");
        idle();
        a.findViewById(R.id.tv_next).performClick();
        idle();
        // tv_next submits only the current item: item 11, compliant, with its remark. Today's list
        // then shows one entry.
        assertEquals(2, records.size());
        JsonObject sent = records.get(1).getAsJsonObject();
        assertEquals(11, sent.get("item").getAsInt());
        assertTrue(sent.get("compliance").getAsBoolean());
        assertEquals("通道畅通", sent.get("remark").getAsString());
        assertEquals(1, AppTestSupport.adapter(today).getItemCount());

        // second item marked non-compliant, then back: saved as one batch and the screen closes
        AppTestSupport.click(items, 1, 0);
        // Clicking row 1 switches to the second item, whose form has tag "1".
        idle();
        new ChectProForm(a, "1").click(R.id.tv_result_no);
        a.back();
        CheckTests.dialogClick("确定");
        idle();
        // Confirming back saves the open item, 12, marked non-compliant, and closes the screen.
        assertEquals(3, records.size());
        assertEquals(12, records.get(2).getAsJsonObject().get("item").getAsInt());
        assertFalse(records.get(2).getAsJsonObject().get("compliance").getAsBoolean());
        assertTrue(a.isFinishing());
    }

    @Test
    public void theBackKeyAsksBeforeLeavingAFilledPointAndSavesIt() {
        login(INSPECTOR, "3");
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", "1");
        CheckProActivity2 a = Robolectric.buildActivity(CheckProActivity2.class).setup().get();
        scan(a, "P0001");
        new ChectProForm(a, "0").click(R.id.tv_result_ok);
        idle();
        // A full back-key press, down then up, is sent. A filled point makes the screen ask first
        // instead of finishing.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        CheckTests.dialogClick("确定");
        idle();
        // Confirming saves the filled point next to the seeded record and then finishes the
        // screen.
        assertEquals(2, CheckApi.list("checkRecords").size());
        assertTrue(a.isFinishing());
    }

    /** The inspection form (ChectProFragment) of one item tab. */
    private static final class ChectProForm {
        final android.view.View view;

        ChectProForm(CheckProActivity2 a, String tag) {
            // The form is looked up by its fragment tag and needs the fragment's view to exist. A
            // missing tag throws NullPointerException.
            view = a.getSupportFragmentManager().findFragmentByTag(tag).getView();
        }

        void click(int id) {
            view.findViewById(id).performClick();
        }

        void remark(String text) {
            ((EditText) view.findViewById(R.id.edit_explain)).setText(text);
        }
    }

    @Test
    public void footprintShowsTheDayAndOpensRecords() {
        login(INSPECTOR, "3");
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", "1");
        FootprintActivity a = Robolectric.buildActivity(FootprintActivity.class).setup().get();
        idle();
        RecyclerView route = a.findViewById(R.id.rv);
        // The route lists three points for today.
        assertEquals(3, AppTestSupport.adapter(route).getItemCount());
        // nothing checked today: a row leads nowhere
        AppTestSupport.click(route, 0, 0);
        // Nothing has been inspected today, so tapping a point starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        // tv_before moves to the previous day, whose first point has a record that opens
        // FootprintDetailsActivity.
        a.findViewById(R.id.tv_before).performClick();
        idle();
        AppTestSupport.click(route, 0, 0);
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(FootprintDetailsActivity.class.getName(), details.getComponent().getClassName());
        FootprintDetailsActivity d = Robolectric.buildActivity(FootprintDetailsActivity.class, details).setup().get();
        RecyclerView recs = d.findViewById(R.id.rv);
        assertEquals(1, AppTestSupport.adapter(recs).getItemCount());
        // The details list holds one record, shown as 合规.
        assertEquals("合规", ((TextView) AppTestSupport.row(recs, 0).findViewById(R.id.tv_compliance)).getText().toString());
    }
}
