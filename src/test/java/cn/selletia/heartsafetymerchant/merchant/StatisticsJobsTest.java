/*
 * Checks the merchant statistics screen against totals computed independently from the fake
 * server's customer bill lines, so expected values follow the seed data rather than fixed numbers.
 * The test walks month mode, year mode, a year confirmed in the date dialog, and the goods-sales
 * page, reading the activity's stime and stringtime fields and the first fragment's total row.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.fragment;
import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.page;
import static cn.selletia.heartsafetymerchant.merchant.SaleJobsTest.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.merchant.StatisticsActivity;
import cn.selletia.heartsafetymerchant.fragment.merchant.StatisticsFragment1;
import cn.selletia.heartsafetymerchant.fragment.merchant.StatisticsFragment2;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import server.MerchantSaleApi;

/** Merchant 101's reports by month and by year. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest extends AppTestSupport {

    @Before
    public void loginMerchant() {
        // Runs before every test, so the statistics screen always starts logged in as MERCHANT.
        login(MERCHANT, "1");
    }

    /** What the customers' bill lines of that period ("yyyy-MM" or "yyyy") add up to in that field. */
    private static String billed(String period, String field) {
        // Sums field over every bill line whose collectionDate text starts with period, so a
        // four-digit year matches every month in it. Lines of "10.5" and "3" give 13.5, returned
        // as "13.50"; no match gives "0.00". setScale(2) without a rounding mode throws if a value
        // has more than two decimals.
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject l : MerchantSaleApi.all("customerBillLines")) {
            if (l.get("collectionDate").getAsString().startsWith(period)) {
                total = total.add(new BigDecimal(l.get(field).getAsString()));
            }
        }
        return total.setScale(2).toPlainString();
    }

    private static String receivable(StatisticsActivity activity) {
        // The receivable figure is the t1 cell of the total row in the first StatisticsFragment1.
        View total = fragment(activity, StatisticsFragment1.class, 0).getView().findViewById(R.id.total);
        return StockTests.text(total, R.id.t1);
    }

    @Test
    public void monthThenYearAndAYearPicked() {
        // The expected month comes from the clock in yyyy-MM form, so the test follows the current
        // date; the year is its first four characters.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        String year = month.substring(0, 4);
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        idle();
        assertEquals(month, statistics.stime);
        assertEquals(billed(month, "receivableAmt"), receivable(statistics));
        View first = fragment(statistics, StatisticsFragment1.class, 0).getView();
        // The first card's title is stringtime followed by the receivable label.
        assertEquals(StockTests.text(first, R.id.t), statistics.stringtime + "应收金额");

        tap(statistics.findViewById(R.id.year));
        assertEquals(year, statistics.stime);
        assertEquals(billed(year, "receivableAmt"), receivable(statistics));

        // picking a date in year mode keeps a whole year
        tap(statistics.findViewById(R.id.time));
        // Confirming without changing the picker keeps the whole year, and stringtime gains the
        // year suffix.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        assertEquals(year, statistics.stime);
        assertEquals(year + "年", statistics.stringtime);
        // The received amount, cell t2, must equal the year's summed receivedAmt.
        assertEquals(billed(year, "receivedAmt"), StockTests.text(first.findViewById(R.id.total), R.id.t2));

        // goods sales: the list is padded to 7 rows
        page(statistics, 1);
        View second = fragment(statistics, StatisticsFragment2.class, 0).getView();
        assertEquals(7, StockTests.list(second, R.id.recyclerView).getAdapter().getItemCount());
    }
}
