/*
 * Requests camera and external-storage write permission as soon as the screen opens. It then
 * either closes itself without animation or sends the user to the system permission settings.
 * RxPermissions requestEach emits one result per requested permission, so the callback runs once
 * for each of the two and each run decides on its own. A granted result checks both permissions
 * again directly, and the screen closes only when both are held. Every other path shows the same
 * confirmation dialog, whose confirm action opens the settings page through PermissionCompat and
 * then finishes the screen.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.presenter.UpdateApkPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;

import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

//所有权限都开启就直接关闭本界面，否则引导去设置页面打开权限
public class PermissionsActivity extends MyBaseActivity {

    /**
     * Set true on any granted emission and false on a denial with "don't ask again"; read only by
     * getPermission's return statement.
     */
    private boolean isPermiss=false;
    private UpdateApkPresenter mUpdateApkPresenter; //自动更新

    @Override
    public int getView() {
        return R.layout.permissions_explain_activity;
    }

    @Override
    protected void initView() {
        // The boolean returned by getPermission is ignored here; every outcome is handled inside
        // the subscription.
        getPermission();
    }

    //获取权限方法
    public boolean getPermission(){
        RxPermissions rxPermissions = new RxPermissions(PermissionsActivity.this);
        //请求摄像头和文件读写权限
        rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Reached once per permission; for example, camera granted and storage
                        // denied gives one granted emission followed by one denial.
                        if (permission.granted) { // 用户已经同意该权限
                            isPermiss=true;

                            // Both permissions are checked here instead of trusting this single
                            // emission, so the screen closes only once the last of the two is
                            // granted.
                            if (ContextCompat.checkSelfPermission(PermissionsActivity.this,"android.permission.CAMERA")==
                                    PackageManager.PERMISSION_GRANTED&&
                                    ContextCompat.checkSelfPermission(PermissionsActivity.this,
                                            "android.permission.WRITE_EXTERNAL_STORAGE")==
                                            PackageManager.PERMISSION_GRANTED){
                                //所有权限都打开了
                                finish();
                                // Zero animation resources make the screen disappear without a
                                // transition.
                                overridePendingTransition(0,0);
                            }else{
                                //如果权限没设置，则需要去设置页面打开权限
                                MyDialog.Dialog_Two(PermissionsActivity.this, "去设置页面打开相应权限", new MyDialog.OnDialog() {
                                    @SuppressLint("CheckResult")
                                    @Override
                                    public void onSuccess() {
                                        PermissionCompat permissionCompat=PermissionCompat.getInstance();
                                        permissionCompat.goPermissionSet(PermissionsActivity.this);
                                        overridePendingTransition(0,0);
                                        finish();
                                    }
                                });
                            }

                        } else if (permission.shouldShowRequestPermissionRationale){
                            // 用户拒绝了该权限，但没选中『不再询问』
                            //引导去权限设置页面
                            MyDialog.Dialog_Two(PermissionsActivity.this, "去设置页面打开相应权限", new MyDialog.OnDialog() {
                                @SuppressLint("CheckResult")
                                @Override
                                public void onSuccess() {
                                    PermissionCompat permissionCompat=PermissionCompat.getInstance();
                                    permissionCompat.goPermissionSet(PermissionsActivity.this);
                                    overridePendingTransition(0,0);
                                    finish();
                                }
                            });
                        }else {
                            // 用户拒绝了该权限
                            isPermiss=false;
                            // isPermiss was cleared on the line above, so this toast always shows
                            // the not-all-granted text.
                            Toast.makeText(PermissionsActivity.this,isPermiss?"已全部授予权限":"未全部授予权限",Toast.LENGTH_SHORT).show();
                            MyDialog.Dialog_Two(PermissionsActivity.this, "去设置页面打开相应权限", new MyDialog.OnDialog() {
                                @SuppressLint("CheckResult")
                                @Override
                                public void onSuccess() {
                                    PermissionCompat permissionCompat=PermissionCompat.getInstance();
                                    permissionCompat.goPermissionSet(PermissionsActivity.this);
                                    overridePendingTransition(0,0);
                                    finish();
                                }
                            });
                        }
                    }
                });
        // Returns the field's value at the moment subscribe returns; results delivered later by
        // the request dialog update the field but not this return value.
        return isPermiss;
    }
}
