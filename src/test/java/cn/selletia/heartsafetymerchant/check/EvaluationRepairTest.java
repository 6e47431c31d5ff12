/*
 * Tests, as an inspector in market 1, the merchant evaluation screen, the repair screens and the
 * repair-record paging. Activities a screen starts for a result are not launched by Robolectric.
 * Each test builds them from the recorded intent and feeds their result intent back with
 * receiveResult. What was sent is checked in the arrays CheckApi keeps for the stub server. Every
 * click that sends a request is followed by idle() so the reply reaches the screen before the
 * assertions.
 */
package cn.selletia.heartsafetymerchant.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.ChoiceEquipmentActivity;
import cn.selletia.heartsafetymerchant.activity.check.MerchantEvaluationActivity;
import cn.selletia.heartsafetymerchant.activity.check.MerchantEvaluationListActivity;
import cn.selletia.heartsafetymerchant.activity.check.RepairActivity;
import cn.selletia.heartsafetymerchant.activity.check.RepairRecordActivity;
import cn.selletia.heartsafetymerchant.fragment.check.RepairFragment1;
import cn.selletia.heartsafetymerchant.fragment.check.RepairFragment2;
import cn.selletia.heartsafetymerchant.model.check.UpRapair;
import cn.selletia.heartsafetymerchant.presenter.check.RepairPresenter;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.CheckApi;

/** The inspector's merchant evaluation and repair reports. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationRepairTest extends AppTestSupport {

    @Before
    public void inspectorInMarket1() {
        // The role is set after login, because login() stores the utype it was given.
        login(INSPECTOR, "3");
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", "1");
    }

    /**
     * The file holds only three bytes. It stands for a gallery pick through its file URI.
     */
    private static Intent picked(String name) throws Exception {
        File f = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return new Intent().setData(Uri.fromFile(f));
    }

    /** Clicks the add-photo cell of row's photo grid in the evaluation's item list. */
    private static void addPhoto(RecyclerView items, int row) {
        // Each item row has its own photo grid, and cell 0 holds the add button with id fiv.
        RecyclerView grid = AppTestSupport.row(items, row).findViewById(R.id.rv_photo);
        AppTestSupport.click(grid, 0, R.id.fiv);
    }

    @Test
    public void evaluationPicksMerchantAndItemsAndKeepsEachItemsPhotos() throws Exception {
        MerchantEvaluationActivity a = Robolectric.buildActivity(MerchantEvaluationActivity.class).setup().get();
        idle();
        // The array is fetched before anything is submitted and read again afterwards, so the test
        // expects it to hold the records sent later.
        JsonArray stored = CheckApi.list("checkEvaluations");
        // nothing chosen: refused before anything is sent
        a.findViewById(R.id.tv_finish).performClick();
        // The same toast would appear if a request had gone out, so the count of stored records
        // checked later is what proves nothing was sent.
        idle();
        assertEquals("请选择商户及加减分项", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.rl_merchant).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The merchant list is built from the intent the screen recorded, which is how it gets its
        // request extras.
        MerchantEvaluationListActivity list = Robolectric.buildActivity(MerchantEvaluationListActivity.class, pick.intent).setup().get();
        idle();
        XRecyclerView merchants = list.findViewById(R.id.rv);
        assertTrue(AppTestSupport.adapter(merchants).getItemCount() > 1);
        EditText find = list.findViewById(R.id.et_find);
        find.setText("赵六");
        find.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        // "赵六" matches no merchant, while "A-01" matches exactly one, the one picked below.
        assertEquals(0, AppTestSupport.adapter(merchants).getItemCount());
        find.setText("A-01");
        find.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, AppTestSupport.adapter(merchants).getItemCount());
        AppTestSupport.click(merchants, 0, 0);
        // Tapping a merchant row finishes the list, and its result intent is then delivered by
        // hand.
        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("张三蔬菜店 A-01", ((TextView) a.findViewById(R.id.tv_merchant)).getText().toString());

        // score dialog: category 经营规范, both of its items
        idle();
        // In the score dialog, the first category is opened and both of its lines are ticked. The
        // choice button confirms them and ok closes the dialog.
        a.findViewById(R.id.rl_score).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppTestSupport.click((RecyclerView) dialog.findViewById(R.id.recyclerView1), 0, 0);
        RecyclerView lines = dialog.findViewById(R.id.recyclerView2);
        AppTestSupport.click(lines, 0, 0);
        AppTestSupport.click(lines, 1, 0);
        dialog.findViewById(R.id.choice).performClick();
        dialog.findViewById(R.id.ok).performClick();
        assertEquals("总：-3.0", ((TextView) a.findViewById(R.id.tv_score)).getText().toString());

        RecyclerView items = a.findViewById(R.id.rv_score);
        ((EditText) AppTestSupport.row(items, 0).findViewById(R.id.edit_explain)).setText("价签齐全");
        // Starts the album for the first item's photo, and the picked file is returned to the
        // activity.
        addPhoto(items, 0);
        ShadowActivity.IntentForResult album = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(album.intent, Activity.RESULT_OK, picked("price"));
        // opening the second item's album must leave the first item's photo alone
        addPhoto(items, 1);
        // The second album request gets no reply. It only has to leave the first item's photo in
        // place.
        shadowOf(a).getNextStartedActivityForResult();

        idle();
        a.findViewById(R.id.tv_finish).performClick();
        idle();
        // One stored record per ticked item, each carrying the merchant id, item type, remark and
        // that item's own photos.
        assertEquals(2, stored.size());
        JsonObject first = stored.get(0).getAsJsonObject();
        assertEquals(101, first.get("merchant").getAsInt());
        assertEquals(101, first.get("type").getAsInt());
        assertEquals("价签齐全", first.get("rems").getAsString());
        assertEquals(1, first.getAsJsonArray("image").size());
        assertEquals(-5.0, stored.get(1).getAsJsonObject().get("points").getAsDouble(), 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theNextMerchantsScoreDialogStartsWithNothingTicked() {
        // The first merchant and the first line of the first category are picked, then tv_next
        // submits and resets for the next merchant.
        MerchantEvaluationActivity a = Robolectric.buildActivity(MerchantEvaluationActivity.class).setup().get();
        idle();
        a.findViewById(R.id.rl_merchant).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        MerchantEvaluationListActivity list = Robolectric.buildActivity(MerchantEvaluationListActivity.class, pick.intent).setup().get();
        idle();
        AppTestSupport.click((RecyclerView) list.findViewById(R.id.rv), 0, 0);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        idle();
        a.findViewById(R.id.rl_score).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppTestSupport.click((RecyclerView) dialog.findViewById(R.id.recyclerView1), 0, 0);
        AppTestSupport.click((RecyclerView) dialog.findViewById(R.id.recyclerView2), 0, 0);
        dialog.findViewById(R.id.choice).performClick();
        dialog.findViewById(R.id.ok).performClick();
        idle();
        a.findViewById(R.id.tv_next).performClick();
        idle();
        // Exactly one evaluation is stored for the single ticked line, and the merchant field is
        // emptied.
        assertEquals(1, CheckApi.list("checkEvaluations").size());
        assertEquals("", ((TextView) a.findViewById(R.id.tv_merchant)).getText().toString());

        a.findViewById(R.id.rl_score).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View category = AppTestSupport.row((RecyclerView) dialog.findViewById(R.id.recyclerView1), 0);
        // The category's tv_num count is empty, so nothing ticked for the previous merchant
        // carries into the reopened dialog.
        assertEquals("", ((TextView) category.findViewById(R.id.tv_num)).getText().toString());
    }

    private static <F extends Fragment> F page(RepairActivity a, Class<F> type) {
        // Returns the first attached fragment of that class and fails the test when the pager has
        // not created it.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void toastAfter(View button, String text) {
        // Idling first lets earlier work finish, and the second idle lets any reply post its toast
        // before the check.
        idle();
        button.performClick();
        idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repairIsFiledWithADeviceThenWithdrawnFromTheRecords() {
        RepairActivity a = Robolectric.buildActivity(RepairActivity.class).setup().get();
        idle();
        View form = page(a, RepairFragment1.class).getView();
        JsonArray stored = CheckApi.list("checkRepairs");

        // Refusals come in a fixed order: exception type, then repair category, then device. Each
        // field is filled only after its own refusal.
        toastAfter(form.findViewById(R.id.tv_finish), "请选择异常类型");
        form.findViewById(R.id.r_exceptionType).performClick();
        CheckTests.pickSheet(3);
        toastAfter(form.findViewById(R.id.tv_finish), "请选择报修分类");
        form.findViewById(R.id.rl_type).performClick();
        CheckTests.pickSheet(0);
        toastAfter(form.findViewById(R.id.tv_finish), "请选择设备");
        // The seeded record is the only one, so none of the refusals sent anything.
        assertEquals(1, stored.size());

        idle();
        form.findViewById(R.id.rl_equipment).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
        ChoiceEquipmentActivity devices = Robolectric.buildActivity(ChoiceEquipmentActivity.class, choose.intent).setup().get();
        idle();
        XRecyclerView rv = devices.findViewById(R.id.rv);
        // Two devices are offered. The first is ticked and confirmed with the title bar's right
        // button.
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
        AppTestSupport.click(rv, 0, 0);
        devices.findViewById(R.id.rightbutton).performClick();
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(devices).getResultIntent());
        // The chosen device shows as one child of flow_grade.
        assertEquals(1, ((LinearLayout) form.findViewById(R.id.flow_grade)).getChildCount());

        ((EditText) form.findViewById(R.id.edit_explain)).setText("人脸仪黑屏");
        idle();
        // Filing adds the second record, with the sheet choices turned into repairType and
        // exceptionTypeName and the device in its lines.
        form.findViewById(R.id.tv_next).performClick();
        idle();
        assertEquals(2, stored.size());
        JsonObject filed = stored.get(1).getAsJsonObject();
        assertEquals("PUBLICREPAIRED", filed.get("repairType").getAsString());
        assertEquals("不能开机", filed.get("exceptionTypeName").getAsString());
        assertEquals("S-0001", filed.getAsJsonArray("lines").get(0).getAsJsonObject().get("deviceId").getAsString());
        // The category field is emptied after filing, ready for the next report.
        assertEquals("", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());

        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Switching to page 1 loads RepairFragment2's list of open records.
        idle();
        RepairFragment2 records = page(a, RepairFragment2.class);
        XRecyclerView open = records.getView().findViewById(R.id.rv);
        assertEquals(1, AppTestSupport.adapter(open).getItemCount());
        AppTestSupport.click(open, 0, 0);
        ShadowActivity.IntentForResult detail = shadowOf(a).getNextStartedActivityForResult();
        RepairRecordActivity r = Robolectric.buildActivity(RepairRecordActivity.class, detail.intent).setup().get();
        idle();
        // tv_finish on the record screen withdraws the report. The stored record's status changes,
        // and the screen finishes with a result.
        r.findViewById(R.id.tv_finish).performClick();
        idle();
        assertEquals("CANCLE", filed.get("status").getAsString());
        assertTrue(r.isFinishing());
        shadowOf(a).receiveResult(detail.intent, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        idle();
        // Delivering that result makes the records page reload, and the withdrawn record leaves
        // the open list.
        assertEquals(0, AppTestSupport.adapter(open).getItemCount());

        // handled: the withdrawn one and the finished one, which opens read-only
        idle();
        // tv_next switches the records page to handled ones: the withdrawn report and a seeded
        // finished one.
        records.getView().findViewById(R.id.tv_next).performClick();
        idle();
        assertEquals(2, AppTestSupport.adapter(open).getItemCount());
        AppTestSupport.click(open, 1, 0);
        RepairRecordActivity done = Robolectric.buildActivity(RepairRecordActivity.class, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        // The finished record, row 1, opens with ll_ok gone, so it cannot be acted on.
        assertEquals(View.GONE, done.findViewById(R.id.ll_ok).getVisibility());
    }

    @Test
    public void repairRecordsPageByTenAndKeepRowsOnAnEmptyPage() {
        RepairActivity a = Robolectric.buildActivity(RepairActivity.class).setup().get();
        // The presenter is driven directly with request code 10 to seed 11 open records without
        // going through the form.
        RepairPresenter presenter = new RepairPresenter(a);
        for (int i = 0; i < 11; i++) {
            UpRapair up = new UpRapair();
            up.repairType = "OTHERREPAIRED";
            up.content = "第" + i + "处漏水";
            presenter.addRepairRecord(a, up, new ZProgressHUD(a), 10);
        }
        idle();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        XRecyclerView open = page(a, RepairFragment2.class).getView().findViewById(R.id.rv);
        // The first page holds 10 rows, and load more brings the eleventh. A third, empty page
        // leaves all 11 rows in place.
        assertEquals(10, AppTestSupport.adapter(open).getItemCount());
        AppTestSupport.loadMore(open);
        idle();
        assertEquals(11, AppTestSupport.adapter(open).getItemCount());
        AppTestSupport.loadMore(open);
        idle();
        assertEquals(11, AppTestSupport.adapter(open).getItemCount());
    }
}
