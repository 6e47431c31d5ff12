/*
 * Shows the courier's profile and daily counters and offers account actions. initView sets up the
 * status bar and the presenter, and hides the role button when the stored roles array has at most
 * one entry. Both initData and pull-to-refresh request the courier info with code 20. A successful
 * response fills the texts and star rating and saves the market name to preferences. Clicks open
 * the about, feedback and completed-order screens, log out after a confirmation dialog, or switch
 * role through a dialog that stores the chosen utype and finishes the host activity.
 */
package cn.selletia.heartsafetymerchant.fragment.courier;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.FeedbackActivity;
import cn.selletia.heartsafetymerchant.activity.LoginActivity;
import cn.selletia.heartsafetymerchant.activity.UpActivity;
import cn.selletia.heartsafetymerchant.activity.check.CheckPersonActivity2;
import cn.selletia.heartsafetymerchant.activity.courier.CompletedOrderActivity;
import cn.selletia.heartsafetymerchant.activity.market.MarketActivity;
import cn.selletia.heartsafetymerchant.activity.merchant.MerchantActivity;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.MyBaseFragment;
import cn.selletia.heartsafetymerchant.model.courier.CourierInfoBean;
import cn.selletia.heartsafetymerchant.presenter.courier.CourierPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.StatusBarUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.Dialogs;
import cn.selletia.heartsafetymerchant.widget.RefreshHeader;
import cn.selletia.heartsafetymerchant.widget.RefreshLayout;
import cn.selletia.heartsafetymerchant.widget.XingView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CourierInfoFragment extends MyBaseFragment implements BaseNet {

    @BindView(R.id.img_my_head)
    SimpleDraweeView mImgMyHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_marketname)
    TextView mTvMarketName;
    @BindView(R.id.tv_bazaar)
    TextView mTvBazaar;
    @BindView(R.id.xingview_goods)
    XingView mXingviewGoods;
    @BindView(R.id.tv_today_order)
    TextView mTvTodayOrder;
    @BindView(R.id.tv_today_delivery)
    TextView mTvTodayDelivery;
    @BindView(R.id.tv_all_delivery)
    TextView mTvAllDelivery;
    @BindView(R.id.tv_cilent)
    TextView mTvCilent;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.role)
    ImageView role;

    /**
     * Created in initView. initData and the refresh listener both use it, so initView must run
     * first.
     */
    private CourierPresenter mCourierPresenter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static CourierInfoFragment newInstance(String param1, String param2) {
        CourierInfoFragment fragment = new CourierInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courierinfo;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBar(getActivity(),R.color.theme,false);
        mCourierPresenter = new CourierPresenter(this);
        // The roles are read as a JSON array string from preferences. If the stored value does not
        // parse as an array, the JSONException is caught and the role button stays visible.
        String arrays = SharedPreferencesUtils.getString(UIUtils.getContext(), "roles", "");
        try {
            JSONArray jsonArray = new JSONArray(arrays);
            // With zero or one role there is nothing to switch to, so the button is hidden.
            if (jsonArray.length() <= 1) {
                role.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh header is closed at once, before the request is sent. New values
                // appear later through onRequestSuccess.
                refreshLayout.refreshComplete();
                // Uses request code 20, the same code as initData.
                mCourierPresenter.getCourierInfo(getActivity(), zProgressHUD, 20);

            }
        });
        RefreshHeader refreshHeader = new RefreshHeader(getActivity());
        refreshLayout.setRefreshHeader(refreshHeader);
    }


    @Override
    public void initData() {
        mCourierPresenter.getCourierInfo(getActivity(), zProgressHUD, 20);

    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Every response is cast to CourierInfoBean without checking requestCode. The only request
        // made here uses code 20.
        CourierInfoBean courierInfoBean = (CourierInfoBean) data;
        if (courierInfoBean.success) {
            // The market label is padded with one space on each side.
            mTvMarketName.setText(" " + courierInfoBean.mData.logName + " ");
            mTvName.setText(courierInfoBean.mData.name);
            mTvBazaar.setText(courierInfoBean.mData.marketName);
            // Appending "" turns the value into text, so setText shows it as content. A bare int
            // would instead be passed to the resource-id overload.
            mTvTodayOrder.setText(courierInfoBean.mData.receipt + "");
            mTvTodayDelivery.setText(courierInfoBean.mData.deliveryN + "");
            mTvAllDelivery.setText(courierInfoBean.mData.deliveryA + "");
            mTvCilent.setText(courierInfoBean.mData.custNum + "");
            // The star view gets pointL directly.
            mXingviewGoods.setXingNumber(courierInfoBean.mData.pointL);
            // Stores the market name under the key "marketName" in preferences.
            SharedPreferencesUtils.saveString(getActivity(), "marketName", courierInfoBean.mData.marketName);

        }
    }

    /**
     * Failures are ignored, so the screen keeps whatever values it last showed.
     */
    @Override
    public void onRequestFaild(int requestCode, String message) {

    }

    @OnClick({R.id.relative_about, R.id.relative_loginout, R.id.role, R.id.relative_feedback, R.id.relative_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative_about:
                startActivity(new Intent(getActivity(), UpActivity.class));
                break;
            case R.id.relative_loginout:
                // The logout steps run only in the dialog's onSuccess callback.
                MyDialog.Dialog_Two(getActivity(), "确定要退出登录吗？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        JPushInterface.stopPush(MyApplication.getInstance());
                        // Removing utype drops the stored role before the login screen opens.
                        // Finishing the host activity then removes it from the back stack.
                        SharedPreferencesUtils.removeString(UIUtils.getContext(), "utype");
                        JPushInterface.stopPush(MyApplication.getInstance());
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                });
                break;
            case R.id.role:
                // The roles are read again at click time rather than reusing the result from
                // initView, so a change to the stored list takes effect here.
                String arrays = SharedPreferencesUtils.getString(UIUtils.getContext(), "roles", "");
                try {
                    JSONArray jsonArray = new JSONArray(arrays);
                    if (jsonArray.length() > 1) {
                        // Copies each array entry into a raw list, which is the form the role
                        // dialog takes along with the string COURIER.
                        ArrayList lists = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            lists.add(jsonArray.get(i));
                        }
                        Dialogs.Dialog_role(getActivity(), lists, "COURIER", new Dialogs.ItemObject() {
                            @Override
                            public void ItemObject(Object ob) {
                                // The selected object must be an Integer, or the cast throws. Its
                                // decimal text becomes the utype.
                                String utype = (int) ob + "";
                                // For "0" and "2" the callback returns before saving or finishing,
                                // so nothing changes. For "1", "3" and "4" it opens the matching
                                // screen. Any other value opens nothing but still saves and
                                // finishes.
                                if (utype.equals("0")) {
                                    //骑手
                                    return;
                                } else if (utype.equals("1")) {
                                    //商户

                                    startActivity(new Intent(UIUtils.getContext(), MerchantActivity.class));

                                } else if (utype.equals("2")) {
                                    //主管
                                    return;
                                } else if (utype.equals("3")) {
                                    //运营

                                    startActivity(new Intent(UIUtils.getContext(), CheckPersonActivity2.class));
                                } else if (utype.equals("4")) {
                                    //市场（管理员）

                                    startActivity(new Intent(UIUtils.getContext(), MarketActivity.class));

                                }
                                // The chosen utype is saved before the host activity finishes,
                                // leaving only the newly started screen.
                                SharedPreferencesUtils.saveString(UIUtils.getContext(), "utype", utype);
                                getActivity().finish();

                            }
                        });
                    } else {
                        // Hides the button if the stored roles have dropped to one or fewer since
                        // initView.
                        role.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.relative_feedback:
                Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                // Passes type "2" to the feedback screen.
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.relative_order:
                startActivity(new Intent(getActivity(), CompletedOrderActivity.class));
                break;
        }
    }

}
