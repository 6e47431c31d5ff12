/*
 * Shows a merchant's assigned tasks as two switchable lists, each an AssignFragment. The first,
 * titled 待我处理, is added at startup; the second, titled 已处理的, is created only when it is first
 * picked from the title popup. A shared date range covers the last 90 days at start and can be
 * changed through the screen dialog. Each created fragment receives that range via setData,
 * followed by a refresh of its list. fragmentTag records which fragment is visible: switchContent
 * hides that one and shows or adds the next, and both the search button and the popup highlighting
 * read it.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.market.AssignFragment;
import cn.selletia.heartsafetymerchant.model.KeyNameType;
import cn.selletia.heartsafetymerchant.presenter.market.SupervisionPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.TaskPresenter;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.hmy.popwindow.PopWindow;

import java.util.ArrayList;
import java.util.Calendar;

public class AssignListActivity extends MyBaseActivity {


    /**
     * Anchor view the title popup drops down from.
     */
    @BindView(R.id.relative_title)
    RelativeLayout relative_title;
    @BindView(R.id.text_title)
    TextView text_title;

    /**
     * assignFragment1 is created in setDefaultFragment and kept for the activity's life.
     * assignFragment2 stays null until 已处理的 is first chosen, so every use of either field checks
     * for null.
     */
    private AssignFragment assignFragment1;//type 0
    private AssignFragment assignFragment2;//type 1


    /**
     * Range bounds as formatted by StringUtil.getTime with format 1, which is the form the
     * fragments receive. calendar1 and calendar2 hold the same bounds as Calendar objects for the
     * date dialog.
     */
    private String startTimeStr = "";
    private String endTimeStr = "";
    private Calendar calendar1;
    private Calendar calendar2;

    private TaskPresenter taskPresenter = new TaskPresenter(this);

    private ArrayList<KeyNameType> mechanisms = new ArrayList<>();
    private ArrayList<KeyNameType> mechanisms2 = new ArrayList<>();
    private ArrayList<KeyNameType> markets = new ArrayList<>();
    private ArrayList<KeyNameType> assign = new ArrayList<>();
    private ArrayList<KeyNameType> assign2 = new ArrayList<>();


    private SupervisionPresenter supervisionPresenter = new SupervisionPresenter(this);

    private int infoType = 0;

    @Override
    public int getView() {
        return R.layout.activity_assign_list;
    }

    @Override
    protected void initView() {
        title(true, "待我处理");
        infoType = getIntent().getIntExtra("infoType", 0);
    }

    @Override
    public void initData() {

        // drawer must run first, because it fills startTimeStr and endTimeStr, which
        // setDefaultFragment hands to the first fragment.
        drawer();
        setDefaultFragment();


    }


    private void drawer() {
        // The start goes back 89 days so that, counting today, the range spans 90 days. For
        // example, opened on day 100 of a year, the range runs from day 11 to day 100.
        calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -(89));

        calendar2 = Calendar.getInstance();

        startTimeStr = StringUtil.getTime(1, calendar1.getTime());
        endTimeStr = StringUtil.getTime(1, calendar2.getTime());


    }

    /**
     * 设置默认显示的Fragment
     */
    private void setDefaultFragment() {

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // It is added under the tag assignFragment1, which matches the initial value of
        // fragmentTag, so the first switchContent finds it to hide.
        assignFragment1 = new AssignFragment().newInstance(0, "2");
        assignFragment1.setData("", startTimeStr, endTimeStr);
        transaction.add(R.id.fl_home, assignFragment1, "assignFragment1");
        transaction.commit();
    }

    private String fragmentTag = "assignFragment1";

    /**
     * Hides the fragment tagged fragmentTag and shows f, adding it under tag the first time it
     * appears. Fragments are hidden rather than replaced, so each keeps its loaded list.
     * commitAllowingStateLoss lets the switch go through even after the activity state has been
     * saved.
     */
    public void switchContent(Fragment f, String tag) {
        FragmentManager fm = getSupportFragmentManager();

        MyLog.e("fragmentTag", fragmentTag);
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        FragmentTransaction transaction;
        transaction = fm.beginTransaction();

        if (!f.isAdded()) { // 先判断是否被add过
            transaction.hide(fragment).add(R.id.fl_home, f, tag).commitAllowingStateLoss(); // 隐藏当前的fragment，add下一个到Activity中
        } else {
            transaction.hide(fragment).show(f).commitAllowingStateLoss(); // 隐藏当前的fragment，显示下一个
        }

        // Updated only after the commit, so the next switch hides the fragment just shown.
        fragmentTag = tag;

    }


    @OnClick({R.id.text_title, R.id.right_img, R.id.screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_title:
                pop(relative_title);
                break;

            case R.id.right_img:

                // The search screen gets type 0 for the pending list and 1 for the handled one,
                // matching the first argument given to newInstance for each fragment.
                if (fragmentTag.equals("assignFragment1")) {
                    startActivity(new Intent(this, AssignFindActivity.class).putExtra("type", 0));
                } else {
                    startActivity(new Intent(this, AssignFindActivity.class).putExtra("type", 1));

                }
                break;
            case R.id.screen:

                // The dialog edits copies, so cancelling or picking a reversed range leaves
                // calendar1 and calendar2 as they were.
                Calendar calendar11 = Calendar.getInstance();
                Calendar calendar22 = Calendar.getInstance();

                calendar11.setTime(calendar1.getTime());
                calendar22.setTime(calendar2.getTime());

                MyDialog.Dialog_Date(this, calendar11, calendar22, "", 0, new MyDialog.DateText() {
                    @Override
                    public void Text(Calendar calendar1, Calendar calendar2) {
                        // A start later than the end is dropped without any change; equal times
                        // pass.
                        if (calendar1.getTimeInMillis() > calendar2.getTimeInMillis()) {
                            return;
                        }
                        AssignListActivity.this.calendar1 = calendar1;
                        AssignListActivity.this.calendar2 = calendar2;
                        startTimeStr = StringUtil.getTime(1, calendar1.getTime());
                        endTimeStr = StringUtil.getTime(1, calendar2.getTime());
                        // Only fragments already created are refreshed. A fragment created later
                        // picks up the new range from startTimeStr and endTimeStr when pop builds
                        // it.
                        if (assignFragment1 != null) {
                            assignFragment1.setData("", startTimeStr, endTimeStr);
                            assignFragment1.mRv.refresh();
                        }

                        if (assignFragment2 != null) {
                            assignFragment2.setData("", startTimeStr, endTimeStr);
                            assignFragment2.mRv.refresh();
                        }

                    }
                });

                break;

        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object resultData) {
        super.onRequestDataSuccess(requestCode, resultData);
    }

    private PopWindow.Builder builder;

    private View customView;

    /**
     * Builds a fresh popup on every call. The click listeners capture this call's local builder,
     * which shadows the field of the same name, and dismiss it after switching.
     */
    public void pop(View view) {
        View customView = View.inflate(this, R.layout.pop_assign, null);

        PopWindow.Builder builder = new PopWindow.Builder(this);

        builder.setStyle(PopWindow.PopWindowStyle.PopDown).
                setView(customView).
                setPopWindowMargins(DipPx.dip2px(this, 0), DipPx.dip2px(this, 0), DipPx.dip2px(this, 0), DipPx.dip2px(this, 0)).
                show(relative_title);

        TextView pop_t1 = customView.findViewById(R.id.pop_t1);
        TextView pop_t2 = customView.findViewById(R.id.pop_t2);

        // The entry for the visible list gets color text1 and icon assign_type1, the other gets
        // text3 and assign_type2. Each click handler below repeats this, so the styling follows
        // the choice.
        if (fragmentTag.equals("assignFragment1")) {
            pop_t1.setTextColor(getResources().getColor(R.color.text1));
            Drawable drawableLeft = getResources().getDrawable(
                    R.mipmap.assign_type1);
            pop_t1.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                    null, null);

            pop_t2.setTextColor(getResources().getColor(R.color.text3));
            drawableLeft = getResources().getDrawable(
                    R.mipmap.assign_type2);
            pop_t2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                    null, null);

        } else {
            pop_t2.setTextColor(getResources().getColor(R.color.text1));
            Drawable drawableLeft = getResources().getDrawable(
                    R.mipmap.assign_type1);
            pop_t2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                    null, null);

            pop_t1.setTextColor(getResources().getColor(R.color.text3));
            drawableLeft = getResources().getDrawable(
                    R.mipmap.assign_type2);
            pop_t1.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                    null, null);
        }
        pop_t1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_title.setText("待我处理");
                pop_t1.setTextColor(getResources().getColor(R.color.text1));
                Drawable drawableLeft = getResources().getDrawable(
                        R.mipmap.assign_type1);
                pop_t1.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                        null, null);

                pop_t2.setTextColor(getResources().getColor(R.color.text3));
                drawableLeft = getResources().getDrawable(
                        R.mipmap.assign_type2);
                pop_t2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                        null, null);

                if (assignFragment1 == null) {
                    assignFragment1 = new AssignFragment().newInstance(0, "2");
                    assignFragment1.setData("", startTimeStr, endTimeStr);
                }
                switchContent(assignFragment1, "assignFragment1");
                builder.dismiss();

            }
        });
        pop_t2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text_title.setText("已处理的");
                pop_t2.setTextColor(getResources().getColor(R.color.text1));
                Drawable drawableLeft = getResources().getDrawable(
                        R.mipmap.assign_type1);
                pop_t2.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                        null, null);

                pop_t1.setTextColor(getResources().getColor(R.color.text3));
                drawableLeft = getResources().getDrawable(
                        R.mipmap.assign_type2);
                pop_t1.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null,
                        null, null);
                // Created lazily with the current range; after that, the screen callback keeps its
                // range in step with assignFragment1.
                if (assignFragment2 == null) {
                    assignFragment2 = new AssignFragment().newInstance(1, "2");
                    assignFragment2.setData("", startTimeStr, endTimeStr);
                }
                switchContent(assignFragment2, "assignFragment2");


                builder.dismiss();

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 1 triggers a reload, and every list already
        // created is refreshed so both views reflect the change.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {

                if (assignFragment1 != null) {
                    assignFragment1.mRv.refresh();
                }

                if (assignFragment2 != null) {
                    assignFragment2.mRv.refresh();
                }


            }
        }
    }

}
