/*
 * Search screen for assignment orders. It hosts an AssignFragment built from the intent's type,
 * and the two communicate through the fragment's name, mRv and mNoRv fields. A keyboard search
 * action writes the trimmed-checked query into name and refreshes the fragment's list. The cancel
 * button clears the query and shows the fragment's empty-search placeholder.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.fragment.market.AssignFragment;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

public class AssignFindActivity extends MyBaseActivity {
    @BindView(R.id.rightbutton)
    TextView rightbutton;
    @BindView(R.id.et_find)
    FindEditText mEtFind;
    /**
     * Taken from the intent, with 0 when the extra is absent, and passed to the fragment.
     */
    private int type;
    private AssignFragment assignFragment;

    @Override
    public int getView() {
        return R.layout.activity_assign_find;
    }

    @Override
    protected void initView() {
        title(true, "");
        type = getIntent().getIntExtra("type", 0);
        setDefaultFragment();
        rightbutton.setVisibility(View.VISIBLE);
        rightbutton.setText("取消");
        rightbutton.setTextColor(getResources().getColor(R.color.text3));
    }

    @Override
    public void initData() {
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String text) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoftKeyboard(AssignFindActivity.this);
                    // A null text becomes an empty query, so the trim below cannot fail on null.
                    assignFragment.name=(text==null?"":text);
                    // A blank or whitespace-only query shows a toast and does not refresh, but
                    // name stays set to what was typed.
                    if (StringUtil.isEmpty(assignFragment.name.trim())) {
                        MyToast.showShort(AssignFindActivity.this, "请输入内容搜索！",true, true);
                        return;
                    }
                    assignFragment.mRv.refresh();
                }
            }
        });
    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        assignFragment = new AssignFragment();
        // The instance returned by newInstance replaces the one built on the line above; "1" is
        // passed as given.
        assignFragment = assignFragment.newInstance(type, "1");
        transaction.add(R.id.fl_home, assignFragment, "assignFragment");
        // The fragment is added under the tag "assignFragment" inside fl_home.
        transaction.commit();
    }


    @OnClick(R.id.rightbutton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightbutton:
                // Clearing name and showing the no-data view resets the screen without requesting
                // data.
                assignFragment.name="";
                mEtFind.setText("");
                assignFragment.mNoRv.setPic(R.mipmap.nodata_find);
                assignFragment.mNoRv.setText("请输入内容快速搜索");
                assignFragment.mNoRv.noData();
                break;
        }
    }
}
