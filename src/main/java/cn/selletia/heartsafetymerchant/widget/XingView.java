/*
 * Displays a five-star rating by swapping each ImageView between two mipmap images. setXingNumber
 * stores the count in num and repaints all five stars. setBig switches the image pair used by
 * later repaints. Stars respond to taps only after the no-argument setOnClickListener is called.
 * After that, onClick turns a tapped star into a new count and passes it to setXingNumber.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.selletia.heartsafetymerchant.R;

public class XingView extends FrameLayout implements View.OnClickListener {
    public int num = 0;
    /**
     * Image ids used for the unlit and lit states. setBig replaces both, and only the next
     * setXingNumber call uses the new pair.
     */
    private int mipxing3 = R.mipmap.xing3;
    private int mipxing2 = R.mipmap.xing2;
    private boolean isBig = false;
    public ImageView[] xings;
    ImageView xing11;
    ImageView xing22;
    ImageView xing33;
    ImageView xing44;
    ImageView xing55;

    public XingView(@NonNull Context context) {
        this(context, null);
    }

    public XingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_xing2, null);
        xing11 = ((ImageView) view.findViewById(R.id.xing11));
        xing22 = ((ImageView) view.findViewById(R.id.xing22));
        xing33 = ((ImageView) view.findViewById(R.id.xing33));
        xing44 = ((ImageView) view.findViewById(R.id.xing44));
        xing55 = ((ImageView) view.findViewById(R.id.xing55));
        xings = new ImageView[]{xing11, xing22, xing33, xing44, xing55};
        addView(view);
    }

    /**
     * number must be 0 to 5. The first loop resets all five stars, then the second lights stars
     * 0..number-1. For example, 3 lights xing11 to xing33. A value above 5 indexes past the
     * five-element array and throws, while a negative value lights nothing.
     */
    public void setXingNumber(int number) {
        num = number;
        for (int i = 0; i < 5; i++) {
            xings[i].setImageDrawable(getResources().getDrawable(mipxing3));
        }
        for (int i = 0; i < number; i++) {
            xings[i].setImageDrawable(getResources().getDrawable(mipxing2));
        }
    }

    /**
     * 换成大图
     */
    public void setBig() {
        isBig = true;
        mipxing3 = R.mipmap.xing5;
        mipxing2 = R.mipmap.xing4;
    }

    /**
     * Overload with no argument: it registers this view on each star. Without calling it, the
     * rating is display-only.
     */
    public void setOnClickListener() {
        xing11.setOnClickListener(this);
        xing22.setOnClickListener(this);
        xing33.setOnClickListener(this);
        xing44.setOnClickListener(this);
        xing55.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xing11:
                // The first star toggles between 0 and 1: a rating of 1 drops to 0, and any other
                // rating becomes 1.
                if (num == 1) {
                    setXingNumber(0);
                } else if (num == 0) {
                    setXingNumber(1);
                } else if (num > 1) {
                    setXingNumber(1);
                }
                break;
            case R.id.xing22:
                // Stars two to five set the rating to their own position, even when it is already
                // that value, so they never clear it.
                setXingNumber(2);
                break;
            case R.id.xing33:
                setXingNumber(3);
                break;
            case R.id.xing44:
                setXingNumber(4);
                break;
            case R.id.xing55:
                setXingNumber(5);
                break;
            default:
                break;
        }
    }
}
