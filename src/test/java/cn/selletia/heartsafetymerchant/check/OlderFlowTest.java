/*
 * Drives the inspector's older screens under Robolectric and checks both what they show and what
 * the check API's record lists hold afterwards. Every test starts logged in as the inspector with
 * role "3". scanned() fakes a finished scan by writing a place code and a screenshot path to
 * shared preferences, and the sign-in and project screens read them at setup. Each next screen is
 * built by hand from the intent the previous one started, so the navigation chain is checked step
 * by step. idle() follows each setup and click, before the assertions that depend on it.
 */
package cn.selletia.heartsafetymerchant.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.CheckPersonActivity;
import cn.selletia.heartsafetymerchant.activity.check.CheckProActivity;
import cn.selletia.heartsafetymerchant.activity.check.FacilityActivity;
import cn.selletia.heartsafetymerchant.activity.check.SignInActivity;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.zxing.activity.CaptureActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.CheckApi;

/** The older inspection flow: sign-in at a place, project inspection, resuming it, the vending cabinet. */
@RunWith(RobolectricTestRunner.class)
public class OlderFlowTest extends AppTestSupport {

    @Before
    public void inspector() {
        // Runs before each test, so every screen below sees the inspector account with role code
        // "3".
        login(INSPECTOR, "3");
    }

    private static String text(Activity a, int id) {
        // Returns the shown text of a TextView found by id; a ClassCastException follows if the id
        // names another kind of view.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String started(Activity a) {
        // The shadow removes the started intent from its queue, so each call consumes one intent.
        // A second call returns the one after it, or throws NullPointerException when none is
        // left.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** What the scanner leaves behind: the place code and its screenshot. */
    private static void scanned(String place) throws Exception {
        // The file only needs to exist and have content; its three bytes are not a valid image.
        File shot = File.createTempFile("scan", ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Both keys are read by the screens at setup, so only the latest scanned() call counts for
        // the next activity built.
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "scanResult", place);
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "screenImagePath", shot.getPath());
    }

    @Test
    public void signInAndInspectAProjectThenResumeItFromHome() throws Exception {
        // Fetched once and checked again later without refetching, so the list reflects records
        // added after this call: it goes from 0 to 1 below.
        JsonArray signIns = CheckApi.list("checkSignIns");
        // an unknown code: no place, so nothing is sent
        scanned("99");
        SignInActivity wrong = Robolectric.buildActivity(SignInActivity.class).setup().get();
        idle();
        wrong.findViewById(R.id.tv_next).performClick();
        // A code with no matching place gets the same toast as no scan, and the click sends
        // nothing, as the unchanged size of 0 confirms.
        assertEquals("请扫描二维码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, signIns.size());

        scanned("1");
        SignInActivity sign = Robolectric.buildActivity(SignInActivity.class).setup().get();
        idle();
        // Place code "1" resolves to A区入口 and code "2", used below, to B区肉类; both come from the
        // server data.
        assertEquals("A区入口", text(sign, R.id.tv_signin_address));
        ((EditText) sign.findViewById(R.id.edit_explain)).setText("到岗");
        sign.findViewById(R.id.tv_next).performClick();
        idle();
        // The one stored sign-in keeps the place code as flag, the typed text as content, and a
        // file count of 1 for the screenshot written by scanned().
        assertEquals(1, signIns.size());
        JsonObject kept = signIns.get(0).getAsJsonObject();
        assertEquals("1", kept.get("flag").getAsString());
        assertEquals("到岗", kept.get("content").getAsString());
        assertEquals(1, kept.get("files").getAsInt());
        // After a sign-in, the scanner opens at once for the next place.
        assertEquals(CaptureActivity.class.getName(), started(sign));

        scanned("2");
        // proPkey "1" and proName select the project for CheckProActivity, which is built here
        // directly rather than from an intent.
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "proPkey", "1");
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "proName", "消防安全");
        CheckProActivity pro = Robolectric.buildActivity(CheckProActivity.class).setup().get();
        idle();
        // Marking the result OK and pressing next stores one record with status "1" at place 2,
        // the code from the latest scanned() call. It then restarts CheckProActivity for the next
        // item.
        pro.findViewById(R.id.tv_result_ok).performClick();
        idle();
        pro.findViewById(R.id.tv_next).performClick();
        idle();
        JsonObject item = CheckApi.list("checkProRecords").get(0).getAsJsonObject();
        assertEquals("1", item.get("status").getAsString());
        assertEquals(2, item.get("place").getAsInt());
        assertEquals(CheckProActivity.class.getName(), started(pro));

        // home: the projects, and the open inspection offered to go on with
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "proPkey");
        // proPkey was removed just above, so the "1" read back at the end can only have been
        // written by accepting the resume dialog.
        CheckPersonActivity home = Robolectric.buildActivity(CheckPersonActivity.class).setup().get();
        idle();
        assertEquals("城东农贸市场", text(home, R.id.tv_bazaar));
        assertEquals(2, AppTestSupport.adapter((android.support.v7.widget.RecyclerView) home.findViewById(R.id.rv_checkpro)).getItemCount());
        // The dialog names the last place inspected, B区肉类, from the record stored above. Pressing
        // 确定 reopens the project screen and restores proPkey.
        CheckTests.dialogClick("上一点：B区肉类", "确定");
        idle();
        assertEquals(CheckProActivity.class.getName(), started(home));
        assertEquals("1", SharedPreferencesUtils.getString(home, "proPkey", ""));
    }

    @Test
    public void rescanReopensTheInspectionAtTheNewPlace() throws Exception {
        // The project screen starts at place 2, and after a rescan of code "1" the reopened screen
        // must show place 1's address.
        scanned("2");
        CheckProActivity pro = Robolectric.buildActivity(CheckProActivity.class).setup().get();
        idle();
        assertEquals("B区肉类", text(pro, R.id.tv_address));
        pro.findViewById(R.id.relative_circle).performClick();
        Intent scan = shadowOf(pro).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        capture.onDecode("1", "");   // what the camera's decoder hands over for place 1's code
        Intent next = shadowOf(capture).getNextStartedActivity();
        // Gives a readable failure here instead of a NullPointerException on the next line.
        assertNotNull("the scanner opens nothing", next);
        assertEquals(CheckProActivity.class.getName(), next.getComponent().getClassName());
        // Built from the exact intent the scanner started, so whatever the scanner passed or saved
        // before starting decides the address shown.
        CheckProActivity again = Robolectric.buildActivity(CheckProActivity.class, next).setup().get();
        idle();
        assertEquals("A区入口", text(again, R.id.tv_address));
    }

    @Test
    public void aProjectsGradesShowPlusItemsAsPlus() throws Exception {
        // Granted on the application's shadow, so permission checks pass for every activity built
        // in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        scanned("2");
        CheckPersonActivity home = Robolectric.buildActivity(CheckPersonActivity.class).setup().get();
        idle();
        // The helper takes the list, a row position and a child index; row 0 is the project whose
        // grades are checked below.
        AppTestSupport.click((RecyclerView) home.findViewById(R.id.rv_checkpro), 0, 0);   // 消防安全
        CheckProActivity pro = Robolectric.buildActivity(CheckProActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        idle();
        // The grade list opens in a popup window, so it is reached through the application
        // shadow's latest popup rather than the activity's views.
        pro.findViewById(R.id.relative_grade).performClick();
        RecyclerView grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rv_grade);
        // Items that add points show with a plus sign (+2分) and deductions with a minus (-5分), in
        // the order the server lists them.
        assertEquals("+2分", ((TextView) AppTestSupport.row(grades, 0).findViewById(R.id.tv_grade)).getText().toString());   // 明码标价
        assertEquals("-5分", ((TextView) AppTestSupport.row(grades, 1).findViewById(R.id.tv_grade)).getText().toString());   // 缺斤短两
    }

    @Test
    public void cabinetIsOpenedForRestockAndClosedFull() {
        CheckPersonActivity home = Robolectric.buildActivity(CheckPersonActivity.class).setup().get();
        idle();
        // The facility button is visible on the old home for this inspector; the cabinet screen
        // itself is then built directly.
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.btn_facility).getVisibility());
        FacilityActivity a = Robolectric.buildActivity(FacilityActivity.class).setup().get();
        idle();
        // Stock starts at 5, and the hint offers a restock.
        assertEquals("5", text(a, R.id.tv_repertory));
        assertEquals("一键补货", text(a, R.id.tv_hint));
        // Restocking takes two steps. The first confirmation switches the hint to 确认补满. The
        // second, whose button reads 确定补满, raises the stock to 20 and returns the hint to 一键补货.
        a.findViewById(R.id.relative_circle).performClick();
        CheckTests.dialogClick("确定");
        idle();
        assertEquals("确认补满", text(a, R.id.tv_hint));
        a.findViewById(R.id.relative_circle).performClick();
        CheckTests.dialogClick("确定补满");
        idle();
        assertEquals("20", text(a, R.id.tv_repertory));
        assertEquals("一键补货", text(a, R.id.tv_hint));
        // The cabinet record's state ends as "2" after the full close.
        assertEquals("2", CheckApi.list("checkLockers").get(0).getAsJsonObject().get("state").getAsString());
    }
}
