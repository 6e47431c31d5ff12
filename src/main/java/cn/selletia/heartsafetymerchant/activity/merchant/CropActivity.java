/*
 * Crops an image to a requested aspect ratio and saves it as a JPEG. initView decodes the image
 * from the intent's data Uri at reduced size, crops it at once and shows the result. The bitmap
 * field holds the cropped image until the confirm button calls save. save compresses it toward the
 * size limit, writes it to the disk cache and returns the path. If the image cannot be read, the
 * screen shows a toast and closes without setting a result.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.PhotoUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 剪切图片：从 intent 的 data 读图，按 "ratio"（宽/高）取居中最大的一块，压到 "limit" KB 以内，
 * 存入缓存目录，RESULT_OK 带回文件路径（extra "data"）。
 */
public class CropActivity extends MyBaseActivity {
    /**
     * Longest side, in pixels, allowed before decode starts halving the image.
     */
    private static final int MAX_SIDE = 1280;
    private Bitmap bitmap;

    @Override
    public int getView() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        title(true, "剪切图片");
        bitmap = decode(getIntent().getData());
        if (bitmap == null) {
            MyToast.showShort(this, "图片读取失败");
            finish();
            return;
        }
        // The ratio is width over height and defaults to 1, a square.
        bitmap = crop(bitmap, getIntent().getFloatExtra("ratio", 1f));
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmap);
        findViewById(R.id.crop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // limit is in KB; a missing extra or 0 means no limit, and quality stays at 90.
        int limit = getIntent().getIntExtra("limit", 0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 per pass, and the last try is at 10. With limit 200 and a 450 KB
        // first try, it tries 80, 70 and so on until the result fits. At 10 the file is saved even
        // if it is still too large. The KB count uses integer division, so 200.9 KB passes a limit
        // of 200.
        while (limit > 0 && out.size() / 1024 > limit && quality > 10) {
            quality -= 10;
            // Clears the previous bytes so each pass measures only the new compression.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // A timestamped name gives each crop its own file in the cache directory.
        String path = PhotoUtils.getDiskCachePath("crop_" + System.currentTimeMillis() + ".jpg").getPath();
        try (FileOutputStream fos = new FileOutputStream(path)) {
            out.writeTo(fos);
        } catch (IOException e) {
            MyToast.showShort(this, "图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("data", path));
        finish();
    }

    /** 读图，长边超过 MAX_SIDE 时按 2 的倍数缩小 */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and consumes its stream, so the stream is
            // opened again for the real decode.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // For 4000x3000: 4000 is too big, 2000 is too big, and 1000 fits, so sample is 4 and
            // the decoded image is about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            // A read or permission failure returns null, which initView turns into a toast and
            // finish.
            return null;
        }
    }

    /** 居中取宽高比为 ratio 的最大区域 */
    private static Bitmap crop(Bitmap source, float ratio) {
        int w = source.getWidth();
        int h = source.getHeight();
        // A zero or negative ratio keeps the whole image uncropped.
        if (ratio <= 0) {
            return source;
        }
        int cw = w;
        // Full width is tried first. For 1000x750 at ratio 1, ch is 1000, which is more than 750,
        // so it switches to full height: ch 750 and cw 750, cropped from x offset 125 and y offset
        // 0.
        int ch = Math.round(w / ratio);
        if (ch > h) {
            ch = h;
            cw = Math.round(h * ratio);
        }
        // Math.max keeps each side at least 1 pixel when an extreme ratio rounds a side to 0.
        return Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
    }
}
