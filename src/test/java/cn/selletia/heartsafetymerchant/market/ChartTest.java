/*
 * Builds each chart activity and reads back the HTML its chart WebView last loaded with a base
 * URL, to check that the chart options were written into that page as JSON.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.market.ChartActivity;
import cn.selletia.heartsafetymerchant.activity.market.ChartActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sample charts: each screen puts its options into the chart page its AAChartView loads. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    @Test
    public void bothChartScreensLoadTheirSeries() {
        // No login or idle comes before this; the page is read straight after setup.
        WebView chart = Robolectric.buildActivity(ChartActivity.class).setup().get().findViewById(R.id.AAChartView);
        String page = shadowOf(chart).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("\"categories\":[\"市区\",\"万州\""));
        // Only a prefix of the series array is matched, so values after the fourth are not pinned.
        assertTrue(page.contains("[4600,0,0,6500"));

        WebView chart2 = Robolectric.buildActivity(ChartActivity2.class).setup().get().findViewById(R.id.AAChartView1);
        assertTrue(shadowOf(chart2).getLastLoadDataWithBaseURL().data.contains("\"name\":\"Tokyo\""));
    }
}
