/*
 * Exercises the market manager's home and the screens it leads to under Robolectric, against the
 * in-process server whose rows the tests read and change through MarketApi and MarketApi2. The
 * tests log in, build an activity, and idle until replies arrive. They then operate the home's
 * date dialog through its SignDate grid, action sheets through their ListView, and lists through
 * AppTestSupport. Helpers at the end locate views by type or id, and bind tiles and grid cells the
 * same way the screens do.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketRepairListActivity;
import cn.selletia.heartsafetymerchant.activity.market.NoticeActivity;
import cn.selletia.heartsafetymerchant.activity.market.SettingActivity;
import cn.selletia.heartsafetymerchant.activity.market.TestingListActivity;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.date.SignDate;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import server.MarketApi;
import server.MarketApi2;

/** The manager's home: figures, market switch, a tile's touch, tile badges, the bell and its notices, logging out. */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest extends AppTestSupport {

    @Test
    public void homeShowsTheMarketAndASwitchKeepsTheChosenRange() {
        MarketTests.loginManager();
        // With no stored market, the home must fall back to the server's first market, which is
        // why market 1's figures appear.
        SharedPreferencesUtils.removeString(UIUtils.getContext(), "marketPkey");   // the first login: no market chosen yet
        MarketActivity home = Robolectric.buildActivity(MarketActivity.class).setup().get();
        idle();
        assertEquals("城东农贸市场", text(home, R.id.name));
        assertEquals("3", text(home, R.id.count));   // market 1's trades today
        assertEquals("560", text(home, R.id.flow));

        // Widening the range to yesterday through today raises the trade count from 3 to 4.
        pickRangeFromYesterday(home);
        assertEquals("4", text(home, R.id.count));
        String range = text(home, R.id.time);

        // Tapping the market name opens an action sheet, and item 1 selects market pkey 2. Both
        // the pkey and the name are stored, and the chosen date range stays the same.
        home.findViewById(R.id.name).performClick();
        pickFromActionSheet(1);
        idle();
        assertEquals("2", SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", ""));
        assertEquals("西湖菜市场", SharedPreferencesUtils.getString(UIUtils.getContext(), "marketName", ""));
        assertEquals("西湖菜市场", text(home, R.id.name));
        assertEquals(range, text(home, R.id.time));
        assertEquals("130", text(home, R.id.flow));  // market 2's visitors yesterday and today
    }

    @Test
    public void tileBadgesAndTheBellFollowTheServer() {
        MarketTests.loginManager();
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(MarketActivity.class).setup();
        idle();
        RecyclerView tiles = controller.get().findViewById(R.id.recyclerView);
        assertTrue(badge(tiles, 4));   // a repair report newer than the last visit
        assertTrue(badge(tiles, 8));   // an evaluation newer than the last visit

        // Building MarketRepairListActivity is enough to count as a visit to repairs. The home
        // clears tile 4's badge only after it refetches on restart and resume.
        Robolectric.buildActivity(MarketRepairListActivity.class).setup();
        idle();
        controller.pause().stop().restart().start().resume();
        idle();
        assertFalse(badge(tiles, 4));
        assertTrue(badge(tiles, 8));

        assertEquals(View.VISIBLE, bellDot(controller.get()).getVisibility());
        // A positive height shows the dot is laid out and visible, not just flagged VISIBLE.
        assertTrue(bellDot(controller.get()).getHeight() > 0);   // a dot that shows
        // Adds user 4 to the readers of notices 1, 21 and 22 on the server, leaving nothing unread
        // for this user.
        for (int pkey : new int[]{1, 21, 22}) {   // read elsewhere; a push then posts event 123
            MarketApi2.find("notices", "pkey", pkey).getAsJsonArray("readUsers").add(4);
        }
        // After this event, the dot turns GONE only if the home queries the notices again in
        // response to it.
        EventBus.getDefault().post(new MessageEvent(123));
        idle();
        assertEquals(View.GONE, bellDot(controller.get()).getVisibility());
    }

    @Test
    public void aTouchOnAHomeTileOpensItsScreen() {
        login(MANAGER, "4");
        MarketActivity home = Robolectric.buildActivity(MarketActivity.class).setup().get();
        idle();
        // Tile 5 is taken from the layout manager, so it is the laid-out view. touch() sends it
        // real down and up events instead of calling performClick.
        View tile = ((RecyclerView) home.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(5);   // 检测管理
        touch(tile);
        Intent next = shadowOf(home).getNextStartedActivity();
        // Comparing null when nothing started makes the failure message show the class names
        // instead of throwing a NullPointerException.
        assertEquals(TestingListActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")   // a phone
    public void touchesPickTheFirstDaysOfAnEarlierMonthInTheDateDialog() {
        login(MANAGER, "4");
        MarketActivity home = Robolectric.buildActivity(MarketActivity.class).setup().get();
        idle();
        home.findViewById(R.id.date).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SignDate sign = find(dialog, SignDate.class);
        // Starts at the 1st of the current month, so the loop checks each earlier month's first
        // weekday.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Each left touch moves the dialog back one month, and day follows it. Because this is a
        // do-while, it goes back at least one month, stopping at a month whose 1st is not a
        // Sunday.
        do {   // months back to one that starts midweek, so that its grid opens with blank cells
            touch(sign.findViewById(R.id.left));
            day.add(Calendar.MONTH, -1);
        } while (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        // Blank cells are null entries at the start of the list. With three blanks at indices 0–2,
        // first is 3.
        int first = sign.getlists().lastIndexOf(null) + 1;   // the 1st, after the blank cells
        GridView grid = sign.findViewById(R.id.gvDate);
        // The two touches select the 1st and then the 2nd as the range's start and end.
        touch(grid.getChildAt(first).findViewById(R.id.rlItem));
        touch(grid.getChildAt(first + 1).findViewById(R.id.rlItem));
        touch(dialog.findViewById(R.id.ok));
        String from = StringUtil.getDate(day.getTime(), 1);
        day.add(Calendar.DATE, 1);
        // The expected text is the two dates in format 1, joined by "~".
        assertEquals(from + "~" + StringUtil.getDate(day.getTime(), 1), text(home, R.id.time));
    }

    @Test
    public void theBellListsNoticesMarksThemReadAndOpensTheirScreen() {
        MarketTests.loginManager();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class,
                new Intent().putExtra("type", "market")).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(notices.getWindow().getDecorView());
        // The market list holds three notices, and the header reports all three as new.
        assertEquals(3, AppTestSupport.adapter(rv).getItemCount());
        assertEquals("全部3条新消息", text(notices, R.id.num));

        // Opening the system notice starts SettingActivity and adds user 4 to notice 21's readers
        // on the server.
        MarketTests.click(rv, 1, 0);   // the system notice, second newest
        idle();
        assertEquals(SettingActivity.class.getName(), shadowOf(notices).getNextStartedActivity().getComponent().getClassName());
        assertTrue(MarketApi2.find("notices", "pkey", 21).getAsJsonArray("readUsers").contains(new JsonPrimitive(4)));

        // The clear, once confirmed, hides the unread header and marks notice 22 read, while
        // notice 23 stays unmarked.
        notices.findViewById(R.id.clear).performClick();
        MarketTests.confirm();
        idle();
        assertEquals(View.GONE, notices.findViewById(R.id.r).getVisibility());
        assertTrue(MarketApi2.find("notices", "pkey", 22).getAsJsonArray("readUsers").contains(new JsonPrimitive(4)));
        assertFalse(MarketApi2.find("notices", "pkey", 23).getAsJsonArray("readUsers").contains(new JsonPrimitive(4)));
    }

    @Test
    public void aNoticePageThatFailedToLoadIsAskedForAgain() {
        MarketTests.loginManager();
        // Adds 15 copies of notice 21 with pkeys 100–114. With the market's three notices, that
        // makes 18, of which the first page shows 15.
        for (int i = 0; i < 15; i++) {
            JsonObject n = MarketApi2.find("notices", "pkey", 21).deepCopy();
            n.addProperty("pkey", 100 + i);
            MarketApi.rows("notices").add(n);
        }
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class,
                new Intent().putExtra("type", "market")).setup().get();
        idle();
        RecyclerView rv = MarketTests.list(notices.getWindow().getDecorView());
        assertEquals(15, AppTestSupport.adapter(rv).getItemCount());
        // The failed page-2 request followed by the retry must bring in the remaining 3: 15 + 3 =
        // 18.
        AppTestSupport.loadMoreAfterAFailedTry(rv);
        assertEquals(18, AppTestSupport.adapter(rv).getItemCount());
    }

    @Test
    public void logoutForgetsTheMarketAndOpensLogin() {
        MarketTests.loginManager();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        setting.findViewById(R.id.out_login).performClick();
        // Confirms by clicking the 退出 text in the latest dialog.
        MarketTests.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Logout removes both keys, so reading them with a null default gives null.
        assertNull(SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey", null));
        assertNull(SharedPreferencesUtils.getString(UIUtils.getContext(), "utype", null));
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The bell's red dot: the home's own, not a tile's (the tiles carry one each). */
    private static View bellDot(android.app.Activity home) {
        ViewGroup column = (ViewGroup) home.findViewById(R.id.notice).getParent();
        for (int i = 0; ; i++) {
            if (column.getChildAt(i).getId() == R.id.red) {
                return column.getChildAt(i);
            }
        }
    }

    /** Whether the tile's red dot shows, bound as the home screen binds it. */
    private static boolean badge(RecyclerView tiles, int position) {
        // Binds position into a fresh holder of view type 0 instead of reading the on-screen tile,
        // so the result reflects the adapter's state at the moment of the call.
        RecyclerView.Adapter a = tiles.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(tiles, 0);
        a.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.red).getVisibility() == View.VISIBLE;
    }

    /** Picks yesterday (or, on the 1st, the first day the month grid shows) to today in the home's date dialog. */
    private static void pickRangeFromYesterday(MarketActivity home) {
        home.findViewById(R.id.date).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SignDate sign = find(dialog.getWindow().getDecorView(), SignDate.class);
        GridView grid = sign.findViewById(R.id.gvDate);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        List<Calendar> days = sign.getlists();
        // from takes the first non-null day and then moves to yesterday's index if yesterday
        // appears in the grid. On the 1st, yesterday belongs to the previous month, so from stays
        // on the first non-null cell. to takes today's index, matched against
        // StringUtil.getNewTime(1).
        int from = -1, to = -1;
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i) != null) {
                String d = StringUtil.getDate(days.get(i).getTime(), 1);
                from = from < 0 || d.equals(StringUtil.getDate(yesterday.getTime(), 1)) ? i : from;
                to = d.equals(StringUtil.getNewTime(1)) ? i : to;
            }
        }
        tap(grid, from);
        tap(grid, to);
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    /**
     * Clicks rlItem on a view the grid's adapter builds fresh for that position, not on an
     * on-screen child.
     */
    private static void tap(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.rlItem).performClick();
    }

    /**
     * Uses the first ListView in the latest dialog and clicks the item with its position passed as
     * the id.
     */
    static void pickFromActionSheet(int position) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Depth-first search that checks a view before its children and returns the first view of the
     * given type, or null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
