package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stands in for FlycoDialog's com.flyco.dialog.widget.NormalListDialog, which no registry here
 * serves: a centred dialog with a title bar over a list of items; an item tap goes to the
 * OnOperItemClickL.
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {

    private final TextView titleView;
    private final ListView listView;
    private final String[] items;
    private float itemTextSize = 15;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = textView(16.5f, Color.WHITE);
        titleView.setText("提示");
        titleView.setBackgroundColor(0xff303030);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(dp(18), dp(10), 0, dp(10));
        root.addView(titleView);
        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(0xffdddddd));
        listView.setDividerHeight(1);
        root.addView(listView);
        listenItems(listView);
        setContentView(root);
    }

    public NormalListDialog title(String title) {
        titleView.setText(title);
        return this;
    }

    public NormalListDialog titleBgColor(int color) {
        titleView.setBackgroundColor(color);
        return this;
    }

    public NormalListDialog titleTextSize_SP(float size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * In sp.
     */
    public NormalListDialog itemTextSize(float size) {
        itemTextSize = size;
        return this;
    }

    /**
     * The animation the items come in with; null shows them at once.
     */
    public NormalListDialog layoutAnimation(LayoutAnimationController controller) {
        listView.setLayoutAnimation(controller);
        return this;
    }

    @Override
    protected void setUiBeforeShow() {
        listView.setAdapter(new ArrayAdapter<String>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView instanceof TextView ? (TextView) convertView : textView(itemTextSize, 0xff303030);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
                item.setPadding(dp(18), dp(10), dp(18), dp(10));
                item.setText(getItem(position));
                return item;
            }
        });
    }
}
