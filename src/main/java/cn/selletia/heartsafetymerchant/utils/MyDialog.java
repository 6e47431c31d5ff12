/*
 * Static helpers that build, show and wire up dialogs and pop-up windows for an Activity. There
 * are one- and two-button prompts, action sheets and list dialogs built on the flyco widgets, and
 * bottom-anchored date-range, date-time and wheel pickers built from AlertDialog or Dialog plus
 * pickerview builders. There are also QR code, text input and update dialogs, and two drop-down
 * PopupWindows. Most entry points cast the Context to Activity and return early while it is
 * finishing. Results go back through the nested callback interfaces, usually after the dialog is
 * dismissed. The two PopupWindow methods share the static popupTz field, which they overwrite on
 * each call.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.Adapter;
import cn.selletia.heartsafetymerchant.adapter.market.MoreAdapter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.model.merchant.ShopsTypeBean;
import cn.selletia.heartsafetymerchant.widget.TimePicker2.TimePickerBuilder;
import cn.selletia.heartsafetymerchant.widget.TimePicker2.TimePickerView;
import cn.selletia.heartsafetymerchant.widget.date.OnSignedSuccess;
import cn.selletia.heartsafetymerchant.widget.date.SignDate;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.zxing.WriterException;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no per-call state. Each method builds a fresh dialog. The only shared field is popupTz,
 * and the methods that use it are showTz and showTzMore.
 */
public class MyDialog {
    /**
     * 底部部弹窗
     *
     * @param context
     * @param strings
     * @param itemClick
     */
    public static void Dialog_ActionSheet(Context context, int date, String[] strings, ItemClick itemClick) {
        // The cast means a non-Activity Context throws ClassCastException here. When the Activity
        // is finishing, nothing is shown and no callback ever fires.
        if (((Activity) context).isFinishing()) {
            return;
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(context, strings, null);
        dialog.isTitleShow(false).itemTextColor(context.getResources().getColor(R.color.theme)).cancelText(context.getResources().getColor(R.color.white)).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the zero-based index into strings, so tapping the first entry
                // reports 0. itemClick must be non-null, and it runs before the sheet is
                // dismissed.
                itemClick.Item(position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Same flow as Dialog_ActionSheet, but built on com.flyco.dialog.widget.ActionSheetDialog,
     * with item and cancel text both in text1.
     */
    public static void Dialog_ActionSheet1(Context context, int date, String[] strings, ItemClick itemClick) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(context, strings, null);
        dialog.isTitleShow(false).itemTextColor(context.getResources().getColor(R.color.text1)).cancelText(context.getResources().getColor(R.color.text1)).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick.Item(position);
                dialog.dismiss();
            }
        });
    }

    /**
     * 一个button弹窗
     *
     * @param context
     */
    public static void Dialog_One(Context context, int date) {
        Dialog_One(context, date, Constants.color);
    }

    /**
     * color is a color resource id resolved through ContextCompat.getColor, not an ARGB value. The
     * dialog has no title, one OK button, centered content and 85% width. Touching outside does
     * not close it; the only in-dialog way out is the button.
     */
    public static void Dialog_One(Context context, int date, int color) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(1)
                .content(context.getResources().getString(date))
                .btnText(context.getResources().getString(R.string.ok))
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f)
                .btnTextColor(ContextCompat.getColor(context, color))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.85f)
                .show();
        // With btnNum(1), this single listener is the only button handler. It just closes the
        // dialog and reports nothing.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 一个button弹窗
     *
     * @param context
     */
    public static void Dialog_One(Context context, String content) {
        // Plain-text variant. It uses Constants.color for the button and passes no callback, so OK
        // only dismisses.
        Dialog_One(context, content,Constants.color,null);
    }

    /**
     * 一个button弹窗
     *
     * @param context
     */
    public static void Dialog_One(Context context, String content,int color,OnDialog success) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(1)
                .content(content)
                .btnText(context.getResources().getString(R.string.ok))
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f)
                .btnTextColor(ContextCompat.getColor(context, color))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.85f)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // A null success is allowed, which is how the two-argument overload gets a
                // dismiss-only button.
                if (success != null){
                    success.onSuccess();
                }
            }
        });
    }

    /**
     * 一个button弹窗
     *
     * @param context
     */
    public static void Dialog_One_Color(Context context, String content,int color) {
        if (((Activity) context).isFinishing()) {
            return;
        }

        NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(1)
                .content(content)
                .btnText(context.getResources().getString(R.string.ok))
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f)
                .btnTextColor(ContextCompat.getColor(context, color))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.85f)
                .show();
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 两个button弹窗
     *
     * @param context
     */
    public static void Dialog_Two(Context context, int date, OnDialog onDialog) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(2)
                .content(context.getResources().getString(date))
                .btnText(context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.ok))
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(ContextCompat.getColor(context, R.color.text2), ContextCompat.getColor(context,R.color.theme))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.85f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog != null) {
                            onDialog.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 两个button弹窗
     *
     * @param context
     */
    public static void Dialog_Two(Context context, String test, OnDialog onDialog) {
        // Uses the theme color and the localized OK string. A String literal argument selects this
        // overload over the CharSequence one, because String is the more specific type.
        Dialog_Two(context, test, onDialog, R.color.theme,context.getResources().getString(R.string.ok));
    }

    /**
     * Lets the caller choose the confirm button color resource while keeping the default OK label.
     */
    public static void Dialog_Two(Context context, String test, OnDialog onDialog, int btncolor) {
        Dialog_Two(context, test, onDialog, btncolor,context.getResources().getString(R.string.ok));
    }
        /**
         * Most general String form of the cancel/confirm prompt. The left button is always the
         * localized cancel in text2. The right button shows ok in btncolor, and only it triggers
         * onDialog. The width is 75% rather than the 85% used by the resource-id form.
         */
        public static void Dialog_Two(Context context, String test, OnDialog onDialog, int btncolor,String ok) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(2)
                .content(test)
                .btnText(context.getResources().getString(R.string.cancel), ok)
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(ContextCompat.getColor(context, R.color.text2), ContextCompat.getColor(context,btncolor))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.75f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog != null) {
                            onDialog.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 两个button弹窗
     *
     * @param context
     */
    public static void Dialog_Two(Context context, CharSequence test, OnDialog onDialog, int btncolor,String ok) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final cn.selletia.heartsafetymerchant.widget.NormalDialog dialog = new cn.selletia.heartsafetymerchant.widget.NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(2)
                .btnText(context.getResources().getString(R.string.cancel), ok)
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(ContextCompat.getColor(context, R.color.text2), ContextCompat.getColor(context, btncolor))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.75f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog != null) {
                            onDialog.onSuccess();
                        }
                    }
                }
        );
            // This is the only place this dialog receives its message text, so the call has to
            // remain.
            dialog.setText(test);
    }

    /**
     * 两个button弹窗
     *
     * @param context
     */
    public static void Dialog_Trace(Context context, String test, OnDialog onDialog, OnDialog2 onDialog2) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(2)
                .content(test)
                .btnText("返回", "继续新增")
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(ContextCompat.getColor(context, R.color.text2), ContextCompat.getColor(context,R.color.color_trace_enqure))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.5f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog != null) {
                            onDialog.onSuccess();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog2 != null) {
                            onDialog2.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 两个button弹窗
     *
     * @param context
     */
    public static void Dialog_Two(Context context, String test, OnDialog onDialog, OnDialog2 onDialog2) {
        // Supplies fixed Chinese cancel/confirm labels to the two-callback form.
        Dialog_Two(context, test, onDialog, onDialog2,"取消","确定");
    }

    /**
     * 两个button弹窗
     *
     * @param context
     */
    public static void Dialog_Two(Context context, String test, OnDialog onDialog, OnDialog2 onDialog2, String cancel, String ok) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(2)
                .content(test)
                .btnText(cancel, ok)
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(ContextCompat.getColor(context, R.color.text2), ContextCompat.getColor(context,Constants.color))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.7f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog != null) {
                            onDialog.onSuccess();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog2 != null) {
                            onDialog2.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 两个button弹窗
     *
     * @param context
     */
    public static void Dialog_Two_Color(Context context, String test, OnDialog onDialog, OnDialog2 onDialog2, int color,String no) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(2)
                .content(test)
                .btnText(context.getResources().getString(R.string.cancel), no)
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(ContextCompat.getColor(context, R.color.text2), ContextCompat.getColor(context, color))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.7f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog != null) {
                            onDialog.onSuccess();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog2 != null) {
                            onDialog2.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 两个button弹窗
     *
     * @param context
     */
    public static void Dialog_Two1(Context context, String title, OnDialog onDialog, OnDialog2 onDialog2) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final NormalDialog dialog = new NormalDialog(context);
        dialog.setCanceledOnTouchOutside(false);
                dialog.isTitleShow(true)
                .style(NormalDialog.STYLE_TWO)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .btnNum(2)
                .title(title)
                .titleTextColor(ContextCompat.getColor(context, R.color.text1))
                .titleTextSize(17.5f)
                .content(context.getResources().getString(R.string.app_name) + "有新版本呢，快点击更新吧！")
                .btnText("忽略", "下载")
                .contentGravity(Gravity.CENTER)
                .contentTextSize(16.5f)
                .contentTextColor(Color.parseColor("#494949"))
                .dividerColor(Color.parseColor("#e1e1e1"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(ContextCompat.getColor(context, R.color.text2), ContextCompat.getColor(context,R.color.theme))
                .btnPressColor(Color.parseColor("#f5f5f5"))
                .widthScale(0.75f)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog != null) {
                            onDialog.onSuccess();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onDialog2 != null) {
                            onDialog2.onSuccess();
                        }
                    }
                }
        );
    }

    /**
     * 列表选择对话框
     *
     * @param
     */
    public static void NormalListDialog(final Context context, String vall, String[] arr, final ItemClick itemClick) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final NormalListDialog dialog = new NormalListDialog(context, arr);
                dialog
                .title(context.getResources().getString(R.string.select))
                .layoutAnimation(null)
                .titleBgColor(ContextCompat.getColor(context, R.color.theme))
                .titleTextSize_SP(20)
                .itemTextSize(20)
                .widthScale(0.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClick.Item(position);
                dialog.dismiss();
            }
        });
    }

    /**
     * Range picker with no lower or upper limit passed, so only the default upper bound inside the
     * tap handler applies.
     */
    public static void Dialog_Date(Context context, Calendar start, Calendar end, String daystr, int limit, DateText dateText) {
        Dialog_Date(context, start, end, daystr, limit, dateText, null, null);
    }

    /**
     * 自定义日期格式选择对话框
     *
     * @param context
     * @param start
     * @param end
     */
    public static void Dialog_Date(Context context, Calendar start, Calendar end, String daystr, int limit, DateText dateText, Calendar smailDate, Calendar bigDate) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        View view = View.inflate(context, R.layout.date_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);

        final TextView start1 = (TextView) view.findViewById(R.id.start);
        final TextView end1 = (TextView) view.findViewById(R.id.end);
        ImageView level = (ImageView) view.findViewById(R.id.close);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        final SignDate signDate = (SignDate) view.findViewById(R.id.signDate);

        //获得当前月份
        Calendar c = DateUtil.getDayOfMonth(0);
        // Both labels start from the incoming Calendars. Their emptiness is later used as the
        // state of the range selection.
        start1.setText(StringUtil.getDate(start.getTime(), 1));
        end1.setText(StringUtil.getDate(end.getTime(), 1));
        // Calendar.MONTH is zero-based, so one is added. For example, a Calendar in March gives
        // MONTH 2 and passes "3" to the calendar view.
        signDate.setTime(c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "", start, end);

        // position indexes signDate.getlists(), the day Calendars of the month currently shown.
        // Every tap is validated, then recorded as either a new start or the closing end.
        final OnSignedSuccess onSignedSuccess = new OnSignedSuccess() {
            @Override
            public void OnSignedSuccess(int position) {
                // When smailDate is set, a day earlier than it is rejected with a toast, and start
                // and end stay unchanged.
                if (smailDate != null) {
                    if (signDate.getlists().get(position).getTimeInMillis() < smailDate.getTimeInMillis()) {
                        MyToast.showShort(context, "不可小于最小日期");
                        return;
                    }
                }
                // The upper bound is the instant derived from StringUtil.getNewTime(1), unless
                // bigDate is provided.
                long date = StringUtil.getStringToDate(StringUtil.getNewTime(1));
                if (bigDate != null) {
                    date = bigDate.getTimeInMillis();
                }
                // One day (86,400,000 ms) of slack is added to the bound. If the bound is 10:00 on
                // some day, the midnight of the next day (14 hours later) is still accepted, but
                // the midnight after that (38 hours later) is rejected.
                if (signDate.getlists().get(position).getTimeInMillis() > date + 24 * 60 * 60 * 1000) {
                    MyToast.showShort(context, "不可大于最大日期");
                    return;
                }
                // If nothing is picked yet (start label empty), or a full range already exists
                // (end label filled), the tap starts a new range: start becomes the tapped day,
                // end is cleared, and its label is blanked. Otherwise the tap closes the range.
                if (StringUtil.isEmpty(start1.getText().toString()) || !StringUtil.isEmpty(end1.getText().toString())) {
                    start.setTime(signDate.getlists().get(position).getTime());
                    start1.setText(StringUtil.getDate(start.getTime(), 1));
                    // Calendar.clear() leaves every field unset, so if the user presses OK now,
                    // end reads as the epoch rather than keeping the previous end.
                    end.clear();
                    end1.setText("");
                } else {
                    // When the second tap is earlier than start, the two are swapped so start
                    // never exceeds end. With start on the 10th and a tap on the 5th, end becomes
                    // the 10th and start becomes the 5th. A tap on the 12th would simply become
                    // end.
                    if (start.getTimeInMillis() > signDate.getlists().get(position).getTimeInMillis()) {
                        end.setTime(start.getTime());
                        end1.setText(StringUtil.getDate(end.getTime(), 1));
                        start.setTime(signDate.getlists().get(position).getTime());
                        start1.setText(StringUtil.getDate(start.getTime(), 1));
                    } else {
                        end.setTime(signDate.getlists().get(position).getTime());
                        end1.setText(StringUtil.getDate(end.getTime(), 1));
                    }
                }
                // Pushes the updated range back so the calendar can redraw its highlighted span.
                signDate.setCalendar(start, end);
            }
        };
        signDate.setOnSignedSuccess(onSignedSuccess);

        // Month paging reports an offset o. The month for that offset is reloaded with the current
        // range, and the same tap listener is attached again after every setTime, as on first
        // open.
        signDate.setOnTime(new SignDate.OnTime() {
            @Override
            public void time(int o) {
                Calendar c = DateUtil.getDayOfMonth(o);
                signDate.setTime(c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "", start, end);
                signDate.setOnSignedSuccess(onSignedSuccess);
            }
        });

        //在builder中创建一个Dialog对象
        final AlertDialog dialog = builder.create();
        dialog.show();      //显示Dialog对象
        //设置Dialog的宽度和位置
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(null); //去除系统内置的背景颜色
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Pins the dialog to the bottom edge and stretches it to the default display's full pixel
        // width.
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = (display.getWidth());
        window.setAttributes(wlp);

        //赋值
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands back the two mutated Calendars themselves, not copies. If only a start was
                // chosen, end is the cleared Calendar.
                dateText.Text(start, end);
                dialog.dismiss();
            }
        });

        //关闭
        level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only dismisses. Any taps already made have changed start and end.
                dialog.dismiss();
            }
        });
    }

    /**
     * 日期时间选择对话框
     *
     * @param context
     */
    public static void Dialog_Date_Time(Context context, Text dateText) {
        Dialog_Date_Time(context, dateText, new boolean[]{true, true, true, true, true, true}, "选择时间", false, true, false, false, "确认", null, null, null);
    }

    /**
     * isTure selects which of year, month, day, hour, minute and second wheels appear, in that
     * order, so it needs six entries.
     */
    public static void Dialog_Date_Time(Context context, Text dateText, boolean[] isTure, String title) {
        Dialog_Date_Time(context, dateText, isTure, title, false, true, false, false, "确认", null, null, null);
    }

    /**
     * Same as the full form, without preset, start or end Calendars.
     */
    public static void Dialog_Date_Time(Context context, Text dateText, boolean[] isTure, String title, boolean dateLast, boolean isNowText, boolean ok_top, boolean enable, String vall) {
        Dialog_Date_Time(context, dateText, isTure, title, dateLast, isNowText, ok_top, enable, vall, null, null, null);
    }

    /**
     * @param context
     * @param dateText
     * @param isTure
     * @param dateLast    true 不设置默认选中时间
     * @param isNowText   false 使用另一种按钮样式
     * @param ok_top      true 隐藏"当前时间"按钮
     * @param enable      true 开始时间为当前时间，不可选择今天以前的时间
     * @param start       开始时间
     * @param selectedDate 当前时间
     * @param end         结束时间
     */
    public static void Dialog_Date_Time(Context context, Text dateText, boolean[] isTure, String titletext, boolean dateLast, boolean isNowText, boolean ok_top, boolean enable, String vall, Calendar selectedDate, Calendar start, Calendar end) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        View view = View.inflate(context, R.layout.datetime_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView cancel = (ImageView) view.findViewById(R.id.close);
        FrameLayout resultview = (FrameLayout) view.findViewById(R.id.fragmen_fragment);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView now = (TextView) view.findViewById(R.id.now);
        TextView title = (TextView) view.findViewById(R.id.title);
        // ok_top hides the "now" shortcut entirely. Its click listener is still attached further
        // down but can never be reached.
        if (ok_top) {
            now.setVisibility(View.GONE);
        }

        title.setText(titletext);
        ok.setText(vall);

        // The alternate style recolors the "now" button and swaps the OK background drawable.
        if (!isNowText) {
            now.setTextColor(context.getResources().getColor(R.color.theme));
            now.setBackgroundColor(context.getResources().getColor(R.color.red4));
            ok.setBackground(context.getResources().getDrawable(R.drawable.bg46));
        }

        // A null selectedDate becomes the current time. dateLast then overrides even a
        // caller-supplied preset, so the picker receives a null date.
        if (selectedDate == null) {
            selectedDate = Calendar.getInstance();
        }
        if (dateLast) {
            selectedDate = null;
        }
        // Only a missing start is defaulted. With enable, the lower bound is the current instant,
        // so earlier times cannot be picked. Without it, the fixed date from the set call is used.
        if (start == null) {
            start = Calendar.getInstance();
            if (enable) {
                start = Calendar.getInstance();
            } else
                start.set(2018, 0, 1);
        }
        // The end year is the integer from StringUtil.getNewTime(2) plus five. Integer.valueOf
        // throws NumberFormatException if that string is not a plain integer.
        if (end == null) {
            end = Calendar.getInstance();
            end.set(Integer.valueOf(StringUtil.getNewTime(2))+5, 12, 31);
        }

        // A one-element array lets the anonymous listeners below replace the captured string,
        // which a plain local could not do since captured locals must be effectively final.
        final String times[] = new String[1];
        times[0] = StringUtil.getDate(selectedDate == null ? null : selectedDate.getTime(), 0);
        // Both the select callback and the change callback write times[0]. The change listener
        // fires as the wheels settle, so OK reads the latest position without any explicit confirm
        // on the picker.
        final TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                times[0] = StringUtil.getDate(date, 0);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        times[0] = StringUtil.getDate(date, 0);
                    }
                })
                .setType(isTure)//分别对应年月日时分秒是否显示
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDividerColor(Color.TRANSPARENT)
                .setContentTextSize(18)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setRangDate(start, end)
                .setDate(selectedDate)
                .setDecorView(resultview)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false).build();
        pvTime.setKeyBackCancelable(false);
        // The picker is built into resultview, a FrameLayout in the inflated layout, before the
        // dialog exists. Creating the dialog afterwards shows the already populated view.
        pvTime.show(view, false);
        final AlertDialog dialog = builder.create();
        // requestWindowFeature must run before the dialog is shown, or Android throws. That is why
        // this comes between create() and show().
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Replaces the default window background with a fully transparent ColorDrawable, so only
        // the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        // Clears the decor view padding so that the full-width attributes set below truly reach
        // both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);

        //设置Dialog的宽度和位置
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = (display.getWidth());
        window.setAttributes(wlp);

        //赋值
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the formatted string held in times[0]. If the wheels were never moved,
                // that is the value computed from the preset, or from null when dateLast is set.
                dateText.Text(times[0]);
                dialog.dismiss();
            }
        });

        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //当前时间
        now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the wheels to the current time and stores the matching string, so OK
                // immediately after reports now.
                pvTime.setDate(Calendar.getInstance());
                times[0] = StringUtil.getDate(null, 0);
            }
        });
    }

    /**
     * 单滚轮
     *
     * @param context
     */
    public static void Dialog_Picker_One(final Context context, String title, final ArrayList list, ItemClick itemClick) {
        Dialog_Picker_One(context, title, list, itemClick, 0);
    }

    /**
     * Single-column option picker. i[0] tracks the selected index, and OK passes it to itemClick.
     */
    public static void Dialog_Picker_One(final Context context, String title, final ArrayList list, ItemClick itemClick, int option1) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        View view = View.inflate(context, R.layout.picker_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView cancel = (ImageView) view.findViewById(R.id.close);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView title1 = (TextView) view.findViewById(R.id.title);
        FrameLayout resultview = (FrameLayout) view.findViewById(R.id.optionspicker);
        title1.setText(title);
        // Seeded with option1 so that pressing OK without scrolling still reports the preselected
        // index. For example, option1 = 2 with no scrolling gives itemClick.Item(2).
        final int[] i = {option1};
        // The select listener is empty because the result is taken from i[0] when OK is pressed,
        // not from the picker's own confirm path.
        final OptionsPickerView pvTime = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
            }
        })

                .setLayoutRes(R.layout.pickerview_options1, new CustomListener() {

                    @Override
                    public void customLayout(View v) {

                    }
                })

                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        // Only the first column matters here; the other two indices are ignored.
                        i[0] = options1;
                    }
                })
                .setDividerColor(Color.TRANSPARENT)
                .setContentTextSize(15)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .setDecorView(resultview)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .setSelectOptions(option1)
                .build();
        pvTime.setSelectOptions(option1);
        pvTime.setKeyBackCancelable(false);
        pvTime.show(view, false);
        // The list is bound after show, and its entries are what the single wheel displays.
        // option1 should be a valid index into it.
        pvTime.setPicker(list);

        final AlertDialog dialog = builder.create();
        dialog.show();      //显示Dialog对象
        //设置Dialog的宽度和位置
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(null); //去除系统内置的背景颜色
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = (display.getWidth());
        window.setAttributes(wlp);

        //赋值
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClick.Item(i[0]);
                dialog.dismiss();
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * 双滚轮
     *
     * @param context
     */
    public static void pickerTwo(final Context context, final ArrayList<ShopsTypeBean.OneRank> options1Items, final ArrayList<ArrayList<ShopsTypeBean.OneRank.TwoRank>> options2Items, Text itemClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        View view = View.inflate(context, R.layout.pickerview_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView cancel = (ImageView) view.findViewById(R.id.close);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        FrameLayout resultview = (FrameLayout) view.findViewById(R.id.fragmen_fragment);

        final OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).value.pkey
                        + options2Items.get(options1).get(options2).value.pkey;
                // Reports the chosen second-level entry as its pkey, a comma, then its name. A
                // pkey of "12" and a name of "Cafe" give "12,Cafe".
                itemClick.Text( options2Items.get(options1).get(options2).value.pkey+","+(options2Items.get(options1).get(options2).value.name));
                //返回数据点击事件
            }
        })
                .setLayoutRes(R.layout.pickerview_two, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setDividerColor(Color.TRANSPARENT)
                .setContentTextSize(15)
                .setItemVisibleCount(5)
                .setOutSideColor(0x00000000)
                .setOutSideCancelable(false)
                .setDecorView(resultview)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int option2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + option2 + "\noptions3: " + options3;
                    }
                })
                .build();

        // The first column comes from options1Items and the second from the inner list of
        // options2Items at the selected first-column index.
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.setKeyBackCancelable(false);
        pvOptions.show(view, false);

        builder.create();
        // The view is hosted in a new Dialog with theme id 0, not in an AlertDialog. The builder
        // only holds the view.
        Dialog dialog2 = new Dialog(context, 0);
        dialog2.setContentView(view);
        dialog2.show();      //显示Dialog对象
        //设置Dialog的宽度和位置
        Window window = dialog2.getWindow();
        window.setBackgroundDrawable(null); //去除系统内置的背景颜色
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = (display.getWidth());
        window.setAttributes(wlp);

        //赋值
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // returnData makes the picker call its OnOptionsSelectListener with the current
                // wheel positions, which is what delivers the result through itemClick. Without
                // this call, OK would close silently.
                dialog2.dismiss();
                pvOptions.returnData();
            }
        });
        //取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
    }


    /**
     * Most recent PopupWindow from showTz or showTzMore. Each call replaces it, and their click
     * listeners dismiss whatever it holds at click time.
     */
    private static PopupWindow popupTz;

    /**
     * 弹窗
     *
     * @param activity
     * @param parent
     */
    public static void showTz(final Activity activity, View parent, int w, String[] titleStringArray, final ItemClick itemClick) {

        /** 1.加载弹窗布局 */
        LinearLayout linearLayout = new LinearLayout(activity);
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a non-null root attaches the layout to that root and returns the root.
        // viewTz is therefore the wrapping LinearLayout, and the ListView is looked up inside it.
        View viewTz = inflater.inflate(R.layout.activity_list_window, linearLayout);//获取view

        ListView popupListView = (ListView)viewTz.findViewById(R.id.listview);
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Dismisses through the static field, so it relies on popupTz still pointing at
                // this popup.
                popupTz.dismiss();
                itemClick.Item(position );
            }
        });
        Adapter aa = new Adapter(activity, titleStringArray);
        popupListView.setAdapter(aa);
        /** 2.创建PopupWindow，超过5项时限制高度 */
        if (titleStringArray.length >5){
            popupTz = new PopupWindow(viewTz, w,  DipPx.dip2px(activity,200));
        }else{
            popupTz = new PopupWindow(viewTz, w,  -2);
        }

        /** 3.设置popupWindow的一些属性，包括popupWindow的获得焦点，可点击及背景 */
        popupTz.setFocusable(true);
        popupTz.setOutsideTouchable(true);
        // Returning true consumes ACTION_OUTSIDE events in the interceptor. Every other touch
        // returns false and goes on to normal handling.
        popupTz.setTouchInterceptor(new View.OnTouchListener() {
            //拦截popupWindow范围之外的触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        popupTz.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupTz.setBackgroundDrawable(new BitmapDrawable()); // 必须要设置背景才能点击空白处取消（就算是透明也可以）

        /** 4.计算弹出时的坐标位置及让PopupWindow显示出来 */

        int xPos = DipPx.getScreenWidth(activity) - popupTz.getWidth() - 10;
        // The four-argument showAsDropDown with a gravity parameter exists only from API 19
        // (KitKat). On older versions this method builds the popup but never shows it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupTz.showAsDropDown(parent, 0, 0, Gravity.LEFT);
        }
    }

    /**
     * 二维码
     * @param context
     * @param qrCode
     */
    public static void Dialog_Qr(final Context context, String qrCode) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        View view = View.inflate(context, R.layout.dialog_qr, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView mImgEqCode = (ImageView) view.findViewById(R.id.img_qrcode);
        Button save = (Button) view.findViewById(R.id.save);
        Bitmap bm = null;
        final Ecode ecode = new Ecode(1000, 1000);
        // If encoding throws WriterException or UnsupportedEncodingException, the stack trace is
        // printed, the ImageView stays empty and bm remains null.
        try {
            bm = ecode.drawTwoDimensionCode(qrCode, Color.BLACK);
            mImgEqCode.setImageBitmap(bm);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // bm is assigned inside the try, so it is not effectively final. This final copy is what
        // the click listener captures.
        final Bitmap finalBm = bm;
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // An IOException from saving is only printed, and no success toast appears.
                    File f = MyUtil.saveFile(finalBm,"核酸二维码.jpg");
                    MyToast.showShort(context,"保存成功！\n" +f.getAbsolutePath(),false,true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //Dialog占屏宽度的设置
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        // WRAP_CONTENT width lets the dialog size itself to the QR layout rather than the full
        // screen.
        layoutParams.width=WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * 弹窗
     *
     * @param activity
     * @param parent
     */
    public static void showTzMore(final Activity activity, View parent, int w, String[] titleStringArray, final MoreAdapter moreAdapter, String reset, final Text text) {

        //获取到自定义PopupWindow的布局
        View customView = View.inflate(activity, R.layout.pop_list, null);
        RecyclerView recyclerView = (RecyclerView) customView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // 设置数据
        recyclerView.setAdapter(moreAdapter);
        moreAdapter.setMap(reset);
        moreAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int positon) {
                // Any item tap closes the popup immediately. The collected selection is then sent
                // by the dismiss listener, not here.
                popupTz.dismiss();
            }
        });
        /** 1.创建PopupWindow */
        popupTz = new PopupWindow(customView, w, -2);
        /** 2.设置popupWindow的一些属性，包括popupWindow的获得焦点，可点击及背景 */
        popupTz.setFocusable(true);
        popupTz.setOutsideTouchable(true);
        popupTz.setTouchInterceptor(new View.OnTouchListener() {
            //拦截popupWindow范围之外的触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });
        popupTz.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each key is put in front of the string built so far, followed by a comma. Keys
                // iterated as "a" then "b" give "a," and then "b,a,". An empty map reports "".
                String pkey = "";
                Map<String, String> map = moreAdapter.getMap();
                Iterator iter = moreAdapter.getMap().keySet().iterator();
                while (iter.hasNext()) {
                    String key = (String) iter.next();
                    pkey = key + "," + pkey;
                }
                map.size();
                // Runs on every dismissal, so text receives the current keys even when the popup
                // closes without an item tap.
                text.Text(pkey);
            }
        });

        popupTz.setBackgroundDrawable(new BitmapDrawable()); // 必须要设置背景才能点击空白处取消（就算是透明也可以）

        /** 3.计算弹出时的坐标位置及让PopupWindow显示出来 */
        int xPos = DipPx.getScreenWidth(activity) - popupTz.getWidth() - 10;
        // As in showTz, the popup appears only on API 19 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popupTz.showAsDropDown(parent, 0, 0, Gravity.LEFT);
        }
    }


    /**
     * 输入框弹窗
     * @param context
     */
    public static void Dialog_EditText(Context context, String title,String hint, String content, int type, Text text) {

        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        View view = View.inflate(context, R.layout.dialog_edittext, null);
        builder.setView(view);
        builder.setCancelable(true);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        EditText input_edt = (EditText) view.findViewById(R.id.dialog_edit);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_comfirm = (TextView) view.findViewById(R.id.btn_comfirm);
        title_tv.setText(title);
        input_edt.setHint(hint);
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Outside touches do not close it, but setCancelable(true) on the builder still lets the
        // back key cancel it without a callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //Dialog占屏宽度的设置
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width =(int)(context.getResources().getDisplayMetrics().widthPixels * 0.75f);
        window.setAttributes(layoutParams);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns the Editable into a String. When the input is empty, the hint
                // text doubles as the toast message and the dialog stays open.
                if (StringUtil.isEmpty(input_edt.getText()+"")){
                    MyToast.showShort(context,hint);
                    return;
                }
                text.Text(input_edt.getText()+"");
                dialog.dismiss();
            }
        });
    }

    /**
     * 应用更新弹窗
     * @param context
     */
    public static void Dialog_AppUpd(Context context, String title, String content, OnDialog onDialog1) {

        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);//创建对话框
        View view = View.inflate(context, R.layout.dialog_app_up, null);
        builder.setView(view);
        builder.setCancelable(true);
        TextView title_tv = (TextView) view.findViewById(R.id.title);
        TextView content_tv = (TextView) view.findViewById(R.id.content);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_comfirm = (TextView) view.findViewById(R.id.btn_comfirm);
        title_tv.setText(title);
        content_tv.setText(content);
        btn_comfirm.setTextColor(context.getResources().getColor(Constants.color));
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //Dialog占屏宽度的设置
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        layoutParams.width =(int)(context.getResources().getDisplayMetrics().widthPixels * 0.75f);
        window.setAttributes(layoutParams);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // This dialog runs the callback before dismissing, the reverse of the other confirm
               // handlers. onDialog1 must be non-null, because there is no null check.
               onDialog1.onSuccess();
                dialog.dismiss();
            }
        });
    }


    /**
     * Receives a zero-based index from action sheets, list dialogs, wheel pickers and the
     * drop-down list.
     */
    public interface ItemClick {
        void Item(int position);
    }

    /**
     * Callback for the primary or confirm button. In the two-callback dialogs it is the left
     * button.
     */
    public interface OnDialog {
        void onSuccess();
    }

    /**
     * Same shape as OnDialog. As a separate type it marks the right-hand button's callback in the
     * two-callback dialogs and keeps those overloads distinct from the int-color ones.
     */
    public interface OnDialog2 {
        void onSuccess();
    }

    /**
     * Receives the same Calendar objects that Dialog_Date mutated, not copies.
     */
    public interface DateText {
        void Text(Calendar startDay, Calendar endDay);
    }

    /**
     * Single-string result used by the date-time picker, the two-level picker, the multi-select
     * popup and the input dialog.
     */
    public interface Text {
        void Text(String addr);
    }
}
