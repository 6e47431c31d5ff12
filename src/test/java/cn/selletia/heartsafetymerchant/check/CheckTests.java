/*
 * Finds and clicks views inside Robolectric's shown dialogs by their text. It flattens each
 * dialog's view tree into "|"-separated texts, clicks the first TextView whose whole text matches,
 * and picks action-sheet items through the sheet's ListView. Dialogs are searched newest first,
 * and only ones still showing count.
 */
package cn.selletia.heartsafetymerchant.check;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;


import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** What the inspector's and the courier's screen tests share: list rows, load more, dialogs. */
public final class CheckTests {
    /**
     * Static helpers only, so no instances.
     */
    private CheckTests() {
    }

    /** Clicks the view with that text in the newest showing dialog that has one (such as its "确定"). */
    public static void dialogClick(String text) {
        // An empty content matches every dialog, because every string contains "".
        dialogClick("", text);
    }

    /** Clicks the button in the newest showing dialog whose text holds content. */
    public static void dialogClick(String content, String button) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The loop walks from the end of the shown list, so the newest dialog that fits wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View root = shown.get(i).getWindow().getDecorView();
            StringBuilder sb = new StringBuilder();
            texts(root, sb);
            // clickText returns what performClick returns. A matching view with no click listener
            // gives false, so the search moves on to older dialogs.
            if (shown.get(i).isShowing() && sb.toString().contains(content) && clickText(root, button)) {
                return;
            }
        }
        throw new AssertionError("no " + button + " in a dialog");
    }

    /** Picks the item at position of the action sheet shown last. */
    public static void pickSheet(int position) {
        // Picks the first ListView found depth-first in the latest dialog, whether or not it is
        // still showing.
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The item view is built fresh from the adapter, and the position also serves as the item
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The texts of the dialogs still showing, joined. */
    public static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                texts(d.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            // Buttons extend TextView, so their labels are collected too. A TextView is never
            // searched for children.
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static <V> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // Gives null when no view of that type exists, and pickSheet then throws
        // NullPointerException.
        return null;
    }

    private static boolean clickText(View root, String text) {
        // Needs an exact match of the whole text. A label that only contains the button text is
        // not clicked.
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

    private static Object field(Object target, Class<?> type, String name) {
        try {
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
