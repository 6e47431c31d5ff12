/*
 * Wraps a pull-to-refresh XRecyclerView with an empty-state text and an optional action button,
 * all from one inflated layout. noData shows the empty text and hides the list, and completeData
 * does the reverse and also hides the button. Tapping the empty text calls the list's refresh,
 * which setClickrefresh can turn off. showButton reveals the button and sends its clicks to a
 * listener.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class NoDataXRecyclerView extends FrameLayout {

    public XRecyclerView rv;
    public TextView tv_trace_add;
    public TextView button;
    boolean b;

    public NoDataXRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public NoDataXRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private OnItemClickListener mItemClickListener;
    public NoDataXRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Inflated without a parent and then added as the only child, so this FrameLayout holds
        // the whole layout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.no_data_xrecyclerview, null);
        rv = (XRecyclerView) inflate.findViewById(R.id.rv);
        tv_trace_add = (TextView) inflate.findViewById(R.id.tv_trace_add);
        button = (TextView) inflate.findViewById(R.id.button);



        tv_trace_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the XRecyclerView's refresh as if the user had pulled the list.
                rv.refresh();

            }
        });
        addView(inflate);
    }


    /**
     * Each call replaces the listener and the click handler, and the listener always receives null
     * as its view.
     */
    public void showButton(OnItemClickListener onItemClickListener){
        this.mItemClickListener = onItemClickListener;
        button.setVisibility(VISIBLE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(null);
            }
        });

    }



    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    public void setText(String s){
        tv_trace_add.setText(s);
    }
    public void setPic(int pic){
        Drawable drawable = getResources().getDrawable(pic);
        // The picture goes above the text at its own size.
        tv_trace_add.setCompoundDrawablesWithIntrinsicBounds(null,drawable,null, null);



    }

    public void noData(){
        tv_trace_add.setVisibility(View.VISIBLE);
        // The button's visibility is not changed here, so it stays as showButton last set it.
        rv.setVisibility(View.GONE);
    }
    public void completeData(){
        tv_trace_add.setVisibility(View.GONE);
        // Showing data hides the action button too; it must be shown again via showButton
        // afterwards.
        button.setVisibility(GONE);
        rv.setVisibility(View.VISIBLE);
    }

    public void setClickrefresh(boolean isClick){
        // A disabled empty text ignores taps, so no refresh starts from it.
        tv_trace_add.setEnabled(isClick);
    }

}
