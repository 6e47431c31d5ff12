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

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** What the goods and stock screen tests share: reaching a list's own adapter and rows, searching, confirming. */
final class StockTests {
    private StockTests() {
    }

    /** The list (R.id.rv, plain or inside a NoDataXRecyclerView, or R.id.recyclerView) under the view. */
    static RecyclerView list(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof NoDataXRecyclerView ? ((NoDataXRecyclerView) v).rv : (RecyclerView) v;
    }

    /** The screen's own adapter behind a list (XRecyclerView wraps it with a header and a footer). */
    @SuppressWarnings("unchecked")
    static <A extends RecyclerView.Adapter> A adapter(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        if (rv instanceof XRecyclerView) {
            try {
                Field f = a.getClass().getDeclaredField("adapter");
                f.setAccessible(true);
                a = (RecyclerView.Adapter) f.get(a);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        return (A) a;
    }

    /** Binds the row in a fresh holder (as the list shows it) and returns its view. */
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter a = adapter(rv);
        RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Clicks the view of that id (0: the row itself) in the bound row. */
    static void click(RecyclerView rv, int position, int id) {
        View row = row(rv, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Asks the list for its next page, as scrolling to its end does. */
    static void loadMore(RecyclerView rv) {
        try {
            Field f = XRecyclerView.class.getDeclaredField("loadingListener");
            f.setAccessible(true);
            ((XRecyclerView.LoadingListener) f.get(rv)).onLoadMore();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Confirms the dialog shown last (its "确定" button). */
    static void confirm() {
        if (!clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定")) {
            throw new AssertionError("no 确定 in the dialog");
        }
    }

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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
