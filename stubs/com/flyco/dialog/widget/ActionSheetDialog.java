package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stands in for FlycoDialog's com.flyco.dialog.widget.ActionSheetDialog, which no registry here
 * serves: a sheet at the bottom of the screen with an optional title, the items and a 取消 button;
 * an item tap goes to the OnOperItemClickL. The third constructor argument (the view to animate)
 * is not used.
 */
public class ActionSheetDialog extends BaseDialog<ActionSheetDialog> {

    private final TextView titleView;
    private final View titleDivider;
    private final ListView listView;
    private final TextView cancelView;
    private final String[] items;
    private boolean isTitleShow = true;
    private int itemTextColor = 0xff303030;
    private int cancelTextColor = 0xff303030;

    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        this.items = items;
        widthScale = 1f;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(10), 0, dp(10), dp(10));

        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackground(rounded(Color.WHITE, dp(5)));
        titleView = textView(13, 0xff8f8f8f);
        titleView.setText("提示");
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(12), 0, dp(12));
        sheet.addView(titleView);
        titleDivider = divider(0xffdddddd, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        sheet.addView(titleDivider);
        listView = new ListView(context);
        listView.setDivider(new ColorDrawable(0xffdddddd));
        listView.setDividerHeight(1);
        sheet.addView(listView);
        root.addView(sheet);

        cancelView = textView(17, cancelTextColor);
        cancelView.setText("取消");
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setBackground(rounded(Color.WHITE, dp(5)));
        cancelView.setPadding(0, dp(14), 0, dp(14));
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = dp(8);
        root.addView(cancelView, cancelParams);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listenItems(listView);
        setContentView(root);
    }

    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
        return this;
    }

    public ActionSheetDialog itemTextColor(int color) {
        itemTextColor = color;
        return this;
    }

    /**
     * The colour of the 取消 button's text.
     */
    public ActionSheetDialog cancelText(int color) {
        cancelTextColor = color;
        return this;
    }

    @Override
    protected void setUiBeforeShow() {
        titleView.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        titleDivider.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        cancelView.setTextColor(cancelTextColor);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), 0, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = convertView instanceof TextView ? (TextView) convertView : textView(17, itemTextColor);
                item.setTextColor(itemTextColor);
                item.setGravity(Gravity.CENTER);
                item.setPadding(0, dp(14), 0, dp(14));
                item.setText(getItem(position));
                return item;
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
