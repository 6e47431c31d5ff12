/*
 * Covers two things that happen outside a user's taps. Each role's home asks for an app update as
 * it starts, and an opened push notification sends the market manager to the right detail screen.
 * The update test logs in each role in turn and looks for an offer dialog owned by that home. The
 * notice test sends JPush's opened broadcast with an extras payload per module. It then checks
 * both activities the app starts in response, and builds the detail screen to see one text from
 * its item.
 */
package cn.selletia.heartsafetymerchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.CheckPersonActivity2;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.market.AssignDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.market.MyCheckActivity;
import cn.selletia.heartsafetymerchant.activity.market.NoticeWarningDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.market.TaskDetailsActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each home's update check at its start; an opened notice of each module opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeStartAndNoticeTest extends AppTestSupport {

    /**
     * A dialog's context may wrap the activity, so the chain of base contexts is unwound until an
     * Activity appears. If none is found, the final cast throws ClassCastException.
     */
    private static Activity owner(Dialog d) {
        Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return (Activity) c;
    }

    @Test
    public void eachHomeAsksForAnUpdateAtItsStartAndOffersTheNewVersion() {
        // Each row holds the account, its role code and the home activity expected for that role,
        // 1 to 4 in order.
        Object[][] homes = {{MERCHANT, "1", MerchantActivity.class}, {COURIER, "2", CourierActivity.class},
                {INSPECTOR, "3", CheckPersonActivity2.class}, {MANAGER, "4", MarketActivity.class}};
        for (Object[] home : homes) {
            login((String) home[0], (String) home[1]);
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) home[2]).setup().get();
            idle();
            // Only a dialog owned by the activity just built counts, so a dialog left from an
            // earlier home cannot satisfy the check.
            Dialog offer = null;
            for (Dialog d : Screens.dialogs()) {
                if (owner(d) == a && Screens.texts(d.getWindow().getDecorView()).contains("放心商户新版本\n发现新版本 1.0.5")) {
                    offer = d;
                }
            }
            assertTrue("no offer on " + a.getLocalClassName(), offer != null);
            assertTrue(Screens.texts(offer.getWindow().getDecorView()).contains("立即更新"));
            offer.dismiss();
        }
    }

    private static Intent open(Application app, String moduleId) {
        // The newParam value is itself JSON, escaped once more so it can sit inside the outer JSON
        // string; %s takes the business key of the item to open.
        String param = "{\\\"moduleId\\\":\\\"" + moduleId + "\\\",\\\"bussinessPkey\\\":\\\"%s\\\",\\\"bussinessPkey2\\\":\\\"XASZ\\\",\\\"pkey\\\":2}";
        // NOTICE_TASK opens item 10001, NOTICE_WARING item 6001, and every other module item 9001;
        // these are the items whose texts the screens show below.
        String key = moduleId.equals("NOTICE_TASK") ? "10001" : moduleId.equals("NOTICE_WARING") ? "6001" : "9001";
        // The app's package name is added as the category, as JPush's opened broadcast carries it.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"newParam\":\"" + String.format(param, key) + "\"}"));
        idle();
        // One notice starts two activities: the detail screen first, then MarketActivity. The
        // first is returned, and the second must be the market home.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MarketActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        return opened;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenedNoticeOfEachModuleOpensItsItemsScreen() {
        // Notices are handled for the market manager.
        login(MANAGER, "4");
        Application app = RuntimeEnvironment.getApplication();

        Intent task = open(app, "NOTICE_TASK");
        assertEquals(TaskDetailsActivity.class.getName(), task.getComponent().getClassName());
        TaskDetailsActivity taskScreen = Robolectric.buildActivity(TaskDetailsActivity.class, task).setup().get();
        idle();
        assertEquals("节前食品安全大检查", text(taskScreen, R.id.name));

        Intent warning = open(app, "NOTICE_WARING");
        assertEquals(NoticeWarningDetailsActivity.class.getName(), warning.getComponent().getClassName());
        NoticeWarningDetailsActivity warningScreen = Robolectric.buildActivity(NoticeWarningDetailsActivity.class, warning).setup().get();
        idle();
        // Each detail screen is checked by one text taken from its item.
        assertTrue(Screens.texts(warningScreen.getWindow().getDecorView()).contains("当前客流：860人"));

        Intent assign = open(app, "NOTICE_SUPERVISE");
        assertEquals(AssignDetailsActivity.class.getName(), assign.getComponent().getClassName());
        AssignDetailsActivity assignScreen = Robolectric.buildActivity(AssignDetailsActivity.class, assign).setup().get();
        idle();
        assertTrue(Screens.texts(assignScreen.getWindow().getDecorView()).contains("交办单编号：JB20240001"));

        Intent appoint = open(app, "NOTICE_TESTAPPOINT");
        assertEquals(MyCheckActivity.class.getName(), appoint.getComponent().getClassName());
        MyCheckActivity appointScreen = Robolectric.buildActivity(MyCheckActivity.class, appoint).setup().get();
        idle();
        assertTrue(Screens.texts(appointScreen.getWindow().getDecorView()).contains("农残检测：青菜"));
    }
}
