package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.EvaluationDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.EvaluationManagementActivity;
import cn.selletia.heartsafetymerchant.adapter.market.EvaluationManagementAdapter;
import cn.selletia.heartsafetymerchant.fragment.market.EvaluationManagementFragment1;
import cn.selletia.heartsafetymerchant.fragment.market.EvaluationManagementFragment2;
import cn.selletia.heartsafetymerchant.model.market.Evaluation;
import cn.selletia.heartsafetymerchant.model.market.EvaluationDetails;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.google.gson.JsonObject;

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
    public void openingListsMerchantsAndClearsTheBadge_aRowOpensItsDetails() {
        MarketTests.loginManager();
        long before = System.currentTimeMillis();
        EvaluationManagementActivity activity = Robolectric.buildActivity(EvaluationManagementActivity.class).setup().get();
        idle();
        assertTrue(Long.parseLong(SharedPreferencesUtils.getString(UIUtils.getContext(), "evaluation", "0")) >= before);

        RecyclerView offline = MarketTests.list(activity, EvaluationManagementFragment1.class);
        EvaluationManagementAdapter adapter = MarketTests.adapter(offline);
        assertEquals(2, adapter.getItemCount());
        Evaluation first = (Evaluation) adapter.getList().get(0);
        assertEquals("张三蔬菜店", first.merchantName);
        assertEquals(2, first.num);
        assertEquals(3.5, first.avgScore, 0.001);
        assertEquals(1, MarketTests.adapter(MarketTests.list(activity, EvaluationManagementFragment2.class)).getItemCount());

        MarketTests.click(offline, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("pkey", 0));
    }

    @Test
    public void handlingAnEvaluationStoresTheResultAndHidesItsButton() {
        MarketTests.loginManager();
        EvaluationDetailsActivity details = Robolectric.buildActivity(EvaluationDetailsActivity.class,
                new Intent().putExtra("pkey", 101)).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(details.getWindow().getDecorView());
        EvaluationManagementAdapter adapter = MarketTests.adapter(rv);
        assertEquals(2, adapter.getItemCount());
        assertEquals(3002, ((EvaluationDetails.Details) adapter.getList().get(0)).pkey);

        MarketTests.click(rv, 0, R.id.handle);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText("已与商户沟通");
        ((EditText) dialog.findViewById(R.id.edit2)).setText("赵六");
        dialog.findViewById(R.id.btn_comfirm).performClick();
        idle();

        JsonObject stored = MarketApi2.find("evaluations", "pkey", 3002);
        assertEquals("已与商户沟通", stored.get("handleStatus").getAsString());
        assertEquals("赵六", stored.get("operator").getAsString());
        // the list reloads and the row shows its result
        assertEquals("赵六", ((EvaluationDetails.Details) adapter.getList().get(0)).operator);
        RecyclerView.ViewHolder row = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals(android.view.View.GONE, row.itemView.findViewById(R.id.handle).getVisibility());

    }
}
