/*
 * Drives the merchant's settlement screens under Robolectric against the in-process fake server.
 * Each test starts an activity with the extras a menu entry would pass, then runs idle() so queued
 * replies land before anything is asserted. loginAt must run first so requests carry a logged-in
 * merchant and a stored market key. Read-only screens are checked by row counts and totals.
 * Screens that submit are checked on screen and through what MerchantApi stored, with list sizes
 * counted before and after each attempt to tell a refused submission from an accepted one.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static cn.selletia.heartsafetymerchant.merchant.MerchantHomeTest.dialogText;
import static cn.selletia.heartsafetymerchant.merchant.MerchantHomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.AccountActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CashRegisterActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CommissionQueryActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.CostActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.LeaveActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.LeaveListActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.ReturnQueryActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.TradingRecordActivity;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MerchantApi;

/** Settlement queries, fixed costs, leave, cash adjustment and the payment account. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest extends AppTestSupport {
    /** The market's services, at the URLs that the home screen's menu reply hands out. */
    private static final String SETTLE = "https://settle.marketplatform.example/";

    /** Logs in and keeps the market, as the home screen does. */
    private static void loginAt(String mobile, String market) {
        // The market key is written only after login returns, so it is already in shared
        // preferences when the test builds its first activity.
        login(mobile, "1");
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", market);
    }

    @Test
    public void commissionsAndReturnsOfTheLastWeekAreQueried() {
        // Two commission rows are expected for the last week, with a settled total of 20 and an
        // unreturned total of 10.
        loginAt(MERCHANT, "1");
        CommissionQueryActivity commission = Robolectric.buildActivity(CommissionQueryActivity.class, new Intent()
                .putExtra("settleName", "佣金查询").putExtra("settleUrl", SETTLE + "clear/commission")).setup().get();
        // The counts below rely on idle() having applied the query reply; run before it, the list
        // would still be empty.
        idle();
        assertEquals(2, AppTestSupport.adapter((RecyclerView) commission.findViewById(R.id.rv_order)).getItemCount());
        assertEquals("20", text(commission, R.id.tv_success_money));
        assertEquals("10", text(commission, R.id.tv_not_returned));

        // The returns screen takes its title and URL under different keys from the commission
        // screen; it expects one row whose result line reports a successful return, and a returned
        // total of 12.5.
        ReturnQueryActivity returns = Robolectric.buildActivity(ReturnQueryActivity.class, new Intent().putExtra("returnName", "售后查询")
                .putExtra("returnUrl", SETTLE + "clear/return").putExtra("isOffline", false)).setup().get();
        idle();
        RecyclerView rv = returns.findViewById(R.id.rv_order);
        assertEquals(1, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("结果：返还成功", StockTests.text(AppTestSupport.row(rv, 0), R.id.result));
        assertEquals("12.5", text(returns, R.id.tv_success_money));
    }

    @Test
    public void fixedCostsOfTheLastWeekList() {
        loginAt(MERCHANT, "1");
        // The fee screen uses feeName and feeUrl; two fixed-cost rows are expected, the first
        // labelled with the sanitation fee's name.
        CostActivity cost = Robolectric.buildActivity(CostActivity.class, new Intent()
                .putExtra("feeName", "固定成本").putExtra("feeUrl", SETTLE + "clear/fee")).setup().get();
        idle();
        RecyclerView rv = cost.findViewById(R.id.rv_order);
        assertEquals(2, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("费用名称：卫生费", StockTests.text(AppTestSupport.row(rv, 0), R.id.name));
    }

    @Test
    public void aLeaveNeedsAReasonAndFreeDays_andShowsInTheHistory() {
        loginAt(MERCHANT, "1");
        Intent intent = new Intent().putExtra("leaveName", "请假管理").putExtra("leaveUrl", SETTLE + "leave/query")
                .putExtra("leaveApplyUrl", SETTLE + "leave/apply");
        LeaveActivity leave = Robolectric.buildActivity(LeaveActivity.class, intent).setup().get();
        // The first tap leaves the reason box empty: the screen stays open and the leave list
        // still holds only its one seeded entry, so a blank reason stores nothing.
        leave.findViewById(R.id.btn_trace_add).performClick();
        idle();
        assertFalse(leave.isFinishing());
        assertEquals(1, MerchantApi.list("leaves").size());

        ((EditText) leave.findViewById(R.id.content)).setText("家中有事");
        // With a reason typed, the application goes through: the screen finishes and the new entry
        // lands at index 1 with one day and the typed text as rem.
        leave.findViewById(R.id.btn_trace_add).performClick();
        idle();
        assertTrue(leave.isFinishing());
        JsonObject saved = MerchantApi.list("leaves").get(1).getAsJsonObject();
        assertEquals(1, saved.get("days").getAsInt());
        assertEquals("家中有事", saved.get("rem").getAsString());

        // A second application from a fresh screen is refused even with a reason: the screen stays
        // open and the count stays at 2, matching the test name's rule that a leave needs free
        // days as well as a reason.
        LeaveActivity again = Robolectric.buildActivity(LeaveActivity.class, intent).setup().get();
        ((EditText) again.findViewById(R.id.content)).setText("再请一天");
        again.findViewById(R.id.btn_trace_add).performClick();
        idle();
        assertFalse(again.isFinishing());
        assertEquals(2, MerchantApi.list("leaves").size());

        // The title bar's right button starts the history screen, and its Intent is used to build
        // LeaveListActivity, which lists both stored leaves and hides tv_trace_add while rows
        // exist.
        again.findViewById(R.id.rightbutton).performClick();
        Intent history = shadowOf(again).getNextStartedActivity();
        LeaveListActivity list = Robolectric.buildActivity(LeaveListActivity.class, history).setup().get();
        idle();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_trace)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.tv_trace_add).getVisibility());
    }

    @Test
    public void anotherMarketsMerchantHasAnEmptyLeaveHistory() {
        // Logged in with market "2", the same query returns none of market 1's leaves, and
        // tv_trace_add is shown in place of rows.
        loginAt(MANAGER, "2");
        LeaveListActivity list = Robolectric.buildActivity(LeaveListActivity.class,
                new Intent().putExtra("leaveUrl", SETTLE + "leave/query")).setup().get();
        idle();
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_trace)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_trace_add).getVisibility());
    }

    @Test
    public void aCashAdjustmentMustChangeTheAmount_andJoinsTheList() {
        loginAt(MERCHANT, "1");
        CashRegisterActivity cash = Robolectric.buildActivity(CashRegisterActivity.class, new Intent().putExtra("cashName", "现金调整")
                .putExtra("cashUrl", SETTLE + "cash/query").putExtra("cashApplyUrl", SETTLE + "cash/apply")).setup().get();
        idle();
        RecyclerView rv = cash.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());

        ((EditText) cash.findViewById(R.id.et_original)).setText("100");
        ((EditText) cash.findViewById(R.id.et_reality)).setText("100");
        // Equal original and real amounts (100 and 100) are refused with a dialog saying they
        // match, and the list keeps its single seeded adjustment.
        cash.findViewById(R.id.btn_apply).performClick();
        idle();
        assertTrue(dialogText().contains("实际金额与原金额相同"));
        assertEquals(1, MerchantApi.list("cashAdjustments").size());

        ((EditText) cash.findViewById(R.id.et_reality)).setText("90.5");
        ((EditText) cash.findViewById(R.id.et_rem)).setText("少收现金");
        // A real amount of 90.5 that differs from 100, plus a remark, is accepted: the on-screen
        // list grows to 2 without reopening, and the stored record keeps "90.5" as typed and
        // starts in the pending-review status.
        cash.findViewById(R.id.btn_apply).performClick();
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        JsonObject saved = MerchantApi.list("cashAdjustments").get(1).getAsJsonObject();
        assertEquals("90.5", saved.get("realityAmt").getAsString());
        assertEquals("待审核", saved.get("status").getAsString());
    }

    @Test
    public void aWithdrawalIsAppliedForAfterTheRate_thenCancelled_andTransactionsPage() {
        loginAt(MERCHANT, "1");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, new Intent().putExtra("card", true)).setup().get();
        idle();
        // The balance is shown with a yuan sign and two decimals.
        assertEquals("￥1350.50", text(account, R.id.tv_account_money));
        ((EditText) account.findViewById(R.id.et_account_input_money)).setText("300");
        // Applying for 300 first shows a confirm dialog with a net amount of 298.20, that is a fee
        // of 1.80, or 0.6% of 300. The same rate gives the 1.2 service fee on the 200 withdrawal
        // checked at the end.
        account.findViewById(R.id.btn_enqure).performClick();
        idle();
        assertTrue(dialogText().contains("实际提现金额为298.20元"));
        // Only confirming inside the dialog submits; the status panel then appears showing under
        // review, and the main button turns into the cancel action.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enqure).performClick();
        idle();
        assertEquals(View.VISIBLE, account.findViewById(R.id.relative_withdraw_status).getVisibility());
        assertEquals("审核中", text(account, R.id.tv_withdraw_status));
        assertEquals("撤销申请", text(account, R.id.btn_enqure));

        // The same button now cancels: its label becomes reapply and the stored withdrawal's
        // status changes to "5".
        account.findViewById(R.id.btn_enqure).performClick();
        idle();
        assertEquals("再次申请", text(account, R.id.btn_enqure));
        JsonElement cath = MerchantApi.list("accountCaths").get(0);
        assertEquals("5", cath.getAsJsonObject().get("status").getAsString());

        // The transaction history opens from the right title button; it shows a first page of 10,
        // and loadMore followed by idle fetches an 11th row, the 200 withdrawal shown as -200.0
        // with its 1.2 fee.
        account.findViewById(R.id.rightbutton).performClick();
        TradingRecordActivity records = Robolectric.buildActivity(TradingRecordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup().get();
        idle();
        RecyclerView rv = records.findViewById(R.id.xrv_tradingrecord);
        assertEquals(10, AppTestSupport.adapter(rv).getItemCount());
        AppTestSupport.loadMore(rv);
        idle();
        assertEquals(11, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("-200.0(含服务费:1.2)", ((TextView) AppTestSupport.row(rv, 10).findViewById(R.id.tv_item_money)).getText().toString());
    }
}
