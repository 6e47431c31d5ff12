package cn.selletia.heartsafetymerchant.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * @describe 照片选取
 */

public class SelsectPhoto2 {

    private Activity activity;
    public SelsectPhoto2(Activity activity) {
        this.activity = activity;
    }

    /**
     * @describe 底部弹出选择图片对话框
     */
    public void ActionSheetDialogNoTitle(List<LocalMedia> selectList) {

        // Unlike SelsectPhoto, index 1 here opens the 3-image album.
        final String[] stringItems = {"拍照", "选择照片"};
        final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position==0){
                    Photograph();
                }else if(position==1){
                    Album3(selectList);
                }

                dialog.dismiss();
            }
        });

    }

    public void Photograph(){

        // Same as SelsectPhoto.Photograph except that cropping is off here.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(false)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .enableCrop(false)// 是否裁剪 true or false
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


    /**
     * @param selectList 已选照片
     * @describe 相册选取图片 --返回数量 3
     */
    public void Album3(List<LocalMedia> selectList) {

        // Selection mode 1 is used here, whereas the other album pickers use 2; the maximum count
        // is 3.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(360, 240)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .cropCompressQuality(100)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    /**
     * @param selectList 已选照片
     * @describe 相册选取图片 --返回数量 3
     */
    public void Album4(List<LocalMedia> selectList) {

        // Same settings as Album3, but the result comes back with code 189, so onActivityResult
        // can tell the two pickers apart.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(360, 240)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .cropCompressQuality(100)// 裁剪压缩质量 int
                .forResult(189);//结果回调onActivityResult code
    }
    //相册选取图片
    public void Album(List<LocalMedia> selectList) {

        // Chooses up to 3 images in mode 2 and returns with code 188.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(3)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(360, 240)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .cropCompressQuality(100)// 裁剪压缩质量 int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    public void Album2(List<LocalMedia> selectList) {

        // Chooses up to 5 images. No crop quality is set here, so the library default applies.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(5)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// PictureConfig.MULTIPLE : 多选 or PictureConfig.SINGLE 单选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮 ture or false
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(360, 240)// int glideOverride 宽高 单位px 影响内存和图片加载速度
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .selectionMedia(selectList)//是否将已选图片传入并显示为“选中”状态 List<LocalMedia> selectionMedia
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

}
