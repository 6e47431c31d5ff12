/*
 * Sets up a fragment each time its view is created. onCreate makes the progress HUD; onCreateView
 * inflates the layout, binds ButterKnife and runs initView then initData before returning the
 * view; onDestroyView dismisses the HUD and unbinds.
 */
package cn.selletia.heartsafetymerchant.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

/**
 * Base of the fragments that load as soon as their view exists: inflates getLayoutId(), binds
 * ButterKnife, then runs initView() and initData().
 */
public abstract class MyBaseFragment extends Fragment {

    public ZProgressHUD zProgressHUD;
    private Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate, before any view exists, from the activity the fragment is attached to.
        zProgressHUD = new ZProgressHUD(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Bound again each time the view is recreated, matching the unbind in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        zProgressHUD.dismiss();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void initData() {
    }
}
