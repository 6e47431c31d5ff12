/*
 * Base fragment that holds back one-time setup until its view has been inflated and it counts as
 * visible, then calls the subclass hooks initViews and initData at most once per instance. Both
 * setUserVisibleHint and onCreateView record their part of that state and call onLoad, so
 * whichever arrives last triggers setup. Subclasses supply the layout id through getView1 and,
 * through isFragmentPager, whether the visibility hint matters at all.
 */
package cn.selletia.heartsafetymerchant.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

public abstract class BaseFragment extends Fragment
{
    /**
     * Set once the layout is inflated and bound, so onLoad never runs subclass setup before the
     * views exist.
     */
    private boolean isCreate = false;
    /**
     * Cleared on the first setup so later visibility changes or view recreations do not repeat
     * initViews and initData.
     */
    private boolean isFirst = true;
    public Activity mActivity;
    private boolean isVisibleToUser = false;


    public ZProgressHUD zProgressHUD;


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The hint can arrive before onCreateView; onLoad then does nothing and onCreateView
        // retries once the view exists.
        onLoad();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        zProgressHUD = new ZProgressHUD(mActivity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(getView1(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        isCreate = true;
        onLoad();
        return view;
    }


    // 仅在视图已创建且对用户可见时首次初始化
    private void onLoad()
    {
        // For fragments that are not pager pages the hint is ignored: visibility is forced true so
        // setup runs as soon as the view is created.
        if (!isFragmentPager()) {
            isVisibleToUser = true;
        }
        if (isVisibleToUser && isCreate && isFirst) {
            isFirst = false;
            initViews();
            initData();
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public abstract int getView1();

    public abstract void initViews();

    public abstract void initData();

    public abstract boolean isFragmentPager();

    private Unbinder mUnbinder;


}
