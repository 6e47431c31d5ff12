/*
 * Builds and shows the app's picker and confirmation dialogs as static helpers, each inflating a
 * layout, wiring its views and handing the user's choice back through one of the nested callback
 * interfaces. Every dialog method needs its Context to be an Activity and returns at once if that
 * Activity is finishing. The pickers sit at the bottom of the screen at full display width and
 * hold an XRecyclerView with pull-to-refresh off. Their search boxes filter by setting isShow
 * flags on the caller's own model objects and redrawing the adapter, so visibility and choice
 * state live in the lists passed in. Dialog_handle and Dialog_bill_notice instead take three
 * quarters of the screen width and do not close on an outside touch.
 */
package cn.selletia.heartsafetymerchant.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.ClassificationAndIndexAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.MerchantAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.MerchantMoreAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.PlusReduceAdapter1;
import cn.selletia.heartsafetymerchant.adapter.market.PlusReduceAdapter2;
import cn.selletia.heartsafetymerchant.adapter.market.ProjectAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.RoleItemAdapter;
import cn.selletia.heartsafetymerchant.enum1.RolelType;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.check.MerchantEvaluation2;
import cn.selletia.heartsafetymerchant.model.market.AssignHandle;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;
import cn.selletia.heartsafetymerchant.model.market.listByItem;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用对话框
 */
public class Dialogs {
    /**
     * Plain merchant picker: passes isVendor false and null for every label, so the vendor branch
     * never runs and the layout's own title, headings and search hint stay as inflated.
     */
    public static void Dialog_Merchant(final Context context, final ArrayList<Merchant> merchants, final ItemMerchant merchant) {
        Dialog_Merchant(context, merchants, merchant, false, null, null, null, null, null);
    }

    /**
     * 选择供应商/商户
     */
    public static void Dialog_Merchant(final Context context, final ArrayList<Merchant> merchants, final ItemMerchant merchant, final boolean isVendor, final String title, final String head1, final String head2, final String head3, final String header) {
        // The cast throws ClassCastException for a non-Activity Context; the finishing check stops
        // a window from being shown for an Activity that is going away.
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Marks every merchant visible before the list is drawn, so a filter left on these objects
        // by an earlier search does not hide rows when the dialog opens.
        for (Merchant m : merchants) {
            m.isShow = true;
        }
        // A one-element array lets the anonymous search listener store the query, since a captured
        // local must be effectively final in Java.
        final String[] name = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.merchant_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        FindEditText mEtFind = (FindEditText) view.findViewById(R.id.et_find);
        XRecyclerView mRv = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mRv.setPullRefreshEnabled(false);
        mRv.setNoMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final MerchantAdapter merchantAdapter = new MerchantAdapter(merchants);
        // Vendor mode swaps in the caller's title, three column headings and search hint, and
        // switches the adapter with setIsVendor; the search below then matches vendor fields
        // instead of merchant fields.
        if (isVendor) {
            TextView t1 = (TextView) view.findViewById(R.id.t1);
            TextView t2 = (TextView) view.findViewById(R.id.t2);
            TextView t3 = (TextView) view.findViewById(R.id.t3);
            TextView titles = (TextView) view.findViewById(R.id.title);
            titles.setText(title);
            t1.setText(head1);
            t2.setText(head2);
            t3.setText(head3);
            mEtFind.setHint(header);
            merchantAdapter.setIsVendor();
        }
        mRv.setAdapter(merchantAdapter);
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String string) {
                // Filtering runs only on the keyboard's search action, not on each keystroke;
                // other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard((Activity) context);
                    name[0] = string;
                    // Each merchant is tested in place and its isShow flag rewritten, so the
                    // caller's objects carry the filter result after the dialog closes.
                    for (Merchant m : merchants) {
                        if (isVendor) {
                            // Vendor search matches the query as a substring of name, manager or
                            // tel; each field is checked for emptiness before contains, and &&
                            // binds tighter than ||, so any one matching field shows the row. An
                            // empty query matches every non-empty field.
                            if (!StringUtil.isEmpty(m.name) && m.name.contains(name[0]) ||
                                    !StringUtil.isEmpty(m.manager) && m.manager.contains(name[0]) ||
                                    !StringUtil.isEmpty(m.tel) && m.tel.contains(name[0])) {
                                m.isShow = true;
                            } else {
                                m.isShow = false;
                            }
                        } else {
                            // Merchant search uses name, booth and mobile instead; for example
                            // query "12" shows a merchant whose booth is "A12" even if its name
                            // and mobile lack "12".
                            if (!StringUtil.isEmpty(m.name) && m.name.contains(name[0]) ||
                                    !StringUtil.isEmpty(m.booth) && m.booth.contains(name[0]) ||
                                    !StringUtil.isEmpty(m.mobile) && m.mobile.contains(name[0])) {
                                m.isShow = true;
                            } else {
                                m.isShow = false;
                            }
                        }
                    }
                    // The adapter reads isShow when it binds, so this full redraw is what makes
                    // the new filter visible.
                    merchantAdapter.notifyDataSetChanged();
                }
            }
        });
        // requestWindowFeature has to come before show(), because the dialog installs its content
        // during show and a feature request after that throws.
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout's own shape and corners be the
        // visible edge, while FLAG_DIM_BEHIND keeps the screen behind darkened.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        // Window attributes are changed after show(), once the window exists, so the bottom
        // gravity and width set here take effect on the visible dialog.
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Width is the raw default display width in pixels, so together with the zero decor
        // padding the sheet spans edge to edge.
        wlp.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        window.setAttributes(wlp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        merchantAdapter.setOnItemClickListener(new MerchantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // The tapped position indexes the same merchants list given to the adapter; the
                // chosen object goes to the callback and the dialog closes, so one tap ends the
                // pick.
                merchant.Merchant(merchants.get(postion));
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择多个供应商/商户
     */
    public static void Dialog_Merchant_More(final Context context, final ArrayList<Merchant> merchants, final ArrayList<Merchant> merchantsChoice, final ItemMerchantMore merchant) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        // Seeds a map keyed by each chosen merchant's pkey as a string, so current choices start
        // ticked and a merchant chosen twice collapses to one entry.
        final HashMap<String, Merchant> map = new HashMap<>();
        for (Merchant m : merchantsChoice) {
            map.put(m.pkey + "", m);
        }
        final String[] name = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.merchant_more_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView clear = (TextView) view.findViewById(R.id.clear);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        FindEditText mEtFind = (FindEditText) view.findViewById(R.id.et_find);
        XRecyclerView mRv = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mRv.setPullRefreshEnabled(false);
        mRv.setNoMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter gets this map and is the one that adds and removes entries as rows are
        // toggled; the dialog only reads it back on confirm.
        final MerchantMoreAdapter merchantAdapter = new MerchantMoreAdapter(merchants, map);
        mRv.setAdapter(merchantAdapter);
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String string) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard((Activity) context);
                    name[0] = string;
                    // Only name is searched here, by substring, with no emptiness check before
                    // contains; an empty query shows every merchant.
                    for (Merchant m : merchants) {
                        if (m.name.contains(name[0])) {
                            m.isShow = true;
                        } else {
                            m.isShow = false;
                        }
                    }
                    merchantAdapter.notifyDataSetChanged();
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = display.getWidth();
        window.setAttributes(wlp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is delegated to the adapter, which owns the map's contents; the dialog
                // stays open so the user can pick again.
                merchantAdapter.clearMap();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh list shadows the outer merchants parameter, so the original list is left
                // untouched and only the map's values are returned.
                ArrayList<Merchant> merchants = new ArrayList<>();
                Map<String, Merchant> map = merchantAdapter.getMap();
                // HashMap iteration order is not specified, so the returned merchants do not
                // follow the order of rows on screen.
                for (String k : map.keySet()) {
                    merchants.add(map.get(k));
                }
                merchant.MerchantMore(merchants);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择检测项目
     */
    public static void Dialog_project(final Context context, final ArrayList<listByItem> listByItems, final ItemObject merchant) {
        // Project picker with the default heading "检测项目" and its matching search hint; the
        // five-argument overload does the work.
        Dialog_project(context, listByItems, merchant, "检测项目", "请输入检测项目名称进行搜索");
    }

    /**
     * 选择检测项目
     */
    public static void Dialog_project(final Context context, final ArrayList<listByItem> listByItems, final ItemObject merchant, final String stitle, final String header) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final String[] name = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.project_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView title = (TextView) view.findViewById(R.id.title);
        FindEditText mEtFind = (FindEditText) view.findViewById(R.id.et_find);
        XRecyclerView mRv = (XRecyclerView) view.findViewById(R.id.recyclerView);
        // Title and hint come from the caller, letting the same layout serve other item pickers.
        title.setText(stitle);
        mEtFind.setHint(header);
        mRv.setPullRefreshEnabled(false);
        mRv.setNoMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final ProjectAdapter projectAdapter = new ProjectAdapter(listByItems);
        mRv.setAdapter(projectAdapter);
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String string) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard((Activity) context);
                    name[0] = string;
                    // Filters listByItem rows by substring of name only and writes isShow on the
                    // caller's objects; an empty query shows all rows.
                    for (listByItem m : listByItems) {
                        if (m.name.contains(name[0])) {
                            m.isShow = true;
                        } else {
                            m.isShow = false;
                        }
                    }
                    projectAdapter.notifyDataSetChanged();
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = display.getWidth();
        window.setAttributes(wlp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        projectAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Hands back the listByItem at the tapped position through ItemObject, typed as
                // Object, so the caller must cast it back.
                merchant.ItemObject(listByItems.get(postion));
                dialog.dismiss();
            }
        });
    }

    /**
     * 分类选择
     */
    public static void Dialog_classification(final Context context, final ArrayList<ClassificationAndIndexOne> classificationAndIndexOnes, final Text text) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final String[] name = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.classification_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView clear = (TextView) view.findViewById(R.id.clear);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        XRecyclerView mRv = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mRv.setPullRefreshEnabled(false);
        mRv.setNoMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // One adapter shows the two-level tree of ClassificationAndIndexOne parents and their
        // ClassificationAndIndexTwo children, and it sets the isChoice flags that clear and ok
        // read.
        final ClassificationAndIndexAdapter classificationAndIndexAdapter = new ClassificationAndIndexAdapter(classificationAndIndexOnes);
        mRv.setAdapter(classificationAndIndexAdapter);
        // Sets the item animator's change and move durations in milliseconds, for row changes such
        // as expanding or ticking.
        mRv.getItemAnimator().setChangeDuration(300);
        mRv.getItemAnimator().setMoveDuration(300);
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = display.getWidth();
        window.setAttributes(wlp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears isChoice at both levels and skips parents whose child list is null, then
                // redraws; the dialog stays open.
                for (ClassificationAndIndexOne o : classificationAndIndexOnes) {
                    o.isChoice = false;
                    if (o.arrayList != null) {
                        for (ClassificationAndIndexOne.ClassificationAndIndexTwo two : o.arrayList) {
                            two.isChoice = false;
                        }
                    }
                }
                classificationAndIndexAdapter.notifyDataSetChanged();
            }
        });
        // Holds the result string in an array so the ok listener can build it up, since the
        // listener cannot reassign a captured local.
        final String[] string = {""};
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only ticked children are collected; a parent's own isChoice is never read. Each
                // Pkey is put in front of what came before, so picks with Pkey 3 then 7 give "3,"
                // then "7,3,": reverse order with a trailing comma, and "" when nothing is ticked.
                for (ClassificationAndIndexOne o : classificationAndIndexOnes) {
                    if (o.arrayList != null) {
                        for (ClassificationAndIndexOne.ClassificationAndIndexTwo two : o.arrayList) {
                            if (two.isChoice) {
                                string[0] = two.Pkey + "," + string[0];
                            }
                        }
                    }
                }
                text.Text(string[0]);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择指标
     */
    public static void Dialog_index(final Context context, final ArrayList<ClassificationAndIndexOne> classificationAndIndexOnes, final ItemObject text) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final String[] name = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Same two-level adapter as the classification picker, plus a search box; confirm returns
        // the chosen child objects rather than a key string.
        View view = View.inflate(context, R.layout.index_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        TextView clear = (TextView) view.findViewById(R.id.clear);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        FindEditText mEtFind = (FindEditText) view.findViewById(R.id.et_find);
        XRecyclerView mRv = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mRv.setPullRefreshEnabled(false);
        mRv.setNoMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = display.getWidth();
        window.setAttributes(wlp);
        // The adapter is attached after show() here; the order makes no difference to the data,
        // since rows are bound from classificationAndIndexOnes whenever it is set.
        final ClassificationAndIndexAdapter classificationAndIndexAdapter = new ClassificationAndIndexAdapter(classificationAndIndexOnes);
        mRv.setAdapter(classificationAndIndexAdapter);
        mRv.getItemAnimator().setChangeDuration(300);
        mRv.getItemAnimator().setMoveDuration(300);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String string) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard((Activity) context);
                    name[0] = string;
                    for (ClassificationAndIndexOne one : classificationAndIndexOnes) {
                        // A parent whose name contains the query is shown with every child shown.
                        // Otherwise the parent starts hidden and each child is shown only if its
                        // own name matches, and any matching child makes its parent visible again.
                        if (one.name.contains(name[0])) {
                            one.isShow = true;
                            if (one.arrayList != null) {
                                for (ClassificationAndIndexOne.ClassificationAndIndexTwo two : one.arrayList) {
                                    two.isShow = true;
                                }
                            }
                        } else {
                            one.isShow = false;
                            if (one.arrayList != null) {
                                for (ClassificationAndIndexOne.ClassificationAndIndexTwo two : one.arrayList) {
                                    // For example, a parent "A" with children "x1" and "y2" and
                                    // query "y": the parent's name misses, "x1" is hidden, "y2" is
                                    // shown, and that sets the parent back to visible.
                                    if (two.name.contains(name[0])) {
                                        two.isShow = true;
                                        one.isShow = true;
                                    } else {
                                        two.isShow = false;
                                    }
                                }
                            }
                        }
                    }
                    // Redraws the whole tree, since parent and child flags may both have changed.
                    classificationAndIndexAdapter.notifyDataSetChanged();
                }
            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ClassificationAndIndexOne o : classificationAndIndexOnes) {
                    o.isChoice = false;
                    if (o.arrayList != null) {
                        for (ClassificationAndIndexOne.ClassificationAndIndexTwo two : o.arrayList) {
                            two.isChoice = false;
                        }
                    }
                }
                classificationAndIndexAdapter.notifyDataSetChanged();
            }
        });
        final String[] string = {""};
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the ticked children into a new list in tree order, parent by parent,
                // skipping parents with a null child list; an empty list is returned when nothing
                // is ticked.
                ArrayList<ClassificationAndIndexOne.ClassificationAndIndexTwo> c = new ArrayList<>();
                for (ClassificationAndIndexOne o : classificationAndIndexOnes) {
                    if (o.arrayList != null) {
                        for (ClassificationAndIndexOne.ClassificationAndIndexTwo two : o.arrayList) {
                            if (two.isChoice) {
                                c.add(two);
                            }
                        }
                    }
                }
                // The list goes through ItemObject as a plain Object, so the caller must cast it
                // to ArrayList of ClassificationAndIndexTwo.
                text.ItemObject(c);
                dialog.dismiss();
            }
        });
    }

    /**
     * 选择单个指标
     */
    public static void Dialog_index_one(final Context context, final ArrayList<listByItem> items, final ItemObject merchant) {
        // Single-pick version of the item list, reusing ProjectAdapter on its own layout; one tap
        // returns one listByItem and closes.
        if (((Activity) context).isFinishing()) {
            return;
        }
        final String[] name = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.index_one_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        FindEditText mEtFind = (FindEditText) view.findViewById(R.id.et_find);
        XRecyclerView mRv = (XRecyclerView) view.findViewById(R.id.recyclerView);
        mRv.setPullRefreshEnabled(false);
        mRv.setNoMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final ProjectAdapter projectAdapter = new ProjectAdapter(items);
        mRv.setAdapter(projectAdapter);
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String string) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard((Activity) context);
                    name[0] = string;
                    // Same name-only substring filter as Dialog_project, writing isShow on the
                    // caller's items.
                    for (listByItem m : items) {
                        if (m.name.contains(name[0])) {
                            m.isShow = true;
                        } else {
                            m.isShow = false;
                        }
                    }
                    projectAdapter.notifyDataSetChanged();
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = display.getWidth();
        window.setAttributes(wlp);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        projectAdapter.setOnItemClickListener(new ProjectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Passes back the item at the tapped position of the list given in, then closes.
                merchant.ItemObject(items.get(postion));
                dialog.dismiss();
            }
        });
    }

    /**
     * 角色选择
     */
    public static void Dialog_role(final Context context, final ArrayList<String> roles, final String role, final ItemObject item) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final String[] name = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.role_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        XRecyclerView mRv = (XRecyclerView) view.findViewById(R.id.recyclerView);
        // Adds spacing between role rows through SpaceItemDecoration, using the two arguments
        // given here.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 20);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setPullRefreshEnabled(false);
        mRv.setNoMore(true);
        mRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = display.getWidth();
        window.setAttributes(wlp);
        // The current role string is handed to the adapter along with the list of role names.
        RoleItemAdapter roleItemAdapter = new RoleItemAdapter(roles, role);
        mRv.setAdapter(roleItemAdapter);
        roleItemAdapter.setOnItemClickListener(new RoleItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Each role string must exactly match the name of a RolelType constant, or valueOf
                // throws IllegalArgumentException; the callback gets the constant's getIndex()
                // value, not the string.
                item.ItemObject(RolelType.valueOf(roles.get(postion)).getIndex());
                dialog.dismiss();
            }
        });
        mRv.getItemAnimator().setChangeDuration(300);
        mRv.getItemAnimator().setMoveDuration(300);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 加分减分
     */
    public static void Dialog_plusreduce(final Context context, final ArrayList<MerchantEvaluation2> evaluations, final ItemObject itemObject, final boolean bondEnable) {
        // Two-page picker: page one lists evaluations, and tapping one switches to page two
        // listing that evaluation's lines, with choice acting as a back button to page one.
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.plusreduce_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        // These views are final because the page-switching listeners below toggle their
        // visibility.
        final ImageView close = (ImageView) view.findViewById(R.id.close);
        final TextView ok = (TextView) view.findViewById(R.id.ok);
        final TextView choice = (TextView) view.findViewById(R.id.choice);
        final TextView name = (TextView) view.findViewById(R.id.name);
        final XRecyclerView mRv1 = (XRecyclerView) view.findViewById(R.id.recyclerView1);
        final XRecyclerView mRv2 = (XRecyclerView) view.findViewById(R.id.recyclerView2);
        mRv1.setPullRefreshEnabled(false);
        mRv1.setNoMore(true);
        mRv1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRv2.setPullRefreshEnabled(false);
        mRv2.setNoMore(true);
        mRv2.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = display.getWidth();
        window.setAttributes(wlp);

        final PlusReduceAdapter1 plusReduceAdapter1 = new PlusReduceAdapter1(evaluations);
        mRv1.setAdapter(plusReduceAdapter1);
        // The second adapter starts with an empty list and is filled only when an evaluation is
        // tapped; bondEnable is passed straight through to it.
        final PlusReduceAdapter2 plusReduceAdapter2 = new PlusReduceAdapter2(new ArrayList<>(), bondEnable);
        mRv2.setAdapter(plusReduceAdapter2);
        plusReduceAdapter1.setOnItemClickListener(new PlusReduceAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Going to page two hides close and ok, so the dialog can only be confirmed or
                // closed from page one; choice is shown as the way back.
                close.setVisibility(View.GONE);
                choice.setVisibility(View.VISIBLE);
                mRv1.setVisibility(View.GONE);
                mRv2.setVisibility(View.VISIBLE);
                ok.setVisibility(View.GONE);
                // The header shows the tapped evaluation's name, and its lines list is loaded into
                // the second adapter.
                name.setText(evaluations.get(postion).name);
                plusReduceAdapter2.refresh(evaluations.get(postion).lines);
            }
        });
        mRv1.getItemAnimator().setChangeDuration(300);
        mRv1.getItemAnimator().setMoveDuration(300);
        choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back restores the page-one heading "请选择考评指标", brings back close and ok,
                // and redraws page one from the evaluation objects, so changes made to them on
                // page two can show there.
                name.setText("请选择考评指标");
                close.setVisibility(View.VISIBLE);
                choice.setVisibility(View.GONE);
                mRv1.setVisibility(View.VISIBLE);
                mRv2.setVisibility(View.GONE);
                ok.setVisibility(View.VISIBLE);
                plusReduceAdapter1.notifyDataSetChanged();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the same evaluations list that was passed in, not a new one, so the
                // caller reads whatever state the adapters left on those objects.
                itemObject.ItemObject(evaluations);
                dialog.dismiss();
            }
        });
    }

    /**
     * 处理信息填写
     */
    public static void Dialog_handle(final Context context, String t, final String h1, final String h2, int type, final Texts text, int maxLength) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_handle, null);
        builder.setView(view);
        builder.setCancelable(true);
        TextView title = (TextView) view.findViewById(R.id.title);
        final EditText edit1 = (EditText) view.findViewById(R.id.edit1);
        final EditText edit2 = (EditText) view.findViewById(R.id.edit2);
        TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btn_comfirm = (TextView) view.findViewById(R.id.btn_comfirm);
        // Only the first field is length-limited, to maxLength characters; the second field has no
        // filter.
        edit1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        title.setText(t);
        edit1.setHint(h1);
        edit2.setHint(h2);
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touches outside do not dismiss this dialog, but setCancelable(true) still lets the back
        // key close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is three quarters of the screen width in pixels, truncated to int; for a
        // 1080-pixel-wide screen that is 810. Gravity is left at the window default rather than
        // set to bottom.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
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
                // The first field is required after trimming; when it is blank, a toast shows the
                // first hint h1 as the message and the dialog stays open.
                if (StringUtil.isEmpty(edit1.getText().toString().trim())) {
                    MyToast.showShort(context, h1, true, true);
                    return;
                }
                // The callback gets a two-element array of trimmed texts, first field then second;
                // the second may be empty.
                text.Text(new String[]{edit1.getText().toString().trim(), edit2.getText().toString().trim()});
                dialog.dismiss();
            }
        });
    }

    /**
     * 分配处理方案
     */
    public static void Dialog_handle_choose(final Context context, final AssignHandle assignHandle, final Text text) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        final String[] name = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.handle_choose_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        final CheckBox check1 = (CheckBox) view.findViewById(R.id.check1);
        final CheckBox check2 = (CheckBox) view.findViewById(R.id.check2);
        final CheckBox check3 = (CheckBox) view.findViewById(R.id.check3);
        final CheckBox check4 = (CheckBox) view.findViewById(R.id.check4);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        final ClearEditText money = (ClearEditText) view.findViewById(R.id.money);
        final ClearEditText day = (ClearEditText) view.findViewById(R.id.day);
        TextView clear = (TextView) view.findViewById(R.id.clear);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        // counts holds how many of the four options are on, shown in the clear button's label; a
        // one-element array lets the click listeners change it.
        final int[] counts = {0};


        // Initial state comes from assignHandle: warnAnno drives check1 and adds one to the count
        // when true.
        check1.setChecked(assignHandle.warnAnno);
        if (assignHandle.warnAnno) {
            counts[0]++;
        }

        // explainAmt is a numeric string; a value above zero ticks check2, fills the money field
        // and adds one. A null string throws NullPointerException and non-numeric text throws
        // NumberFormatException here.
        if (Double.valueOf(assignHandle.explainAmt) > 0) {
            check2.setChecked(true);
            money.setText(assignHandle.explainAmt);
            counts[0]++;
        }

        // explainDay is parsed as a whole number with the same failure cases; above zero ticks
        // check3, fills the day field and adds one.
        if (Long.valueOf(assignHandle.explainDay) > 0) {
            check3.setChecked(true);
            day.setText(assignHandle.explainDay);
            counts[0]++;
        }

        if (assignHandle.clearOut) {
            counts[0]++;
        }
        check4.setChecked(assignHandle.clearOut);
        // For example, warnAnno true, explainAmt "50", explainDay "0" and clearOut false give a
        // count of 2 and the label "清空(2)".
        clear.setText("清空(" + counts[0] + ")");
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked does not fire the boxes' OnClickListeners, so clearing does not push
                // the count through the click handlers; the count is reset straight to zero
                // instead.
                check1.setChecked(false);
                check2.setChecked(false);
                check3.setChecked(false);
                check4.setChecked(false);
                money.setText("");
                day.setText("");
                counts[0] = 0;
                clear.setText("清空(" + counts[0] + ")");
            }
        });
        check1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener runs after the box has toggled, so isChecked is the new state:
                // ticking adds one and unticking takes one away. The other three boxes use the
                // same rule.
                CheckBox c = (CheckBox) v;
                if (c.isChecked()) {
                    counts[0]++;
                } else {
                    counts[0]--;
                }
                clear.setText("清空(" + counts[0] + ")");
            }
        });
        check2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox c = (CheckBox) v;
                if (c.isChecked()) {
                    counts[0]++;
                } else {
                    counts[0]--;
                }
                clear.setText("清空(" + counts[0] + ")");
            }
        });
        check3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox c = (CheckBox) v;
                if (c.isChecked()) {
                    counts[0]++;
                } else {
                    counts[0]--;
                }
                clear.setText("清空(" + counts[0] + ")");
            }
        });
        check4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox c = (CheckBox) v;
                if (c.isChecked()) {
                    counts[0]++;
                } else {
                    counts[0]--;
                }
                clear.setText("清空(" + counts[0] + ")");
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.show();
        Window window = dialog.getWindow();
        //去掉Dialog两边的空隙
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        wlp.width = display.getWidth();
        window.setAttributes(wlp);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm writes the choices back into the caller's assignHandle object; an
                // unticked amount or day box stores "0" whatever its field holds.
                assignHandle.warnAnno = check1.isChecked();
                // A ticked box takes the field text through StringUtil.setIsEmptyResult with "0"
                // as the second argument.
                assignHandle.explainAmt = check2.isChecked() ? StringUtil.setIsEmptyResult(money.getText().toString(), "0") : "0";
                assignHandle.explainDay = check3.isChecked() ? StringUtil.setIsEmptyResult(day.getText().toString(), "0") : "0";
                assignHandle.clearOut = check4.isChecked();
                // The callback's string is always empty here; it only signals that assignHandle
                // has been updated.
                text.Text("");
                dialog.dismiss();
            }
        });
    }

    /**
     * 是否确认发送催缴通知
     *
     * @param type    1 单个商户   其他 所有商户
     */
    public static void Dialog_bill_notice(final Context context, final int type, final Dismiss dismiss) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.dialog_bill_notice, null);
        builder.setView(view);
        builder.setCancelable(true);
        final TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        final TextView btn_comfirm = (TextView) view.findViewById(R.id.btn_comfirm);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView tips = (TextView) view.findViewById(R.id.tips);
        final CheckBox check = (CheckBox) view.findViewById(R.id.check);
        check.setChecked(false);
        // Type 1 asks about one merchant and hides the tips view; any other value asks about all
        // unpaid merchants and leaves tips visible.
        if (type == 1) {
            content.setText("是否向该商户发送催缴通知？");
            tips.setVisibility(View.GONE);
        } else {
            content.setText("是否向所有未缴费商户发送通知？");
        }
        final AlertDialog dialog = builder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Outside touches do not cancel this confirmation; back still can, since the builder is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Same three-quarter-width sizing as Dialog_handle, with the window's default gravity.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.75f);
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
                // When the box is ticked, true is saved under "billNotice" for type 1 or
                // "allBillNotice" otherwise; this method never writes false, and cancel saves
                // nothing and never calls ok.
                if (check.isChecked()) {
                    if (type == 1) {
                        SharedPreferencesUtils.saveBoolean(UIUtils.getContext(), "billNotice", true);
                    } else {
                        SharedPreferencesUtils.saveBoolean(UIUtils.getContext(), "allBillNotice", true);
                    }
                }
                // ok runs before dismiss, and only from the confirm button.
                dismiss.ok();
                dialog.dismiss();
            }
        });
    }

    /*隐藏软键盘*/
    public static void hideSoftKeyboard(Activity activity) {
        // The keyboard is hidden by the window token of whichever view has focus; with no focused
        // view nothing is done.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Receives the single merchant tapped in Dialog_Merchant.
     */
    public interface ItemMerchant {
        void Merchant(Merchant o);
    }

    /**
     * General result callback taking Object: a listByItem from Dialog_project and
     * Dialog_index_one, a list of chosen children from Dialog_index, a RolelType index from
     * Dialog_role, and the evaluations list from Dialog_plusreduce, so each caller casts to match
     * its dialog.
     */
    public interface ItemObject {
        void ItemObject(Object o);
    }

    public interface ItemArrayListObject {
        void ItemArrayListObject(ArrayList<Object> objects);
    }

    /**
     * Receives a string result: the comma-joined child keys from Dialog_classification, or an
     * empty string from Dialog_handle_choose, whose real result is left in assignHandle.
     */
    public interface Text {
        void Text(String string);
    }

    /**
     * Receives Dialog_handle's two trimmed field values as a two-element array.
     */
    public interface Texts {
        void Text(String[] s);
    }

    /**
     * Receives every merchant left in the selection map when Dialog_Merchant_More is confirmed,
     * possibly none.
     */
    public interface ItemMerchantMore {
        void MerchantMore(ArrayList<Merchant> o);
    }

    /**
     * Called by Dialog_bill_notice only after the user confirms, just before the dialog closes.
     */
    public interface Dismiss {
        void ok();
    }
}
