/*
 * Tests the evaluation screens after a manager login: the home tile badge and the two lists,
 * handling one evaluation and filtering, and adding an offline evaluation. The badge is read by
 * binding tile 8 of a standalone MarketAdapter before and after the management screen opens, so
 * opening that screen is the only change between the two reads. The filter step reaches the
 * options picker's WheelView with synthetic touches. The add test checks the score, merchant,
 * booth and online flag stored in MarketApi2.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.EvaluationAddActivity;
import cn.selletia.heartsafetymerchant.activity.market.EvaluationDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.EvaluationManagementActivity;
import cn.selletia.heartsafetymerchant.adapter.market.EvaluationManagementAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.MarketAdapter;
import cn.selletia.heartsafetymerchant.fragment.market.EvaluationManagementFragment1;
import cn.selletia.heartsafetymerchant.fragment.market.EvaluationManagementFragment2;
import cn.selletia.heartsafetymerchant.model.market.Evaluation;
import cn.selletia.heartsafetymerchant.model.market.EvaluationDetails;
import cn.selletia.heartsafetymerchant.model.market.Unread;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MarketApi2;

/** Evaluations (tile 8): the offline and online lists, a merchant's details and handling one. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends AppTestSupport {

    @Test
    public void openingClearsTheTileBadge_listsMerchants_aRowOpensItsDetails() {
        MarketTests.loginManager();
        // tile 8 of the home grid shows its badge while an evaluation is newer than the last visit
        MarketAdapter tiles = new MarketAdapter(UIUtils.getContext());
        Unread unread = new Unread();
        // The newest evaluation is set to one hour, 3600000 ms, before now.
        unread.evaluation = new Date(System.currentTimeMillis() - 3600_000L);
        tiles.setUnread(unread);
        assertEquals(View.VISIBLE, badge(tiles));

        EvaluationManagementActivity activity = Robolectric.buildActivity(EvaluationManagementActivity.class).setup().get();
        idle();
        // Building the management screen hides the badge on the same adapter instance without
        // setUnread being called again.
        assertEquals(View.GONE, badge(tiles));

        RecyclerView offline = MarketTests.list(activity, EvaluationManagementFragment1.class);
        EvaluationManagementAdapter adapter = AppTestSupport.adapter(offline);
        assertEquals(2, adapter.getItemCount());
        Evaluation first = (Evaluation) adapter.getList().get(0);
        assertEquals("张三蔬菜店", first.merchantName);
        // The first offline row groups one merchant: num 2 evaluations with avgScore 3.5, compared
        // within 0.001.
        assertEquals(2, first.num);
        assertEquals(3.5, first.avgScore, 0.001);
        // the online tab loads when it is shown
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        assertEquals(1, AppTestSupport.adapter(MarketTests.list(activity, EvaluationManagementFragment2.class)).getItemCount());

        MarketTests.click(offline, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluationDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its pkey as an int extra. The default of 0 means a missing extra fails
        // this check.
        assertEquals(101, next.getIntExtra("pkey", 0));
    }

    /**
     * Creates a new holder of view type 0 inside a throwaway FrameLayout, binds position 8 to it
     * and returns the visibility of its red view. A new view on every call means the result
     * reflects the adapter's state at that moment.
     */
    private static int badge(MarketAdapter tiles) {
        RecyclerView.ViewHolder h = tiles.createViewHolder(new FrameLayout(UIUtils.getContext()), 0);
        tiles.bindViewHolder(h, 8);
        return h.itemView.findViewById(R.id.red).getVisibility();
    }

    @Test
    public void handlingAnEvaluationStoresTheResultAndHidesItsButton() {
        MarketTests.loginManager();
        EvaluationDetailsActivity details = Robolectric.buildActivity(EvaluationDetailsActivity.class,
                new Intent().putExtra("pkey", 101)).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(details.getWindow().getDecorView());
        EvaluationManagementAdapter adapter = AppTestSupport.adapter(rv);
        assertEquals(2, adapter.getItemCount());
        // The details list holds two evaluations, with 3002 first.
        assertEquals(3002, ((EvaluationDetails.Details) adapter.getList().get(0)).pkey);

        MarketTests.click(rv, 0, R.id.handle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText("已与商户沟通");
        ((EditText) dialog.findViewById(R.id.edit2)).setText("赵六");
        MarketTests.tap(dialog.findViewById(R.id.btn_comfirm));
        idle();

        JsonObject stored = MarketApi2.find("evaluations", "pkey", 3002);
        assertEquals("已与商户沟通", stored.get("handleStatus").getAsString());
        assertEquals("赵六", stored.get("operator").getAsString());
        // the list reloads and the row shows its result
        assertEquals("赵六", ((EvaluationDetails.Details) adapter.getList().get(0)).operator);
        // The raw adapter type lets a plain ViewHolder be created and bound without naming the
        // adapter's holder type. Rebinding row 0 shows the handle button gone once the row has a
        // result.
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder row = raw.createViewHolder(rv, 0);
        raw.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.handle).getVisibility());

        // the filter: 未处理 (the wheel's last row) leaves 3001
        MarketTests.tap(details.findViewById(R.id.screen));
        // The dialog's view tree is searched for the wheel, because the picker is reached through
        // its R.id.optionspicker container.
        dragToLastRow(ShadowDialog.getLatestDialog().findViewById(R.id.optionspicker));
        MarketTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        idle();
        assertEquals(1, adapter.getItemCount());
    }

    /** A finger drawn up the picker's wheel, far enough to reach its last row. */
    private static void dragToLastRow(View v) {
        // Sends down, move and up events 20 ms apart at x 10, with y going 1000, 500, 0, which is
        // an upward drag of 1000 px. Every WheelView under the given view gets the same drag.
        if (v instanceof WheelView) {
            long t = SystemClock.uptimeMillis();
            int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
            for (int i = 0; i < actions.length; i++) {
                // obtain takes downTime, eventTime, action, x, y and metaState. Each event is
                // recycled after dispatch because obtain draws from a shared pool.
                MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 10, 1000 - i * 500, 0);
                v.dispatchTouchEvent(e);
                e.recycle();
            }
        } else if (v instanceof ViewGroup) {
            // Groups are walked child by child; views that are neither a WheelView nor a ViewGroup
            // are left alone.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dragToLastRow(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    @Test
    public void anOfflineEvaluationIsRecordedOnceComplete() {
        MarketTests.loginManager();
        EvaluationAddActivity add = Robolectric.buildActivity(EvaluationAddActivity.class).setup().get();
        idle();
        MarketTests.tap(add.findViewById(R.id.add));                      // nothing filled: refused
        idle();
        // The screen is not finishing, so the empty form was refused.
        assertFalse(add.isFinishing());
        MarketTests.tap(add.findViewById(R.id.r_merchant));
        ProductTestingTest.pickInDialog(1);                               // 王记肉铺
        MarketTests.tap(add.findViewById(R.id.r_time));
        // The time dialog's ok accepts whatever time it opened with.
        MarketTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        ((EditText) add.findViewById(R.id.remarks)).setText("菜不新鲜");
        ((EditText) add.findViewById(R.id.result)).setText("已提醒商户");
        // The xing44 star inside the xing container sets the score of 4 checked below.
        MarketTests.tap(add.findViewById(R.id.xing).findViewById(R.id.xing44));
        MarketTests.tap(add.findViewById(R.id.add));
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject stored = MarketApi2.find("evaluations", "descp", "菜不新鲜");
        assertEquals(4, stored.get("score").getAsInt());
        // The stored record takes the picked merchant's id 103 and booth A-05, and online is false
        // for an evaluation entered on this screen.
        assertEquals(103, stored.get("merchant").getAsInt());
        assertEquals("A-05", stored.get("merchantBooth").getAsString());
        assertFalse(stored.get("online").getAsBoolean());
    }
}
