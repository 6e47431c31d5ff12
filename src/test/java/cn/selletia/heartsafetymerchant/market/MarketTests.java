/*
 * Holds static helpers that the market screen tests share: logging the manager in with market 1
 * chosen, finding a screen's list directly or through a fragment, and clicking views, dialog
 * buttons, popup rows and list rows. Every click helper drains the main looper afterwards, so work
 * that a click posts is done before the caller reads the result.
 */
package cn.selletia.heartsafetymerchant.market;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the market manager's screen tests share: the manager's login in market 1 and reaching list rows. */
public final class MarketTests {
    private MarketTests() {
    }

    /** Logs the manager (user 13800000004, role 4) in and picks market 1, as the home screen does. */
    static void loginManager() {
        AppTestSupport.login(AppTestSupport.MANAGER, "4");
        // Stored under marketPkey, the key that the home screen test removes and the market switch
        // rewrites.
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "marketPkey", "1");
    }

    /** The list (R.id.rv, plain or inside a NoDataXRecyclerView) under the view. */
    static RecyclerView list(View root) {
        View v = root.findViewById(R.id.rv);
        // A NoDataXRecyclerView exposes its inner list as rv; any other view under that id must
        // itself be a RecyclerView, or the cast fails.
        return v instanceof NoDataXRecyclerView ? ((NoDataXRecyclerView) v).rv : (RecyclerView) v;
    }

    /** The list of the screen's first fragment of that type. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type) {
        return list(activity, type, 0);
    }

    /** The list of the screen's n-th fragment of that type. */
    static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> type, int n) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // n counts down only on fragments of the type, so n = 1 returns the second such
            // fragment, whatever other fragments come between.
            if (type.isInstance(f) && n-- == 0) {
                // f.getView() is null until the fragment has created its view, so the fragment
                // must already be shown.
                return list(f.getView());
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Clicks the view and runs what the click posted (a ButterKnife click listener ignores a second
     * click until its posted re-enable has run).
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the first view under root whose text is text (such as a dialog's "确定"). */
    static boolean clickText(View root, String text) {
        // contentEquals compares against the CharSequence as it is, so styled text still matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            tap(root);
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Confirms the dialog shown last (its "确定" button). */
    static void confirm() {
        // The latest dialog must be the one meant; if it has no such button, the test fails
        // instead of going on silently.
        if (!clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")) {
            throw new AssertionError("no 确定 in the dialog");
        }
    }

    /** Picks the row at position of the drop-down list shown last (MyDialog.showTz's or a screen's own). */
    static void pickDropDown(int position) {
        // Robolectric keeps the last popup window shown; its content must hold a list with the
        // listview id.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Binds the row of the screen's adapter in a fresh holder and clicks the view of that id in it (0: the row). */
    static void click(RecyclerView rv, int position, int id) {
        RecyclerView.Adapter a = AppTestSupport.adapter(rv);
        // Uses the row's own view type, so adapters with mixed row types still bind the right
        // layout.
        RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        // An id of 0 means the row itself, since 0 is never a valid resource id.
        tap(id == 0 ? holder.itemView : holder.itemView.findViewById(id));
    }
}
