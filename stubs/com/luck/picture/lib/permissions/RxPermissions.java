package com.luck.picture.lib.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Predicate;

/**
 * Stands in for PictureSelector's com.luck.picture.lib.permissions.RxPermissions (RxPermissions
 * over rxjava2): requestEach emits one Permission per name, request one result that is true only
 * when every name is granted. Those already held are emitted at
 * once; the rest are asked for through the platform's permission request, made by a fragment
 * without a view that the activity hosts, and emitted when the answer comes back.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";
    private static final int REQUEST_CODE = 42;

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> asked = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(permission, true, false));
                    } else {
                        asked.add(permission);
                    }
                }
                // Below Android M, a permission that is not held is reported as refused here,
                // while RxPermissions reports every permission as granted there.
                if (asked.isEmpty() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    for (String permission : asked) {
                        emitter.onNext(new Permission(permission, false, false));
                    }
                    emitter.onComplete();
                    return;
                }
                RequestFragment fragment = new RequestFragment();
                fragment.emitter = emitter;
                FragmentManager manager = activity.getFragmentManager();
                manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
                manager.executePendingTransactions();
                fragment.requestPermissions(asked.toArray(new String[0]), REQUEST_CODE);
            }
        });
    }

    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).all(new Predicate<Permission>() {
            @Override
            public boolean test(Permission permission) {
                return permission.granted;
            }
        }).toObservable();
    }

    /**
     * Receives the platform's answer and removes itself.
     */
    public static class RequestFragment extends Fragment {

        /**
         * This is lost when the activity is recreated, because this fragment is not retained the
         * way RxPermissions' own fragment is. An answer that arrives after that is dropped and the
         * stream never completes.
         */
        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new Permission(permissions[i], granted, !granted && shouldShowRequestPermissionRationale(permissions[i])));
            }
            emitter.onComplete();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
