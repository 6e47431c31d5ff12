/*
 * Drives NucleicAcidActivity under Robolectric after a manager login. It checks, through the
 * adapter's data, which people each range tab lists. It checks that deleting a listed record
 * removes it both from the MarketApi2 store and from the list. It also checks that the qr view
 * shows a dialog with a code image and that the configure screen sets its title. Each step that
 * changes the screen is followed by idle() before anything is read, so the list has caught up with
 * its responses.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.NucleicAcidActivity;
import cn.selletia.heartsafetymerchant.activity.market.NucleicAcidConfigureActivity;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.model.market.NucleicAcidTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MarketApi2;

/** Nucleic-acid tests by the time since each person's latest test, a deletion and the reporting code. */
@RunWith(RobolectricTestRunner.class)
public class NucleicAcidRangeTest extends AppTestSupport {

    @Test
    public void rangesSplitPeopleByHoursSinceTheirLatestTest_andAnOverdueRecordIsDeleted() {
        MarketTests.loginManager();
        NucleicAcidActivity activity = Robolectric.buildActivity(NucleicAcidActivity.class).setup().get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.toolbar_tl_tab);
        // under 48 h: 张三's latest test (his older one does not count)
        assertEquals("张三", names(activity));
        // The tabs are selected in the order 1, 3, then 2, so tab 2 is the one left showing. Tab 2
        // lists only 孙七, so the deletion below acts on that row.
        tabs.getTabAt(1).select();
        idle();
        assertEquals("王二", names(activity));
        tabs.getTabAt(3).select();
        idle();
        assertEquals("赵六", names(activity));
        tabs.getTabAt(2).select();
        idle();
        assertEquals("孙七", names(activity));

        // The del view on row 0 brings up an AlertDialog, and its positive button is pressed to go
        // ahead. The record that goes missing from the store is pkey 7004, so that is the row tab
        // 2 listed.
        MarketTests.click(MarketTests.list(activity.getWindow().getDecorView()), 0, R.id.del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(MarketApi2.find("nucleicAcidTests", "pkey", "7004"));
        // An empty string here means the tab's adapter holds no rows once the list has reloaded
        // after the deletion.
        assertEquals("", names(activity));
    }

    @Test
    public void theReportingCodeIsShownAndTheConfigurationScreenOpensWithItsTitle() {
        MarketTests.loginManager();
        NucleicAcidActivity activity = Robolectric.buildActivity(NucleicAcidActivity.class).setup().get();
        idle();
        MarketTests.tap(activity.findViewById(R.id.qr));
        idle();
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.img_qrcode);
        // A non-null drawable on img_qrcode shows that a code image was put into the dialog, not
        // only that a dialog opened.
        assertNotNull(code.getDrawable());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The configure screen is built directly, not reached from the qr dialog, so this checks
        // only that it starts by itself with its title.
        NucleicAcidConfigureActivity configure = Robolectric.buildActivity(NucleicAcidConfigureActivity.class).setup().get();
        assertEquals("核酸检测配置", ((android.widget.TextView) configure.findViewById(R.id.text_title)).getText().toString());
    }

    /**
     * Joins every row's name from the adapter's data with commas, in list order. One row gives the
     * bare name, for example "张三", and an empty list gives "".
     */
    private static String names(NucleicAcidActivity activity) {
        RecyclerView rv = MarketTests.list(activity.getWindow().getDecorView());
        DataAdapter<NucleicAcidTest> adapter = AppTestSupport.adapter(rv);
        StringBuilder sb = new StringBuilder();
        for (NucleicAcidTest t : adapter.getData()) {
            sb.append(sb.length() == 0 ? "" : ",").append(t.name);
        }
        return sb.toString();
    }
}
