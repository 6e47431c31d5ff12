/*
 * Robolectric tests for the merchant's review, credit, deposit and bill screens, each run after a
 * login as MERCHANT. Each test builds a screen, runs the looper with idle() so its load finishes,
 * and then checks both the views and the stored rows read through MerchantHomeTest.row. Screens
 * started from a click are only recorded by Robolectric, so a test builds the next screen itself
 * from the recorded intent. The private helpers reach into a pager page's list (page), fake a
 * downward drag (pull) and press a labelled button in the newest dialog (clickInDialog).
 */
package cn.selletia.heartsafetymerchant.merchant;

import static cn.selletia.heartsafetymerchant.merchant.MerchantHomeTest.dialogText;
import static cn.selletia.heartsafetymerchant.merchant.MerchantHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.BondActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CreditEvaluationActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CreditEvaluationDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantBillActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantBillDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MyEvaluateActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MyEvaluateDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.RuleActivity;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Customer reviews, credit evaluation and its rules, the deposit, and the market's bills. */
@RunWith(RobolectricTestRunner.class)
public class MerchantRecordsTest extends AppTestSupport {

    /**
     * Runs before every test, so every screen below loads as merchant MERCHANT.
     */
    @Before
    public void loginMerchant() {
        login(MERCHANT, "1");
    }

    @Test
    public void aPullAtTheTopOfTheListReloadsIt() {
        MyEvaluateActivity reviews = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
        // setup() only creates and resumes the screen; idle() lets its load land before anything
        // is asserted.
        idle();
        RecyclerView all = page(reviews, 0, R.id.rv_trace);
        // Row 0 of the first tab is review 3004, which starts unanswered.
        assertEquals("未回复", StockTests.text(AppTestSupport.row(all, 0), R.id.status));
        // answered meanwhile on another phone: a pull shows it
        MerchantHomeTest.row("evaluations", "pkey", 3004).addProperty("reply", "谢谢惠顾");
        // Editing the backing row alone leaves the list stale; only the reload started by the drag
        // can change the row's status.
        pull(all);
        assertEquals("已回复", StockTests.text(AppTestSupport.row(all, 0), R.id.status));
    }

    /** A finger drawn down from the top of the list, through its window, a frame between moves. */
    private static void pull(View list) {
        // The list's top-left corner in window coordinates, so events sent to the root view land
        // on the list.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        // One down time shared by every event of the gesture, as a single touch stream requires.
        long t = SystemClock.uptimeMillis();
        // Sixteen events: DOWN at y 0, MOVEs at 20 to 280, UP at 300, so the finger travels 300 px
        // downward.
        for (int y = 0; y <= 300; y += 20) {
            int action = y == 0 ? MotionEvent.ACTION_DOWN : y == 300 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event time t + y gives 1 ms per 20 px step; the point sits 10 px in and 5 px below
            // the list's top, so it starts inside the list.
            MotionEvent e = MotionEvent.obtain(t, t + y, action, at[0] + 10, at[1] + 5 + y, 0);
            // Dispatching from the root, not the list, sends the events through normal touch
            // dispatch, so a pull-to-refresh parent can intercept them.
            list.getRootView().dispatchTouchEvent(e);
            e.recycle();
            // Advances the main looper clock by about one frame between moves, so time-based touch
            // handling sees a real drag.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Lets the reload started by the release finish before the caller asserts.
        idle();
    }

    @Test
    public void aReviewIsAnsweredOnce_andMovesToTheRepliedTab() {
        MyEvaluateActivity reviews = Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
        idle();
        RecyclerView all = page(reviews, 0, R.id.rv_trace);
        assertEquals(3, AppTestSupport.adapter(all).getItemCount());
        assertEquals("13900000014", StockTests.text(AppTestSupport.row(all, 0), R.id.phone));
        AppTestSupport.click(all, 0, 0);
        // The details screen is started for a result, which is how the list later learns the
        // review was answered.
        Intent open = shadowOf(reviews).getNextStartedActivityForResult().intent;
        // getIntExtra returns 0 if the extra is missing, so the extra must hold the int 3004.
        assertEquals(3004, open.getIntExtra("pkey", 0));

        MyEvaluateDetailsActivity details = Robolectric.buildActivity(MyEvaluateDetailsActivity.class, open).setup().get();
        idle();
        assertEquals("扫码评价：价格公道", text(details, R.id.content));
        // The reply button stays disabled while the reply box is empty.
        assertTrue(!details.findViewById(R.id.btn).isEnabled());
        ((EditText) details.findViewById(R.id.reply_e)).setText("谢谢惠顾");
        details.findViewById(R.id.btn).performClick();
        // Nothing is stored until the confirmation dialog is accepted.
        clickInDialog("确认");
        idle();
        assertEquals("谢谢惠顾", MerchantHomeTest.row("evaluations", "pkey", 3004).get("reply").getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertTrue(details.isFinishing());

        // A fresh screen built from the same intent shows the answered state. The input area is
        // gone and only the saved reply is shown, so a review can be answered once.
        MyEvaluateDetailsActivity again = Robolectric.buildActivity(MyEvaluateDetailsActivity.class, open).setup().get();
        idle();
        assertEquals(View.GONE, again.findViewById(R.id.reply_r).getVisibility());
        assertEquals("谢谢惠顾", text(again, R.id.reply_t));

        ViewPager pager = reviews.findViewById(R.id.viewpager);
        // false skips the smooth scroll, so the page switch is immediate. The three reviews split
        // into 2 still unanswered and 1 replied.
        pager.setCurrentItem(1, false);
        idle();
        assertEquals(2, AppTestSupport.adapter(page(reviews, 1, R.id.rv_trace)).getItemCount());
        pager.setCurrentItem(2, false);
        idle();
        RecyclerView replied = page(reviews, 2, R.id.rv_trace);
        assertEquals(1, AppTestSupport.adapter(replied).getItemCount());
        assertEquals("已回复", StockTests.text(AppTestSupport.row(replied, 0), R.id.status));
    }

    @Test
    public void theScoreAndItsRecordsShow_aRecordOpens_andTheRulesList() {
        CreditEvaluationActivity credit = Robolectric.buildActivity(CreditEvaluationActivity.class, new Intent()
                .putExtra("evaluationScoreStr", "").putExtra("name", "张三蔬菜店").putExtra("mobile", MERCHANT)).setup().get();
        idle();
        assertEquals("95", text(credit, R.id.amt));
        // NoDataXRecyclerView wraps the real list, which it exposes as its field rv.
        RecyclerView rv = ((NoDataXRecyclerView) credit.findViewById(R.id.rv)).rv;
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
        AppTestSupport.click(rv, 1, 0);
        Intent open = shadowOf(credit).getNextStartedActivity();
        // The extra key is spelled foreginPkey; record 2 is the second row.
        assertEquals(2, open.getIntExtra("foreginPkey", 0));

        CreditEvaluationDetailsActivity details = Robolectric.buildActivity(CreditEvaluationDetailsActivity.class, open).setup().get();
        idle();
        assertEquals("扣5分、 200元", text(details, R.id.evaluation_result));
        assertEquals("在市场内违反了经营规范规定的占道经营", text(details, R.id.content));

        credit.findViewById(R.id.rule).performClick();
        // The rules click is only recorded, so the test builds RuleActivity itself.
        assertEquals(RuleActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());
        RuleActivity rules = Robolectric.buildActivity(RuleActivity.class).setup().get();
        idle();
        assertEquals(2, ((RecyclerView) rules.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertTrue(text(rules, R.id.remarks).startsWith("每年初始信用分100分"));
    }

    @Test
    public void theDepositAndItsRecordsShow_aDeductionOpensItsEvaluation() {
        BondActivity bond = Robolectric.buildActivity(BondActivity.class, new Intent()
                .putExtra("bondAmtStr", "").putExtra("name", "张三蔬菜店").putExtra("mobile", MERCHANT)).setup().get();
        idle();
        assertEquals("2000.00", text(bond, R.id.amt));
        RecyclerView rv = bond.findViewById(R.id.rv);
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("信用考评", StockTests.text(AppTestSupport.row(rv, 0), R.id.source));
        AppTestSupport.click(rv, 0, 0);
        Intent open = shadowOf(bond).getNextStartedActivity();
        // A deduction whose source is the credit evaluation opens that evaluation's details,
        // record 2, the same record the credit test opens.
        assertEquals(CreditEvaluationDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("foreginPkey", 0));
    }

    @Test
    public void unpaidAndPaidBillsList_aBillOpens_anotherMerchantsBillIsRefused() {
        MerchantBillActivity bills = Robolectric.buildActivity(MerchantBillActivity.class).setup().get();
        idle();
        RecyclerView unpaid = page(bills, 0, R.id.rv);
        assertEquals(1, AppTestSupport.adapter(unpaid).getItemCount());
        AppTestSupport.click(unpaid, 0, 0);
        Intent open = shadowOf(bills).getNextStartedActivity();
        // type and pkey go as strings here, unlike the int extras of the other screens, so
        // getStringExtra reads them.
        assertEquals("0", open.getStringExtra("type"));
        assertEquals("5001", open.getStringExtra("pkey"));
        MerchantBillDetailsActivity details = Robolectric.buildActivity(MerchantBillDetailsActivity.class, open).setup().get();
        idle();
        assertEquals("电费", text(details, R.id.type_name));
        assertEquals("未缴费", text(details, R.id.pay_status));
        // The paid section is hidden for an unpaid bill.
        assertEquals(View.GONE, details.findViewById(R.id.paid_l).getVisibility());

        ((ViewPager) bills.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        idle();
        RecyclerView paid = page(bills, 1, R.id.rv);
        assertEquals(1, AppTestSupport.adapter(paid).getItemCount());
        assertEquals("水费", StockTests.text(AppTestSupport.row(paid, 0), R.id.type_name));

        // Bill 5003 exists but is not this merchant's; the screen answers with an error dialog
        // instead of its details.
        Robolectric.buildActivity(MerchantBillDetailsActivity.class, new Intent().putExtra("type", "0").putExtra("pkey", "5003")).setup();
        idle();
        assertTrue(dialogText().contains("账单不存在"));
    }

    /** The list of the pager's page at that position (FragmentPagerAdapter tags its pages so). */
    private static RecyclerView page(FragmentActivity activity, int position, int id) {
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>. Only pages
        // already created are found, and f is null otherwise, which is why the tests switch page
        // and idle first.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return f.getView().findViewById(id);
    }

    /** Clicks the button of that text in the dialog shown last. */
    static void clickInDialog(String text) {
        // Searches the newest dialog's whole window, so buttons in any layout of the dialog are
        // found.
        View root = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (!click(root, text)) {
            // Failing loudly here keeps a missing button from passing silently.
            throw new AssertionError("no " + text + " in the dialog");
        }
    }

    /**
     * Depth-first, in child order; a TextView whose text equals the label gets the click.
     */
    private static boolean click(View v, String text) {
        // contentEquals compares by content, so styled or spanned text still matches.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            // performClick returns false when no listener handled the click. The search then goes
            // on to later views, so a bare label with the same text does not stop it.
            return v.performClick();
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (click(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Nothing clickable with that text exists under v.
        return false;
    }
}
