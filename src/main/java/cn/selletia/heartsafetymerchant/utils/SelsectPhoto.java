package cn.selletia.heartsafetymerchant.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;

import cn.selletia.heartsafetymerchant.activity.PermissionsActivity;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @describe 照片选取
 */

public class SelsectPhoto {

    //动态权限获取
    private static final int PERMISSION_REQUEST_CODE = 100;
    /**
     * This is written only inside the permission callback, so its value can lag behind the request
     * that getPermission has just made.
     */
    private boolean isPermiss = false;

    private Activity activity;
    public SelsectPhoto(Activity activity) {
        this.activity = activity;
    }

    /**
     * @describe 底部弹出选择图片对话框
     */
    public void ActionSheetDialogNoTitle() {

        // Index 0 opens the camera; index 1 only closes the dialog here and opens nothing.
        final String[] stringItems = {"拍照", "选择照片"};
        final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    Photograph();
                }

                dialog.dismiss();
            }
        });

    }

    public void Photograph(){
        // Camera capture of a single image with cropping on; the result comes back to
        // onActivityResult with code 188, which the album pickers also use.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(360, 240)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(100)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    //相册选取图片
    public void Album(List<LocalMedia> selectList) {

        // Lets the user choose up to 4 images; the images in selectList show as already selected.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(4)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(400, 650)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .cropCompressQuality(300)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    //相册选取图片 返回数量可选
    public void Album(List<LocalMedia> selectList,int maxSelectNum) {

        // Same as Album above, except that the caller sets the maximum count.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(400, 650)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .cropCompressQuality(300)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }


    /**
     * @param selectList 已选照片
     * @describe 相册选取图片 --返回数量 1
     */
    public void Album1(List<LocalMedia> selectList) {

        // Chooses at most 1 image; the result comes back with the shared code 188.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(400, 650)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .cropCompressQuality(300)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * @param selectList 已选照片
     * @describe 相册选取图片 --返回数量 2
     */
    public void Album2(List<LocalMedia> selectList) {

        // Chooses at most 2 images; the result comes back with the shared code 188.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(2)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(400, 650)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .cropCompressQuality(300)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * @param selectList 已选照片
     * @param maxSelectNum 最大选择数量
     * @describe 相册选取图片 --返回数量可选
     */
    public void Album3(List<LocalMedia> selectList,int maxSelectNum) {
        // Uses images only and the shared code 188, and so passes through the camera-permission
        // check below.
        Album3(selectList, maxSelectNum, PictureMimeType.ofImage(), PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The request completes asynchronously, so the return value shows an earlier grant, not this
     * one; on a first call it is false. The picker opens once, when the camera permission that
     * Album3 needs is granted.
     */
    public  boolean getPermission(List<LocalMedia> selectList,int maxSelectNum){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEach(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {// 用户已经同意该权限

                            isPermiss = true;
                            // Opened from inside the callback, so the picker appears only after a
                            // grant, not when getPermission returns.
                            if (Manifest.permission.CAMERA.equals(permission.name)) {
                                Album3(selectList,maxSelectNum, PictureMimeType.ofImage(), PictureConfig.CHOOSE_REQUEST);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            isPermiss = false;
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            isPermiss = false;
                        }
                    }
                });

        // Returns the value from before the subscription fires unless RxPermissions delivers the
        // results synchronously.
        return isPermiss;
    }


    /**
     * @param selectList  已选照片
     * @param maxSelectNum 最大选择数量
     * @param cameraType 类型
     * @param requestCode 结果回调请求码
     * @describe 相册选取图片
     */
    public void Album3(List<LocalMedia> selectList,int maxSelectNum, int cameraType,int requestCode){

        //没有相机权限时跳转到权限页面
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            // Without the camera permission the picker does not open; the user is sent to the
            // permission screen and has to start the pick again afterward.
            activity.startActivity(new Intent(activity,PermissionsActivity.class));
            return;
        }


        // The cameraType value picks the media type, and the video settings below take effect only
        // when that type includes video.
        PictureSelector.create(activity)
                .openGallery(cameraType)
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(400, 650)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .cropCompressQuality(300)// 裁剪压缩质量 int
                .videoMaxSecond(15)//显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(15)//录制视频秒数 int
                .videoQuality(0)// 视频录制质量 0 or 1 int
                .forResult(requestCode);//结果回调onActivityResult code
    }




    /**
     * Static, so it needs no instance. It previews the given media starting at index position and
     * returns no result.
     */
    public static void openExternalPreview(Activity activity, int position, List<LocalMedia> medias) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofAll())
                .openExternalPreview(position, medias);
    }

}
