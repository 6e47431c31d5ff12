/*
 * Static helpers that read and tap the screen the way a person would in Robolectric tests. texts
 * walks a view tree depth first and collects the text of each shown TextView. top chooses the
 * window to read: the newest dialog still showing, or else the activity. tap searches that tree
 * for an exact text, climbs to a clickable ancestor and hands it to click. click performs the
 * click and then drains the main looper, so every tap is followed by its posted work.
 */
package cn.selletia.heartsafetymerchant.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a person sees and taps: the shown texts of a window and its dialogs, and a tap on a text. */
final class Screens {

    private Screens() {
    }

    /** The texts of the shown views in layout order; an empty field shows its hint in brackets. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when any ancestor is hidden, so returning here skips the whole hidden
        // subtree, not just this view.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Trimming makes whitespace-only text count as empty, so it is dropped at the check
            // below.
            String text = t.getText().toString().trim();
            // Only an EditText falls back to its hint. An empty field with hint "手机号" yields
            // "[手机号]", while a plain TextView with a hint and no text yields nothing.
            if (text.isEmpty() && v instanceof EditText && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            // The prefix is added after the hint step, so an unchecked box with no label still
            // yields "[ ] " and is listed.
            if (v instanceof CompoundButton) {
                text = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + text;
            }
            if (!text.isEmpty()) {
                // A disabled view keeps its text plus the suffix, so an exact-text check for a
                // disabled control must include the suffix.
                out.add(v.isEnabled() ? text : text + " (不可用)");
            }
        }
        // A view can pass both checks. Children are visited in index order, which gives the layout
        // order.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The dialogs now showing, oldest first. */
    static List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        // The shadow's list can still hold dialogs dismissed since, so only those still showing
        // are kept, in the list's order.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) {
                out.add(d);
            }
        }
        return out;
    }

    /** The window of the newest showing dialog, else the activity's. */
    static View top(Activity activity) {
        List<Dialog> shown = dialogs();
        // The last showing dialog counts as the newest, and its decor view covers the activity.
        return shown.isEmpty() ? activity.getWindow().getDecorView() : shown.get(shown.size() - 1).getWindow().getDecorView();
    }

    /**
     * Clicks and lets the main looper run, as a person's next tap comes later (ButterKnife drops
     * a second click until its posted re-enable has run).
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view with exactly this text (or the clickable view holding it). */
    static void tap(View root, String text) {
        // Idling before the search lets posted updates land, so the text being looked for is
        // already on screen.
        shadowOf(Looper.getMainLooper()).idle();
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" among " + texts(root));
        }
        // The climb reaches the nearest clickable ancestor, such as a row layout around a label.
        // If nothing clickable is found, it stops at the topmost View and clicks that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        // The match is exact after trimming. The first match in depth-first order wins, so of two
        // equal texts the earlier one is tapped.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
