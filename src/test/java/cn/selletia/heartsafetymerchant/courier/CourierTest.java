/*
 * Drives the courier's screens under Robolectric against the in-process server that AppTestSupport
 * starts before each test. Each test logs in, builds CourierActivity, runs idle() so the replies
 * reach the screen, then acts through clicks, dialogs and pulls and checks what the lists and
 * texts show. The server's order rows are read and changed directly through CheckApi.list, so a
 * test can alter an order behind the app's back and then see how the screen handles it. The lookup
 * helpers (fragment, order, shown, mine, text) expect login and activity setup to have run first.
 */
package cn.selletia.heartsafetymerchant.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.FeedbackActivity;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.courier.CompletedOrderActivity;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;
import cn.selletia.heartsafetymerchant.adapter.courier.NoFinishOrderAdapter;
import cn.selletia.heartsafetymerchant.check.CheckTests;
import cn.selletia.heartsafetymerchant.fragment.courier.CourierInfoFragment;
import cn.selletia.heartsafetymerchant.fragment.courier.DeliveryOrderFragment;
import cn.selletia.heartsafetymerchant.fragment.courier.TakeGoodsOrderFragment;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import server.CheckApi;
import server.CommonApi;

/** The courier's waiting and in-delivery orders, completed orders and profile. */
@RunWith(RobolectricTestRunner.class)
public class CourierTest extends AppTestSupport {

    /**
     * Searches the activity's top-level fragments and then one level into each one's child
     * fragments, returning the first match in that order; deeper nesting is not searched. A miss
     * throws AssertionError, so a wrong screen fails here rather than as a later
     * NullPointerException.
     */
    private static <F extends Fragment> F fragment(CourierActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return type.cast(child);
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Linear search of the server's "courierOrders" rows by pkey, returning the first match. The
     * tests call addProperty on the returned object and expect the app's next request to see that
     * change.
     */
    private static JsonObject order(String pkey) {
        for (com.google.gson.JsonElement e : CheckApi.list("courierOrders")) {
            if (e.getAsJsonObject().get("pkey").getAsString().equals(pkey)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + pkey);
    }

    @Test
    public void waitingOrdersPageAreTakenAndDelivered() {
        login(COURIER, "2");
        CourierActivity a = Robolectric.buildActivity(CourierActivity.class).setup().get();
        idle();
        TabLayout tabs = a.findViewById(R.id.toolbar_tl_tab);
        XRecyclerView waiting = fragment(a, TakeGoodsOrderFragment.class).getView().findViewById(R.id.xrv_nofinish_order);
        XRecyclerView delivering = fragment(a, DeliveryOrderFragment.class).getView().findViewById(R.id.xrv_nofinish_order);
        // The first page holds 10 rows while the tab counts 11 waiting orders, so the 11th row
        // arrives only with the loadMore below.
        assertEquals(10, AppTestSupport.adapter(waiting).getItemCount());
        assertEquals("待取货 11", tabs.getTabAt(0).getText().toString());
        AppTestSupport.loadMore(waiting);
        idle();
        assertEquals(11, AppTestSupport.adapter(waiting).getItemCount());
        assertEquals(1, AppTestSupport.adapter(delivering).getItemCount());

        // taken meanwhile by another way: refused, the row stays
        order("8002").addProperty("status", "3");
        // Row 1 is expected to be order 8002, which the server has just been told is already
        // taken, so confirming must fail.
        AppTestSupport.click(waiting, 1, R.id.button);
        CheckTests.dialogClick("确定");
        idle();
        // The refusal arrives as a dialog, and the row count stays at 11 because the list is not
        // changed on failure.
        assertTrue(CheckTests.dialogText().contains("该订单已揽货"));
        assertEquals(11, AppTestSupport.adapter(waiting).getItemCount());

        // Taking row 0 (order 8001) sets its status to 3. The waiting list drops from 11 to 10,
        // and the delivering list goes from 1 to 3 because 8002 was also moved to status 3 above.
        AppTestSupport.click(waiting, 0, R.id.button);
        CheckTests.dialogClick("确定");
        idle();
        assertEquals("3", order("8001").get("status").getAsString());
        assertEquals(10, AppTestSupport.adapter(waiting).getItemCount());
        assertEquals("待取货 10", tabs.getTabAt(0).getText().toString());
        assertEquals(3, AppTestSupport.adapter(delivering).getItemCount());
        assertEquals("配送中 3", tabs.getTabAt(1).getText().toString());

        // The pkey is read before the click because a delivered order leaves the list, after which
        // row 0 is a different order.
        String first = ((NoFinishOrderAdapter) AppTestSupport.adapter(delivering)).getData().get(0).pkey;
        AppTestSupport.click(delivering, 0, R.id.button);
        CheckTests.dialogClick("确定");
        idle();
        assertEquals("4", order(first).get("status").getAsString());
        // Delivery sets status 4 and removes the row, so 3 becomes 2.
        assertEquals(2, AppTestSupport.adapter(delivering).getItemCount());

        // the phone dials once the call permission is given
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Without the CALL_PHONE grant above, no dial intent would be expected. The call button of
        // row 0 is clicked in a freshly bound copy of that row.
        AppTestSupport.click(waiting, 0, R.id.call);
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900008002", dial.getDataString());
    }

    /** The order numbers of the rows the list shows, top to bottom. */
    private static java.util.List<String> shown(RecyclerView rv) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView id = rv.getChildAt(i).findViewById(R.id.id);
            if (id != null) {
                out.add(id.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void aWaitingOrdersPageThatFailedToLoadIsAskedForAgain() {
        // loadMoreAfterAFailedTry makes the first page-2 request go to an unreachable port. The
        // retry must still add the missing row: 10 + 1 = 11.
        login(COURIER, "2");
        CourierActivity a = Robolectric.buildActivity(CourierActivity.class).setup().get();
        idle();
        XRecyclerView waiting = fragment(a, TakeGoodsOrderFragment.class).getView().findViewById(R.id.xrv_nofinish_order);
        AppTestSupport.loadMoreAfterAFailedTry(waiting);
        assertEquals(11, AppTestSupport.adapter(waiting).getItemCount());
    }

    @Test
    @Config(qualifiers = "h1200dp")   // a screen tall enough to show several orders
    public void takenOrderLeavesTheShownListAndTheNextStays() {
        login(COURIER, "2");
        CourierActivity a = Robolectric.buildActivity(CourierActivity.class).setup().get();
        idle();
        XRecyclerView waiting = fragment(a, TakeGoodsOrderFragment.class).getView().findViewById(R.id.xrv_nofinish_order);
        NoFinishOrderAdapter orders = AppTestSupport.adapter(waiting);
        String taken = orders.getData().get(0).orderNumber, next = orders.getData().get(1).orderNumber;
        // Both of the first two orders must be laid out on screen, which the tall-screen qualifier
        // above makes possible.
        assertEquals(Arrays.asList(taken, next), shown(waiting).subList(0, 2));

        // This clicks the on-screen child rather than using AppTestSupport.click, which binds a
        // fresh copy of the row, so the check covers the view the user actually sees.
        waiting.getChildAt(1).findViewById(R.id.button).performClick();   // the first order's 确认揽货 (child 0 is the header)
        CheckTests.dialogClick("确定");
        idle();
        // After the take, the next order moves up to the top in both the adapter data and the rows
        // on screen.
        assertEquals(next, orders.getData().get(0).orderNumber);
        assertEquals(next, shown(waiting).get(0));
        assertFalse(shown(waiting).contains(taken));
    }

    @Test
    public void profileCountsAndCompletedOrders() {
        login(COURIER, "2");
        CourierActivity a = Robolectric.buildActivity(CourierActivity.class).setup().get();
        idle();
        a.findViewById(R.id.rb_mine).performClick();
        idle();
        CourierInfoFragment mine = fragment(a, CourierInfoFragment.class);
        assertEquals("李四", ((TextView) mine.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("城东农贸市场", ((TextView) mine.getView().findViewById(R.id.tv_bazaar)).getText().toString());
        // The total-deliveries figure counts the courier's one delivered order.
        assertEquals("1", ((TextView) mine.getView().findViewById(R.id.tv_all_delivery)).getText().toString());

        mine.getView().findViewById(R.id.relative_order).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CompletedOrderActivity.class.getName(), next.getComponent().getClassName());
        // The activity is built from the started intent so it receives whatever extras the profile
        // put on it.
        CompletedOrderActivity done = Robolectric.buildActivity(CompletedOrderActivity.class, next).setup().get();
        idle();
        XRecyclerView list = done.findViewById(R.id.xrv_order);
        assertEquals(1, AppTestSupport.adapter(list).getItemCount());

        idle();
        mine.getView().findViewById(R.id.relative_loginout).performClick();
        // Clicks 确定 in the dialog that shows this confirmation text.
        CheckTests.dialogClick("确定要退出登录吗？", "确定");
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Logging out clears the stored role, so "utype" reads back as the empty default.
        assertEquals("", SharedPreferencesUtils.getString(a, "utype", ""));
    }

    /**
     * Switches to the profile tab and idles so the fragment's requests have answered before it is
     * read.
     */
    private static CourierInfoFragment mine(CourierActivity a) {
        a.findViewById(R.id.rb_mine).performClick();
        idle();
        return fragment(a, CourierInfoFragment.class);
    }

    private static String text(CourierInfoFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** A finger drawn down the view from near its top. */
    private static void pull(View v) {
        // The finger goes down at y=10, moves to 60 and 400, and lifts at 800, 20 ms apart at
        // x=100, which drags 790 px downward. Each event is recycled once it has been dispatched.
        long t = SystemClock.uptimeMillis();
        int[] ys = {10, 60, 400, 800};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 100, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void feedbackFromTheProfileIsStoredAsTheCouriers() {
        login(COURIER, "2");
        CourierActivity a = Robolectric.buildActivity(CourierActivity.class).setup().get();
        idle();
        mine(a).getView().findViewById(R.id.relative_feedback).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        idle();
        ((TextView) feedback.findViewById(R.id.et_content)).setText("顾客地址常填错");
        feedback.findViewById(R.id.btn_submit).performClick();
        idle();
        assertTrue(feedback.isFinishing());
        // Takes the first "feedbacks" row, so this test relies on the feedback it just sent being
        // the first one stored.
        JsonObject saved = CommonApi.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("COURIER", saved.get("role").getAsString());
        assertEquals("顾客地址常填错", saved.get("content").getAsString());
        assertEquals(COURIER, saved.get("mobile").getAsString());
    }

    @Test
    public void profilePullRefreshesTheFigures_andTheRoleSwitchOpensTheChosenHome() {
        // The manager logs in with utype "2", so CourierActivity opens under the courier role.
        login(MANAGER, "2");
        // as LoginActivity keeps the number's roles
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "roles", "[MANAGE, MEMBER, MERCHANT, COURIER]");
        CourierActivity a = Robolectric.buildActivity(CourierActivity.class).setup().get();
        idle();
        CourierInfoFragment mine = mine(a);
        assertEquals("赵六", text(mine, R.id.tv_name));
        // Before the order is changed, this user has no deliveries.
        assertEquals("0", text(mine, R.id.tv_all_delivery));

        // delivered meanwhile: a pull shows it
        order("8301").addProperty("status", "4");
        // Giving the order today's ctime makes it count toward today's figure as well as the
        // total, so all three figures below become 1.
        order("8301").addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        pull(mine.getView().findViewById(R.id.refreshLayout));
        idle();
        assertEquals("1", text(mine, R.id.tv_all_delivery));
        assertEquals("1", text(mine, R.id.tv_today_delivery));
        assertEquals("1", text(mine, R.id.tv_cilent));

        // the role in use changes nothing; another opens its home and is kept
        mine.getView().findViewById(R.id.role).performClick();
        RecyclerView roles = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals("配送员", ((TextView) AppTestSupport.row(roles, 3).findViewById(R.id.tv_name)).getText().toString());
        AppTestSupport.click(roles, 3, 0);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        idle();
        mine.getView().findViewById(R.id.role).performClick();
        roles = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Row 2 opens MerchantActivity, saves utype "1" and finishes the courier home.
        AppTestSupport.click(roles, 2, 0);
        assertEquals(MerchantActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", SharedPreferencesUtils.getString(a, "utype", ""));
        assertTrue(a.isFinishing());
    }
}
