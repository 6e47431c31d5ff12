/*
 * Task search screen that hosts one TaskManagementFragment and drives it from the search box. The
 * IME search action writes the query into the fragment's name field and refreshes its list; the
 * cancel button clears the query and switches the fragment to its empty-state view instead. The
 * fragment is created in initView through setDefaultFragment, and both the search listener and the
 * click handler reach it through taskManagementFragment.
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
import cn.selletia.heartsafetymerchant.fragment.market.TaskManagementFragment;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.FindEditText;

/**
 * 任务搜索
 */
public class TaskFindActivity extends MyBaseActivity {

    @Override
    public int getView() {
        return R.layout.activity_task_find;
    }

    @BindView(R.id.et_find)
    FindEditText mEtFind;
    @BindView(R.id.rightbutton)
    TextView rightbutton;

    @Override
    protected void initView() {
        title(true, "");

        // type has to be read before setDefaultFragment, which passes it to newInstance.
        type = getIntent().getStringExtra("type");
        setDefaultFragment();

        // The title bar's right button serves as the cancel button.
        rightbutton.setVisibility(View.VISIBLE);
        rightbutton.setText("取消");
        rightbutton.setTextColor(getResources().getColor(R.color.text3));
    }

    @Override
    public void initData() {
        mEtFind.setOnEditorAction(new FindEditText.OnEditorActionListener() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event, String content) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH: // 搜索，可通过IME options设置
                        // 加载数据
                        hideSoftKeyboard(TaskFindActivity.this);
                        // A null query becomes an empty string. A blank query shows a toast and
                        // returns before refresh, though name has already been set to it.
                        taskManagementFragment.name = content == null ? "" : content;
                        if (StringUtil.isEmpty(taskManagementFragment.name.trim())) {

                            MyToast.showShort(TaskFindActivity.this, "请输入任务名称搜索！", true, true);
                            return;
                        }
                        // Reloads the fragment's list once name holds the new query.
                        taskManagementFragment.mRv.refresh();
                        break;
                }
            }
        });
    }

    private TaskManagementFragment taskManagementFragment;
    private String type;

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        taskManagementFragment = new TaskManagementFragment();
        // The fragment receives type and the fixed value "1" and is added to fl_home under a tag.
        taskManagementFragment = TaskManagementFragment.newInstance(type, "1");
        transaction.add(R.id.fl_home, taskManagementFragment, "taskManagementFragment");
        transaction.commit();
    }

    @OnClick(R.id.rightbutton)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightbutton:
                // Cancel clears both the stored query and the search box and shows the no-data
                // view with a search prompt, without reloading the list.
                taskManagementFragment.name = "";
                mEtFind.setText("");
                taskManagementFragment.mNoRv.setPic(R.mipmap.nodata_find);
                taskManagementFragment.mNoRv.setText("输入任务名称快速搜索任务");
                taskManagementFragment.mNoRv.noData();
                break;
        }
    }
}
