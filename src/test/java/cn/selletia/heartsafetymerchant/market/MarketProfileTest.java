/*
 * Checks that the market profile screen shows market 1's stored record once loaded, and writes
 * edits back both through its save action and through the prompt the back key raises. Results are
 * read from the server records that MarketApi2.find returns, so each save is checked where it
 * lands, not on screen.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.MarketDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.MarketApi2;

/** The market profile (home tile 0): shown from the server and saved back. */
@RunWith(RobolectricTestRunner.class)
public class MarketProfileTest extends AppTestSupport {

    @Test
    public void theProfileIsShownAndSaved() {
        MarketTests.loginManager();
        MarketDetailsActivity details = Robolectric.buildActivity(MarketDetailsActivity.class).setup().get();
        idle();
        EditText name = details.findViewById(R.id.name);
        assertEquals("城东农贸市场", name.getText().toString());
        assertEquals("06:00~19:00", ((TextView) details.findViewById(R.id.tv_time)).getText().toString());

        name.setText("城东农贸综合市场");
        ((EditText) details.findViewById(R.id.maximumCapacity)).setText("900");
        // The right-hand action saves. The name lands in the markets record and the capacity in
        // marketProfiles, both under pkey 1.
        details.findViewById(R.id.right).performClick();
        idle();
        assertEquals("城东农贸综合市场", MarketApi2.find("markets", "pkey", 1).get("name").getAsString());
        assertEquals(900, MarketApi2.find("marketProfiles", "pkey", 1).get("maximumCapacity").getAsInt());

        name.setText("");   // a profile without a name is refused
        details.findViewById(R.id.right).performClick();
        idle();
        // Still the previous save's name, showing that the empty name was never written.
        assertEquals("城东农贸综合市场", MarketApi2.find("markets", "pkey", 1).get("name").getAsString());
    }

    @Test
    public void theBackKeyAsksToSaveAnEditedProfile_andSavesIt() {
        MarketTests.loginManager();
        MarketDetailsActivity details = Robolectric.buildActivity(MarketDetailsActivity.class).setup().get();
        idle();
        ((EditText) details.findViewById(R.id.name)).setText("城东农贸综合市场");
        // Both halves of a key press are dispatched, as a real back press would deliver them.
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        details.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(details.isFinishing());                               // the save prompt waits
        MarketTests.confirm();
        idle();
        assertEquals("城东农贸综合市场", MarketApi2.find("markets", "pkey", 1).get("name").getAsString());
        // Confirming the prompt saves and also closes the screen.
        assertTrue(details.isFinishing());
    }
}
