/*
 * Covers the merchant list and a merchant's details. The list is filtered by area, then narrowed
 * further by keyword, and a row opens the details with the merchant's pkey. On the details screen,
 * a sub-editor's result is handed back by hand, saves are checked in the server record, and
 * leaving with an unsaved edit must raise a prompt that saves on confirm.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.MerchantDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.check.MerchantListActivity;
import cn.selletia.heartsafetymerchant.activity.market.ContractActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi2;

/** Merchant info (home tile 1): the list by area and letter, a merchant's details and a sub-editor. */
@RunWith(RobolectricTestRunner.class)
public class MerchantInfoTest extends AppTestSupport {

    @Test
    public void merchantsAreListedByLetterAndFilteredByAreaAndKeyword() {
        MarketTests.loginManager();
        MerchantListActivity list = Robolectric.buildActivity(MerchantListActivity.class).setup().get();
        idle();
        RecyclerView merchants = list.findViewById(R.id.rv_merchant);
        RecyclerView areas = list.findViewById(R.id.rv_type);
        assertEquals(4, merchants.getAdapter().getItemCount());   // market 1's merchants
        assertEquals(4, areas.getAdapter().getItemCount());       // 全部 and three areas

        MarketTests.click(areas, 1, R.id.relativeLayout);          // 蔬菜区
        idle();
        // Picking that area narrows the list to two merchants.
        assertEquals(2, merchants.getAdapter().getItemCount());

        ((EditText) list.findViewById(R.id.et_find)).setText("王婆");
        // The keyword applies on top of the area filter, leaving one merchant; idle() lets the
        // work that the text change started finish.
        idle();
        assertEquals(1, merchants.getAdapter().getItemCount());
        MarketTests.click(merchants, 0, 0);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MerchantDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row passes the merchant's pkey as a string extra.
        assertEquals("104", details.getStringExtra("pkey"));
    }

    @Test
    public void detailsAreSavedAndAContractEditorHandsTheMerchantBack() {
        MarketTests.loginManager();
        MerchantDetailsActivity details = Robolectric.buildActivity(MerchantDetailsActivity.class,
                new Intent().putExtra("pkey", "101")).setup().get();
        idle();
        EditText name = details.findViewById(R.id.name);
        assertEquals("张三蔬菜店", name.getText().toString());

        details.findViewById(R.id.r_choice9).performClick();      // the lease contracts
        Intent open = shadowOf(details).getNextStartedActivity();
        ContractActivity contract = Robolectric.buildActivity(ContractActivity.class, open).setup().get();
        // Saving with no contracts added still returns the merchant.
        contract.findViewById(R.id.save).performClick();
        idle();
        Intent back = shadowOf(contract).getResultIntent();
        assertNotNull(back.getSerializableExtra("merchant"));
        shadowOf(details).receiveResult(open, Activity.RESULT_OK, back);
        // +0: no lease contracts were added.
        assertEquals("+0", ((TextView) details.findViewById(R.id.lease_num)).getText().toString());

        name.setText("张三鲜蔬");
        details.findViewById(R.id.save).performClick();
        idle();
        // The new name reaches the server record for merchant 101.
        assertEquals("张三鲜蔬", MarketApi2.find("merchants", "pkey", 101).get("name").getAsString());
    }

    @Test
    public void anEditIsOfferedForSavingWhenTheScreenIsLeft() {
        MarketTests.loginManager();
        MerchantDetailsActivity details = Robolectric.buildActivity(MerchantDetailsActivity.class,
                new Intent().putExtra("pkey", "101")).setup().get();
        idle();
        ((EditText) details.findViewById(R.id.name)).setText("张三鲜蔬");
        // back() is the screen's own leave path; with an unsaved edit it shows a prompt instead of
        // finishing.
        details.back();
        assertFalse(details.isFinishing());
        // Confirming the prompt saves the edit, just as the save button does.
        MarketTests.confirm();
        idle();
        assertEquals("张三鲜蔬", MarketApi2.find("merchants", "pkey", 101).get("name").getAsString());
    }
}
