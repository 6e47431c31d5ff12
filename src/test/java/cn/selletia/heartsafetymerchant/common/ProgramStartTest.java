/*
 * Runs the app as it would start from the launcher and logs a person in, printing what each screen
 * shows and, on request, drawing it to a PNG file. start() loads the class named in an intent's
 * component, so one helper builds both the launcher's activity and whatever home the login screen
 * starts next. print() and png() both take the activity's window first and then every open dialog,
 * so a dialog still showing appears in both outputs.
 */
package cn.selletia.heartsafetymerchant.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.check.CheckPersonActivity2;
import cn.selletia.heartsafetymerchant.activity.courier.CourierActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;
import cn.selletia.heartsafetymerchant.enum1.RolelType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The program's start (README, "Starting the program"). With the stand-in server running
 * in-process, the manifest's launcher activity, found through the PackageManager's launch intent,
 * runs in Robolectric under MyApplication, and what its window and dialogs show is printed. Then a
 * person logs in: -Dlogin.phone, -Dlogin.role (1 商户, 2 配送员, 3 巡检员, 4 市场管理员) and
 * -Dlogin.password pick a user of stubs/server/data.json (by default the merchant 13800000001,
 * 123456); the role's home screen is started and printed too. With -Dstart.png=DIR each of the two
 * screens is also drawn (Robolectric's native graphics) to DIR/1-login.png and DIR/2-home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStartTest extends AppTestSupport {

    /**
     * Indexed by role minus one: role 1 gives MerchantActivity and 4 gives MarketActivity. A role
     * outside 1 to 4 has no entry here.
     */
    private static final Class<?>[] HOMES = {MerchantActivity.class, CourierActivity.class,
            CheckPersonActivity2.class, MarketActivity.class};

    @Test
    public void theLauncherShowsTheLoginScreen_andAUserReachesTheRoleHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // The launch intent is resolved from the manifest's launcher entry, so this checks the
        // manifest as well as the screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity login = start(launch);
        assertEquals(LoginActivity.class, login.getClass());
        print("启动: " + app.getPackageName() + " 的启动界面 " + login.getClass().getSimpleName(), login);
        png("1-login.png", login);
        Screens.tap(Screens.top(login), "同意");
        // After 同意 the login button is still disabled, which the window's text shows as 登录 (不可用).
        assertTrue(Screens.texts(login.getWindow().getDecorView()).contains("登录 (不可用)"));

        String phone = System.getProperty("login.phone", MERCHANT);
        // parseInt throws NumberFormatException for a login.role that is not a number.
        int role = Integer.parseInt(System.getProperty("login.role", "1"));
        ((TextView) login.findViewById(R.id.accounts)).setText(phone);
        idle();
        // The role picker is visible only for an account with several roles. Otherwise the role
        // comes from the account, and login.role only decides the expected home.
        if (login.findViewById(R.id.utype_r).getVisibility() == View.VISIBLE) {
            Screens.click(login.findViewById(R.id.utype_t));
            Screens.tap(Screens.top(login), RolelType.getEnumForIndex(role).getName());
        }
        ((TextView) login.findViewById(R.id.password)).setText(System.getProperty("login.password", PASSWORD));
        ((CheckBox) login.findViewById(R.id.check)).setChecked(true);
        Screens.click(login.findViewById(R.id.login));
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        // A failed login is printed first, so the screen's error text is in the output before the
        // test fails.
        if (next == null) {
            print("登录未成功: " + phone, login);
            fail("no home was started for " + phone + " as role " + role);
        }
        Activity home = start(next);
        idle();
        print("登录后: " + phone + " (" + RolelType.getEnumForIndex(role).getName() + ") 的首页 " + home.getClass().getSimpleName(), home);
        png("2-home.png", home);
        // The home is matched against the role number, so an account whose role differs from
        // login.role fails here.
        assertEquals(HOMES[role - 1], home.getClass());
    }

    /** Draws the window, and each dialog centred over a dimmed window, into DIR/name (-Dstart.png=DIR). */
    private static void png(String name, Activity activity) throws IOException {
        String dir = System.getProperty("start.png");
        // Without start.png, nothing is drawn.
        if (dir == null) {
            return;
        }
        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, set by the @Config qualifiers: 360 by
        // 640 dp at xhdpi, which is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        window.draw(canvas);
        for (Dialog dialog : Screens.dialogs()) {
            View view = dialog.getWindow().getDecorView();
            // Each dialog first dims everything drawn so far with half-transparent black, so with
            // two dialogs the window is dimmed twice.
            canvas.drawColor(0x80000000);
            canvas.save();
            // Centres the dialog: a 600-pixel-wide dialog on 720 pixels is shifted 60 to the
            // right. save and restore keep this shift from carrying over to the next dialog.
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        File file = new File(dir, name);
        // The result of mkdirs is not checked; a folder that cannot be made surfaces as the
        // exception from FileOutputStream.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (" + file.getAbsolutePath() + ")");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class is not an Activity, and an
        // intent without a component throws NullPointerException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity's window, then each dialog over it, as the lines of text a person sees. */
    private static void print(String title, Activity activity) {
        StringBuilder out = new StringBuilder("\n==== " + title + "\n");
        for (String line : Screens.texts(activity.getWindow().getDecorView())) {
            // Continuation lines of a multi-line text are indented too, so each block stays under
            // its screen heading.
            out.append("  ").append(line.replace("\n", "\n  ")).append('\n');
        }
        for (Dialog dialog : Screens.dialogs()) {
            out.append("  ---- 对话框 ").append(dialog.getClass().getSimpleName()).append('\n');
            for (String line : Screens.texts(dialog.getWindow().getDecorView())) {
                out.append("  ").append(line.replace("\n", "\n  ")).append('\n');
            }
        }
        System.out.println(out);
    }
}
