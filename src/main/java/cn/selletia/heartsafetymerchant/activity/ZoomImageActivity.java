/*
 * Full-screen pager for browsing images, opened with an Intent whose type extra picks the source.
 * Type 1 supplies a list of image address strings; type 2 supplies a serialized list of picked
 * local media, whose compressed paths are shown and can be copied out. Both sources end up in
 * imageUrls, which ImageScaleAdapter reads for its page count and to load each page. A page
 * listener rewrites the title counter on every page change, and the back arrow finishes the
 * screen.
 */
package cn.selletia.heartsafetymerchant.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.widget.ZoomImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZoomImageActivity extends AppCompatActivity {

    private ViewPager iamge_scale_pager;
    private TextView image_scale_text,text_title;
    private int position;
    /**
     * Shared by both sources and the adapter; for type 1 it is replaced by the Intent's list,
     * which is null when that extra is absent.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();
    private List<LocalMedia> selectList;
    /**
     * 1 for address strings, 2 for local media; any other value leaves imageUrls empty, so no
     * pager is set up.
     */
    private int type=1;
    private TextView del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        ImageView image_back=findViewById(R.id.image_back);
        image_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        // Always starts on the first page; both the title and setCurrentItem use this index.
        position = 0;
        iamge_scale_pager = (ViewPager) findViewById(R.id.iamge_scale_pager);
        image_scale_text = (TextView) findViewById(R.id.image_scale_text);
        text_title=findViewById(R.id.text_title);
        //获取传输过来的图片数组
        Intent intent = getIntent();
        //1 传入图片地址列表  2 传入本地选择的图片，可保存
        type = intent.getIntExtra("type",1);
        if (type==1){
            imageUrls = intent.getStringArrayListExtra("imageUrls");
        }else if (type==2){
            // Unchecked cast of the serialized extra; the type 2 code below dereferences it
            // without a null check.
            selectList= (List<LocalMedia>) intent.getSerializableExtra("selectList");
            del=findViewById(R.id.del);
            // The save control is shown only for local media, because it copies a file from disk.
            del.setVisibility(View.VISIBLE);
            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //把当前图片保存到外部存储根目录
                    File picture = Environment.getExternalStorageDirectory();
                    //当前显示的压缩图片
                    File fi = new File((selectList.get(iamge_scale_pager.getCurrentItem()).getCompressPath()));
                    //以原文件名拷贝到目标文件夹
                    File fo = new File(picture, fi.getName());
                    // Copies into the external storage root under the same file name, so saving
                    // the same image twice writes to the same target file.
                    MyBitmapUtils.copy(fi,fo);
                    MyToast.showShort(ZoomImageActivity.this,"保存成功！",false,true);
                }
            });
            for (LocalMedia l:selectList){
                // Appends after any existing entries; for type 2 the list starts empty, so page i
                // is selectList item i.
                imageUrls.add(l.getCompressPath());
            }
        }
        // A null or empty list leaves the pager without an adapter, so only the back arrow does
        // anything.
        if ((imageUrls != null) && (imageUrls.size() > 0) && (position != -1)) {
            // Shows a one-based counter, for example 1/4 for the first of four images.
            text_title.setText((position + 1) + "/" + imageUrls.size());
            ImageScaleAdapter imageScaleAdapter = new ImageScaleAdapter();
            iamge_scale_pager.setAdapter(imageScaleAdapter);
            iamge_scale_pager.setCurrentItem(position,false);
            iamge_scale_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }
                @Override
                public void onPageSelected(int position) {
                    // This position is the listener's parameter, not the field; selecting index 2
                    // of 4 images shows 3/4.
                    text_title.setText((position + 1) + "/" + imageUrls.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }


    }

    private SimpleTarget target = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

        }
    };

    private void loadImageSimpleTarget(String url){
        Glide
                .with(this)
                .asBitmap()
                .load("")
                .into(target);
    }

    /**
     * Creates one ZoomImageView per page the pager asks for, loads its image with Glide from
     * imageUrls, and removes the view when the pager drops the page.
     */
    private class ImageScaleAdapter extends PagerAdapter {

        @Override

        public int getCount() {

            return imageUrls.size();

        }

        @Override

        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;

        }

        @Override

        @NonNull

        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            ZoomImageView zoomImageView = new ZoomImageView(ZoomImageActivity.this);

            Glide.with(ZoomImageActivity.this)

                    .load(imageUrls.get(position))

                    .into(zoomImageView);

            container.addView(zoomImageView);

            return zoomImageView;

        }

        @Override

        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            container.removeView((View) object);

        }

    }



}
