/*
 * Shows up to six text options from one inflated layout as a single-choice group, where at most
 * one option is highlighted. A user tap goes through onClick to setOnClick, which restyles every
 * option, updates choose, tells the OnClickItem listener and then runs setViewVisibility.
 * setChoose selects an option from code without toggling and without notifying the listener. The
 * field choose is shared by all these paths and by setViewVisibility, which shows or hides an
 * optional linked view based on it. setColor must be called before the next selection to change
 * the highlight style.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

public class SingleChooseView extends FrameLayout implements View.OnClickListener{
    TextView t1;
    TextView t2;
    TextView t3;
    TextView t4;
    TextView t5;
    TextView t6;
    LinearLayout l;
    /**
     * -1 means no option is selected. Otherwise it is the index into ts of the highlighted option.
     */
    public int choose = -1;
    /**
     * Array index i matches option t(i+1), so the position numbers used by onClick, setChoose and
     * setSize line up with it.
     */
    public TextView[] ts;
    private OnClickItem onClickItem;

    /**
     * Optional view whose visibility follows the selection. It stays untouched while it is null.
     */
    private View targetView = null;
    /**
     * Resource ids used for the selected style. The unselected style is fixed to text3 and bg35.
     */
    private int textColor = R.color.text_order;
    private int bgColor = R.drawable.bg57;

    public SingleChooseView(@NonNull Context context) {
        this(context, null);
    }

    public SingleChooseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public SingleChooseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        // Inflated without a parent and then attached by addView, so the layout's root gets
        // default FrameLayout parameters.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_single_choose,null);
        t1 = ((TextView) view.findViewById(R.id.t1));
        t2 = ((TextView) view.findViewById(R.id.t2));
        t3 = ((TextView) view.findViewById(R.id.t3));
        t4 = ((TextView) view.findViewById(R.id.t4));
        t5 = ((TextView) view.findViewById(R.id.t5));
        t6 = ((TextView) view.findViewById(R.id.t6));
        l = ((LinearLayout) view.findViewById(R.id.l));
        ts = new TextView[]{t1,t2,t3,t4,t5,t6};

        t1.setOnClickListener(this);
        t2.setOnClickListener(this);
        t3.setOnClickListener(this);
        t4.setOnClickListener(this);
        t5.setOnClickListener(this);
        t6.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.t1:
                setOnClick(0);
                break;
            case R.id.t2:
                setOnClick(1);
                break;
            case R.id.t3:
                setOnClick(2);
                break;
            case R.id.t4:
                setOnClick(3);
                break;
            case R.id.t5:
                setOnClick(4);
                break;
            case R.id.t6:
                setOnClick(5);
                break;
            default:
                break;
        }

    }

    public void setText(String t1,String t2,String t3){
        this.t1.setText(t1);
        this.t2.setText(t2);
        this.t3.setText(t3);
    }
    public void setText2(String t1,String t2,String t3){
        this.t4.setText(t1);
        this.t5.setText(t2);
        this.t6.setText(t3);
        // Only the second group of three is made visible here, so the layout presumably starts
        // with l hidden until this is called.
        l.setVisibility(VISIBLE);
    }

    public void setView(View view){
        this.targetView = view;
    }
    public void setViewVisibility(){
        if(targetView == null) return;
        // Only "nothing selected" (-1) or the first option (0) keeps the target visible. For
        // example, choose 2 gives GONE.
        if( !(choose == 0 || choose == -1)){
            targetView.setVisibility(GONE);
        }else{
            targetView.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides every option at index i or above and leaves the first i untouched. For example,
     * setSize(4, null) sets t5 and t6 to GONE. A null visibility defaults to GONE.
     */
    public void setSize(int i,Integer visibility){
        for (int j = 0;j < ts.length;j++){
            if(j+1 >i){
                ts[j].setVisibility(visibility == null ? GONE : visibility);
            }
        }
    }

    /**
     * Programmatic selection: always highlights i, even if it is already chosen, and never calls
     * the listener. Passing -1, or any index outside 0..5, leaves every option unselected.
     */
    public void setChoose(int i){
        for (int j = 0;j < ts.length;j++){
            if(i == j){
                ts[j].setTextColor(UIUtils.getColor(textColor));
                ts[j].setBackground(getResources().getDrawable(bgColor));
            }else{
                ts[j].setTextColor(UIUtils.getColor(R.color.text3));
                ts[j].setBackground(getResources().getDrawable(R.drawable.bg35));
            }
        }
        choose = i;
        setViewVisibility();
    }

    /**
     * Only stores the ids. The current highlight keeps its old style until setChoose or a tap
     * restyles it.
     */
    public void setColor(int textColor,int bgColor){
        this.textColor = textColor;
        this.bgColor = bgColor;
    }

    private void setOnClick(int position){
        for (int i = 0;i < ts.length;i++){
            if(position == i){

                // Tapping the already selected option clears it, so the listener receives -1. For
                // example, tapping t2 twice reports 1 and then -1.
                if(position == choose){//相同取消选定

                    choose = -1;
                    ts[i].setTextColor(UIUtils.getColor(R.color.text3));
                    ts[i].setBackground(getResources().getDrawable(R.drawable.bg35));

                }else{
                    ts[i].setTextColor(UIUtils.getColor(textColor));
                    ts[i].setBackground(getResources().getDrawable(bgColor));
                    choose = position;
                }

            }else{
                ts[i].setTextColor(UIUtils.getColor(R.color.text3));
                ts[i].setBackground(getResources().getDrawable(R.drawable.bg35));
            }
        }
        // The listener runs after all options are restyled and choose is updated, so it sees the
        // final state.
        if(onClickItem != null){
            onClickItem.onClickItem(choose);
        }
        setViewVisibility();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }
}
