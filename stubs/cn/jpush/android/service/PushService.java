package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for JPush's cn.jpush.android.service.PushService, which no registry here serves. The
 * real one keeps the connection to the push server; there is no server to reach, so this service
 * only lets the app start it (MyReceiver does on every broadcast) and stops again at once.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
