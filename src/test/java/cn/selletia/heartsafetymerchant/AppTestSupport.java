package cn.selletia.heartsafetymerchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.presenter.LoginPresenter;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;
import okhttp3.Dispatcher;
import server.StubServer;

/**
 * Base of the screen tests: starts the stand-in server in-process on a free loopback port, points
 * the app's HTTP layer at it, and logs a user in through the app's own login call.
 */
@Config(shadows = AppTestSupport.NullTextToast.class)
public abstract class AppTestSupport {

    /** Users of stubs/server/data.json (password 123456). */
    public static final String MERCHANT = "13800000001", COURIER = "13800000002", INSPECTOR = "13800000003",
            MANAGER = "13800000004", PASSWORD = "123456";

    @Before
    public void startServer() throws Exception {
        int port = StubServer.start(0);
        System.setProperty("okgo.server", "http://127.0.0.1:" + port);
    }

    @After
    public void stopServer() {
        idle();
        StubServer.stop();
        System.clearProperty("okgo.server");
    }

    /**
     * Runs the main looper until no request is under way and nothing is left to run, so a
     * request's reply has reached its caller (and the requests that the reply started have too).
     */
    public static void idle() {
        Dispatcher dispatcher = OkGo.getOkHttpClient().dispatcher();
        int quiet = 0;
        for (int i = 0; i < 500 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                quiet++;
            } else {
                quiet = 0;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Logs in with the app's password login (what LoginActivity does), which stores the tokens and
     * ids that the other requests send, then keeps the role as LoginActivity does.
     */
    public static Result1<?> login(String mobile, String utype) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Object> replies = new ArrayList<>();
        new LoginPresenter(new BaseNet() {
            @Override
            public void onRequestSuccess(int requestCode, Object object) {
                replies.add(object);
            }

            @Override
            public void onRequestFaild(int requestCode, String message) {
                replies.add(message);
            }
        }).loginV2(activity, mobile, PASSWORD, utype, new ZProgressHUD(activity), 1);
        idle();
        if (replies.isEmpty() || !(replies.get(0) instanceof Result1) || !((Result1<?>) replies.get(0)).success) {
            throw new AssertionError("login failed: " + replies);
        }
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "user_phone", mobile);
        SharedPreferencesUtils.saveString(UIUtils.getContext(), "utype", utype);
        return (Result1<?>) replies.get(0);
    }

    /**
     * MyToast makes its toasts with Toast.makeText(context, null, ...) and sets the text after,
     * which Android accepts but Robolectric's Toast shadow rejects; this one takes a null text.
     */
    @Implements(Toast.class)
    public static class NullTextToast extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            return ShadowToast.makeText(context, text == null ? "" : text, duration);
        }
    }

    /** A finger's tap on the middle of the view where its window shows it (a disabled view takes none). */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The screen's own adapter behind a list (XRecyclerView wraps it with a header and a footer). */
    @SuppressWarnings("unchecked")
    public static <A extends RecyclerView.Adapter> A adapter(RecyclerView rv) {
        RecyclerView.Adapter a = rv.getAdapter();
        if (rv instanceof XRecyclerView) {
            a = (RecyclerView.Adapter) field(a, a.getClass(), "adapter");
        }
        return (A) a;
    }

    /** Binds the row in a fresh holder (as the list shows it) and returns its view. */
    public static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter a = adapter(rv);
        RecyclerView.ViewHolder holder = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Clicks the view of that id (0: the row itself) in the bound row. */
    public static void click(RecyclerView rv, int position, int id) {
        View row = row(rv, position);
        (id == 0 ? row : row.findViewById(id)).performClick();
    }

    /** Asks the list for its next page, as scrolling to its end does. */
    public static void loadMore(RecyclerView rv) {
        ((XRecyclerView.LoadingListener) field(rv, XRecyclerView.class, "loadingListener")).onLoadMore();
    }

    /** Asks for the next page while the network is down, then once more with it back. */
    public static void loadMoreAfterAFailedTry(RecyclerView rv) {
        String server = System.getProperty("okgo.server");
        System.setProperty("okgo.server", "http://127.0.0.1:1");   // the network drops
        loadMore(rv);
        idle();
        System.setProperty("okgo.server", server);
        loadMore(rv);
        idle();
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
