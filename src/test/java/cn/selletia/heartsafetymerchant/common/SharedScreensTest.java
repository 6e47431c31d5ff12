/*
 * Robolectric tests of screens shared by all roles. Help raises the media volume. The about screen
 * offers an update, downloads it and starts its install. The photo picker routes to a permission
 * screen when the camera is missing. The zoom viewer pages through images and saves one. Push
 * broadcasts mark a notice read, open its screens and post EventBus events. Each test builds the
 * activity, drives it through Screens or direct calls, and checks started intents, toasts, stored
 * records and files. Events is a subscriber that records the what field of each MessageEvent it
 * receives.
 */
package cn.selletia.heartsafetymerchant.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.AppTestSupport;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.HelpActivity;
import cn.selletia.heartsafetymerchant.activity.PermissionsActivity;
import cn.selletia.heartsafetymerchant.activity.UpActivity;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.market.SettingActivity;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.PhotoUtils;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;

import com.google.gson.JsonPrimitive;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipInputStream;

import server.CommonApi;

/** Help, the update, the camera permission screen, image zoom and push messages. */
@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest extends AppTestSupport {

    @Test
    public void helpRaisesTheMusicVolumeByATenth() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        AudioManager audio = (AudioManager) help.getSystemService(Context.AUDIO_SERVICE);
        // Starting at 3 fixes the expected value as 3 plus a tenth of the maximum, using integer
        // division. With a maximum of 15, 15 / 10 is 1, so 4 is expected.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Screens.tap(help.getWindow().getDecorView(), "调高媒体音量");
        assertEquals(3 + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aboutOffersTheNewVersion_andUpdatingDownloadsAndInstallsIt() throws Exception {
        login(MERCHANT, "1");
        UpActivity about = Robolectric.buildActivity(UpActivity.class).setup().get();
        // The installed version is shown before any check for updates.
        assertEquals("版本 v1.0.3", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        Screens.tap(about.getWindow().getDecorView(), "检查更新");
        idle();
        // Title and message are one TextView's text, so the newline is part of the match.
        assertTrue(Screens.texts(Screens.top(about)).contains("放心商户新版本\n发现新版本 1.0.5"));
        // The tap goes to the top window, which is the update dialog.
        Screens.tap(Screens.top(about), "立即更新");
        idle();
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is handed over as a content URI under the app's provider authority, not as a
        // file path.
        assertEquals("cn.selletia.heartsafetymerchant.provider", install.getData().getAuthority());
        // The downloaded file is found in the disk cache under the URI's last path segment. It is
        // opened as a zip, and its first entry and first line are checked.
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(PhotoUtils.getDiskCachePath(install.getData().getLastPathSegment())));
             Scanner in = new Scanner(apk, "UTF-8")) {
            assertEquals("version.txt", apk.getNextEntry().getName());
            assertEquals("105 1.0.5", in.nextLine());
        }
    }

    @Test
    public void withoutTheCameraThePickerSendsToThePermissionScreen_whichLeadsToTheSettingsOrClosesWhenGranted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // On a bare activity without the camera granted, the picker starts PermissionsActivity
        // instead of picking.
        new SelsectPhoto(host).Album3(new ArrayList<LocalMedia>(), 3);
        Intent asked = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());

        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, asked).setup().get();
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The permission request runs in a fragment tagged RxPermissions. The test feeds that
        // fragment the result directly, with both permissions denied.
        Fragment request = screen.getFragmentManager().findFragmentByTag("RxPermissions");
        request.onRequestPermissionsResult(42, both, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial shows a toast, then a dialog whose 确定 opens the app's details settings and
        // finishes the screen.
        assertEquals("未全部授予权限", ShadowToast.getTextOfLatestToast());
        Screens.tap(Screens.top(screen), "确定");
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:cn.selletia.heartsafetymerchant", settings.getDataString());
        assertTrue(screen.isFinishing());

        // With both granted, a new permission screen finishes at once, and the picker starts
        // GET_CONTENT for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        assertTrue(Robolectric.buildActivity(PermissionsActivity.class).setup().get().isFinishing());
        new SelsectPhoto(host).Album3(new ArrayList<LocalMedia>(), 3);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(host).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void zoomPagesThroughUrls_andSavesAPickedPicture() throws Exception {
        // Type 1 pages through the imageUrls list.
        ZoomImageActivity urls = Robolectric.buildActivity(ZoomImageActivity.class, new Intent()
                .putExtra("type", 1).putStringArrayListExtra("imageUrls", new ArrayList<>(Arrays.asList("http://img.example/a.jpg", "http://img.example/b.jpg"))))
                .setup().get();
        TextView title = urls.findViewById(R.id.text_title);
        // The title shows the current page over the page count, counted from 1, and it follows the
        // pager.
        assertEquals("1/2", title.getText().toString());
        ((ViewPager) urls.findViewById(R.id.iamge_scale_pager)).setCurrentItem(1);
        assertEquals("2/2", title.getText().toString());

        // A three-byte file in the cache directory is compared byte for byte with the saved copy.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stall.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Type 2 shows the picked LocalMedia list passed as selectList.
        ZoomImageActivity local = Robolectric.buildActivity(ZoomImageActivity.class, new Intent()
                .putExtra("type", 2).putExtra("selectList", picked)).setup().get();
        assertEquals("1/1", ((TextView) local.findViewById(R.id.text_title)).getText().toString());
        Screens.tap(local.getWindow().getDecorView(), "保存");
        // The toast uses a custom view, so its text is read from the view's R.id.text.
        assertEquals("保存成功！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        // The picture is saved to the root of external storage under the same file name.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "stall.jpg").toPath()));
    }

    /** Collects the EventBus events that the homes listen for. */
    public static class Events {
        /**
         * The what value of each event, in the order it arrived.
         */
        final List<Integer> seen = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            seen.add(event.what);
        }
    }

    @Test
    public void anOpenedNoticeMarksItReadAndOpensItsScreen_aReceivedOnePostsTheHomesEvents() {
        // The manager logs in with id 4, which the read check below looks for.
        login(MANAGER, "4");
        Application app = RuntimeEnvironment.getApplication();
        // The opened notification's extra is JSON whose newParam is itself a JSON string carrying
        // moduleId and pkey.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"newParam\":\"{\\\"moduleId\\\":\\\"NOTICE_SYS\\\",\\\"pkey\\\":1}\"}"));
        idle();
        // Opening the notification added user 4 to notice 1's readUsers.
        assertTrue(CommonApi.list("notices").get(0).getAsJsonObject().getAsJsonArray("readUsers").contains(new JsonPrimitive(4)));
        // Two activities start in order: SettingActivity with pkey 1, then MarketActivity.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("pkey", 0));
        assertEquals(MarketActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Events events = new Events();
        // The subscriber is registered before the broadcast and unregistered in finally, so a
        // failed assertion cannot leave it on the default bus for later tests.
        EventBus.getDefault().register(events);
        try {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"1\"}"));
            idle();
            // A received notification of type "1" posts these two events, in this order.
            assertEquals(Arrays.asList(5658147, 123), events.seen);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
