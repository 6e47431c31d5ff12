/*
 * Fetches an update package from a URL and starts the system installer on it. downloadAndInstall
 * shows a ZProgressHUD and streams the response into a fixed file under the disk cache path. On
 * success it dismisses the HUD and calls install; on failure it dismisses the HUD, logs and shows
 * a toast. Instances come from newInstance and keep the Activity used for the HUD, the toast and
 * the installer launch.
 */
package cn.selletia.heartsafetymerchant.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.PhotoUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

/**
 * Downloads a new APK through OkGo and hands it to the system package installer.
 */
public class AppUpdateService {

    private static final String APK_NAME = "heartsafetymerchant.apk";
    private final Activity activity;

    private AppUpdateService(Activity activity) {
        this.activity = activity;
    }

    public static AppUpdateService newInstance(Activity activity) {
        return new AppUpdateService(activity);
    }

    public void downloadAndInstall(final String url) {
        // The file name is always the same and FileOutputStream truncates it, so each download
        // replaces the previous package.
        final File apk = PhotoUtils.getDiskCachePath(APK_NAME);
        final ZProgressHUD zProgressHUD = new ZProgressHUD(activity);
        zProgressHUD.show();
        OkGo.<String>get(url).execute(new StringCallback() {
            /**
             * Runs on the download thread: the body is written to the file instead of being read
             * as text, and its path becomes the "body".
             */
            @Override
            public String convertResponse(okhttp3.Response response) throws IOException {
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(apk);
                try {
                    // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                // This path is what onSuccess later receives as response.body().
                return apk.getPath();
            }

            @Override
            public void onSuccess(Response<String> response) {
                zProgressHUD.dismiss();
                install(new File(response.body()));
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                zProgressHUD.dismiss();
                MyLog.e("err", "url:" + url + "---" + response.getException());
                Toast.makeText(activity, R.string.http_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the installer be started as a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
