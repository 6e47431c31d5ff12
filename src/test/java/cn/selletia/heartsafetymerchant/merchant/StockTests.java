/*
 * Static, stateless helpers that let the goods and stock screen tests drive views under
 * Robolectric as a user would. They find a list whether it is bare or wrapped, click and then
 * drain the main looper so posted work runs, type text and fire the search key, and press a
 * dialog's 确定 by walking its view tree. A lookup that finds nothing surfaces as null, a cast or
 * null-pointer failure, or an AssertionError, not as a silently skipped step.
 */
package cn.selletia.heartsafetymerchant.merchant;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;


import org.robolectric.shadows.ShadowDialog;


/** What the goods and stock screen tests share: reaching a list's own adapter and rows, searching, confirming. */
final class StockTests {
    private StockTests() {
    }

    /** The list (R.id.rv, plain or inside a NoDataXRecyclerView, or R.id.recyclerView) under the view. */
    static RecyclerView list(View root, int id) {
        View v = root.findViewById(id);
        // When the id is not under root, v is null and fits neither test, so the cast passes and
        // null is returned. Any other view that is not a RecyclerView throws ClassCastException
        // here.
        return v instanceof NoDataXRecyclerView ? ((NoDataXRecyclerView) v).rv : (RecyclerView) v;
    }

    /**
     * Clicks a view and lets the main looper run, as a user's next tap comes later (ButterKnife
     * ignores a second click until its posted re-enable has run).
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a search box and presses the keyboard's search key. */
    static void search(EditText box, String text) {
        box.setText(text);
        // onEditorAction hands IME_ACTION_SEARCH to the box's OnEditorActionListener just as a
        // keyboard key would, so the screen's search runs without a real input method.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Confirms the dialog shown last (its "确定" button). */
    static void confirm() {
        // The search starts at the dialog window's decor view, so the button bar is covered as
        // well as the dialog's content.
        if (!clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")) {
            throw new AssertionError("no 确定 in the dialog");
        }
    }

    /**
     * The walk is depth first, in child order. The first TextView whose text equals text,
     * including a Button, gets clicked, and its performClick result is returned. That result is
     * true only if a click listener ran, so a matching label with no listener ends the walk with
     * false.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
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

    /**
     * Throws NullPointerException when id is not under root, and ClassCastException when the view
     * found is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
