/*
 * Sizes a RatingBar to the pixel height of the xing2 star bitmap with a wrap-content width.
 * setSize is for a bar inside a RelativeLayout and setSize2 for one inside a LinearLayout, because
 * each casts the layout params to that parent's type.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

public class RatingBarUtils {

    public static void setSize(RatingBar ratingBar) {
        int yourImgHeight = 0;
        // Any exception while decoding, including one from a null bitmap, is printed and leaves
        // the height at 0.
        try {
            Bitmap bmp = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), R.drawable.xing2);
            yourImgHeight = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.height = yourImgHeight;
        ratingBar.setLayoutParams(lp);
    }

    public static void setSize2(RatingBar ratingBar) {
        int yourImgHeight = 0;
        try {
            Bitmap bmp = BitmapFactory.decodeResource(UIUtils.getContext().getResources(), R.drawable.xing2);
            yourImgHeight = bmp.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = yourImgHeight;
        ratingBar.setLayoutParams(lp);
    }
}
