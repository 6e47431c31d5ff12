/*
 * Checks daily turnover entry and the market's sync switches against MarketApi2's tables. The
 * enter helper builds a fresh add screen for every attempt, writes the date straight into the date
 * field, fills the amount, then taps add and confirms. The turnover test shows that a date which
 * already has an amount is refused and the stored row is kept, while today's date is accepted. The
 * switch test reads the initial states and checks that flipping one on screen also flips it on the
 * server.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.ATurnoverAddActivity;
import cn.selletia.heartsafetymerchant.activity.market.ATurnoverListActivity;
import cn.selletia.heartsafetymerchant.activity.market.SyncActivity;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi2;

/** Turnover entry (one a day) and the sync switches. */
@RunWith(RobolectricTestRunner.class)
public class TurnoverSyncTest extends AppTestSupport {

    @Test
    public void turnoverIsListedAndEnteredOnceADay() {
        MarketTests.loginManager();
        ATurnoverListActivity list = Robolectric.buildActivity(ATurnoverListActivity.class).setup().get();
        idle();
        // The fixture holds three turnover rows.
        assertEquals(3, AppTestSupport.adapter(MarketTests.list(list.getWindow().getDecorView())).getItemCount());

        // The existing date is read from the stored row with amount 52300.5, so the duplicate
        // attempt uses exactly the stored format.
        String yesterday = MarketApi2.find("tradeAmts", "tradeAmt", "52300.5").get("tradeDate").getAsString();
        ATurnoverAddActivity add = enter(yesterday, "1000");
        // Entering 1000 for a date that already has an amount keeps the screen open.
        assertFalse(add.isFinishing());
        // The earlier amount is still stored, so nothing was overwritten.
        assertNotNull(MarketApi2.find("tradeAmts", "tradeAmt", "52300.5"));

        // Today's date from the app's own helper, so it matches what the new row will hold.
        String today = StringUtil.getNewTime(1);
        add = enter(today, "35800");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The row with amount 35800 carries the entered date.
        assertEquals(today, MarketApi2.find("tradeAmts", "tradeAmt", "35800").get("tradeDate").getAsString());
    }

    @Test
    public void switchesShowTheMarketsStateAndFlipOnTheServer() {
        MarketTests.loginManager();
        SyncActivity sync = Robolectric.buildActivity(SyncActivity.class).setup().get();
        idle();
        SwitchButton test = sync.findViewById(R.id.sb2);
        // sb1 and sb4 start on and sb2 starts off, reflecting the market's stored switches.
        assertTrue(((SwitchButton) sync.findViewById(R.id.sb1)).isChecked());
        assertFalse(test.isChecked());
        assertTrue(((SwitchButton) sync.findViewById(R.id.sb4)).isChecked());

        MarketTests.tap(test);
        idle();
        assertTrue(test.isChecked());
        // The flip must reach market 1's test switch on the server, not only the widget.
        assertTrue(MarketApi2.switchOn(1, "test"));
    }

    /**
     * Returns the screen so the caller can check whether it finished or stayed open on a refusal.
     */
    private static ATurnoverAddActivity enter(String date, String amount) {
        ATurnoverAddActivity add = Robolectric.buildActivity(ATurnoverAddActivity.class).setup().get();
        // what the date picker writes
        ((TextView) add.findViewById(R.id.tv_time)).setText(date);
        ((EditText) add.findViewById(R.id.amt)).setText(amount);
        // The add button asks for confirmation, so nothing is submitted until the dialog is
        // confirmed.
        MarketTests.tap(add.findViewById(R.id.add));
        MarketTests.confirm();
        idle();
        return add;
    }
}
