/*
 * Shows the merchant's goods as a paged, selectable list and runs batch actions on it.
 * Pull-to-refresh and load-more call getGoodsList with request code 20, and the reply fills
 * mGoodsDetailsList together with mBooleanList, the per-row selection flags kept at the same
 * length. The delete, on-sale and off-sale buttons and a per-row toggle build the comma-joined
 * goodskey, set doType and send them through upDoGoods with code 21; that reply updates statuses
 * or removes rows locally. Leaving edit mode commits edited sort numbers and sends them with code
 * 30, whose success reloads the list.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.GoodsAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.GoodsManageAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.merchant.GoodsListBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.ShopsManagePresenter;
import cn.selletia.heartsafetymerchant.utils.MessageEvent;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述: 商品管理
 */
public class GoodsManageActivity extends MyBaseActivity {

	@BindView(R.id.text_title)
	TextView mTextTitle;
	@BindView(R.id.rightbutton)
	TextView mRightbutton;
	@BindView(R.id.xrv_goods)
	XRecyclerView mXrvGoods;
	@BindView(R.id.tv_delete)
	TextView tv_delete;
	@BindView(R.id.img_all_selete)
	ImageView mImgAllSelete;
	private GoodsManageAdapter mGoodsManageAdapter;
	private ShopsManagePresenter mShopsManagePresenter;
	private List<GoodsListBean.Data.GoodsDetails> mGoodsDetailsList = new ArrayList<>();
	/**
	 * Zero-based page index; 0 means a fresh load that replaces the list, higher values append to
	 * it.
	 */
	private int page = 0;
	private String goodsId = "";
	/**
	 * One flag per entry of mGoodsDetailsList, matched by index; true marks a selected row.
	 */
	private List<Boolean> mBooleanList = new ArrayList<>();
	/**
	 * Keys each followed by a comma, such as "k1,k3,"; upDoGoods cuts the last comma before
	 * sending and the code-21 reply splits it again.
	 */
	private String goodskey = "";//多个商品key集合
	private boolean isEdit = false;//是否编辑状态
	private boolean isAllSelect = false;//全选状态
	/**
	 * Holds "eb", "uneb" or "del"; the code-21 reply handler uses whatever value it has when the
	 * reply arrives.
	 */
	private String doType = "";

	@Override
	public int getView() {
		return R.layout.activity_goods_manage;
	}

	@Override
	protected void initView() {
		mTextTitle.setText("商品管理");

		mRightbutton.setVisibility(View.VISIBLE);
		// Runs before the presenter and adapter exist, so their null checks skip the sort request
		// and the adapter update; here it only sets the button label and hides the delete view.
		setEdit(false);
		EventBus.getDefault().register(this);
		mShopsManagePresenter = new ShopsManagePresenter(this);

		goodsId = getIntent().getStringExtra("goodsid");
		mXrvGoods.setLayoutManager(new LinearLayoutManager(this));

		SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
		mXrvGoods.addItemDecoration(spaceItemDecoration);

		mGoodsManageAdapter = new GoodsManageAdapter(this, mGoodsDetailsList, mBooleanList);
		mXrvGoods.setAdapter(mGoodsManageAdapter);

		mXrvGoods.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				page = 0;
				mShopsManagePresenter.getGoodsList(GoodsManageActivity.this, "" + page, "", zProgressHUD, 20);
			}

			@Override
			public void onLoadMore() {
				page++;
				mShopsManagePresenter.getGoodsList(GoodsManageActivity.this, "" + page, "", zProgressHUD, 20);
			}
		});

		mGoodsManageAdapter.setOnCheckedChangeListener(new GoodsManageAdapter.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(int position, boolean ischecked) {
				// A single row toggle sends only that row's key, with the trailing comma upDoGoods
				// expects.
				goodskey = "";

				doType = "uneb";
				if (ischecked) {
					doType = "eb";
				} else {
					doType = "uneb";
				}
				goodskey = mGoodsDetailsList.get(position).pkey + ",";
				upDoGoods();
			}
		});

		mGoodsManageAdapter.setOnItemClickItem(new GoodsAdapter.onItemClickListener() {
			@Override
			public void onItemClick(int postion) {
				startActivity(new Intent(GoodsManageActivity.this,GoodsDetailsActivity.class)
						.putExtra("intenttype",false)
						.putExtra("goodsid",mGoodsDetailsList.get(postion).pkey));
			}
		});

		// Triggers onRefresh, which loads page 0.
		mXrvGoods.refresh();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		// On event 1077 with a false payload, select-all is turned off and the pending key list
		// dropped; the per-row flags are left unchanged.
		if (1077 == messageEvent.what) {
			MyLog.d("---???", "$$$$$$");
			if (!(boolean) messageEvent.obj) {
				isAllSelect = false;
				mImgAllSelete.setBackgroundResource(R.drawable.bg8);
				goodskey = "";
			}
		}
	}


	@OnClick({R.id.image_back, R.id.rightbutton, R.id.img_all_selete, R.id.tv_delete, R.id.tv_status_on, R.id.tv_status_up})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.image_back:
				finish();

				break;
			case R.id.rightbutton:
				setEdit(!isEdit);

				break;
			case R.id.img_all_selete:
				// Toggles select-all and sets every existing flag to match; rows loaded later pick
				// up the state in the code-20 handler.
				if (isAllSelect) {
					isAllSelect = false;
					mImgAllSelete.setBackgroundResource(R.drawable.bg8);
					for (int i = 0; i < mGoodsDetailsList.size(); i++) {
						mBooleanList.set(i, false);
					}

				} else {
					isAllSelect = true;
					mImgAllSelete.setBackgroundResource(R.mipmap.gou2);
					for (int i = 0; i < mGoodsDetailsList.size(); i++) {
						mBooleanList.set(i, true);
					}
				}
				mGoodsManageAdapter.notifyDataSetChanged();
				break;
			case R.id.tv_delete://删除
				getGoodskey();
				MyLog.d("-------删除批量id---", goodskey);
				doType = "del";
				upDoGoods();

				break;
			case R.id.tv_status_on://上架
				getGoodskey();
				MyLog.d("-------上架批量id---", goodskey);
				doType = "eb";
				upDoGoods();
				break;
			case R.id.tv_status_up://下架
				getGoodskey();
				MyLog.d("-------下架批量id---", goodskey);
				doType = "uneb";
				upDoGoods();
				break;
		}
	}

	@Override
	public void onRequestDataSuccess(int what, Object bean) {
		Result1 result1;
		switch (what) {
			case 20:
				GoodsListBean mGoodsListBean = (GoodsListBean) bean;
				if (mGoodsListBean.success) {
					if (mGoodsListBean.mData.mGoodsDetailsList != null && mGoodsListBean.mData.mGoodsDetailsList.size() != 0) {
						// Page 0 replaces the data: both lists are cleared before the new rows go
						// to the adapter.
						if (page == 0) {
							mBooleanList.clear();
							mGoodsDetailsList.clear();
							mXrvGoods.refreshComplete();
							mGoodsManageAdapter.upData(mGoodsListBean.mData.mGoodsDetailsList);
						} else {
							mXrvGoods.loadMoreComplete();
							mGoodsManageAdapter.addItem(mGoodsListBean.mData.mGoodsDetailsList);
						}
						if (mGoodsListBean.mData.last) {
							mXrvGoods.setNoMore(true);
						}
						// The activity's own copy is appended after the adapter call, in both the
						// replace and the append case.
						mGoodsDetailsList.addAll(mGoodsListBean.mData.mGoodsDetailsList);
					} else {
						// An empty page ends load-more; on page 0 it also empties the list on
						// screen.
						if (page == 0) {
							mBooleanList.clear();
							mGoodsDetailsList.clear();
							mGoodsManageAdapter.upData(mGoodsDetailsList);
						}
						mXrvGoods.refreshComplete();
						mXrvGoods.setNoMore(true);
					}
					// Pads the flags with false up to the row count so both lists keep the same
					// length; with 10 flags and 20 rows, 10 false flags are added.
					int integer=mBooleanList.size();
					//初始化选中
					for (int i = 0; i < mGoodsDetailsList.size()-integer; i++) {
						mBooleanList.add(false);
					}
					// While select-all is on, newly loaded rows are selected as well.
					if (isAllSelect) {
						for (int i = 0; i < mGoodsDetailsList.size(); i++) {
							mBooleanList.set(i, true);
							mGoodsManageAdapter.notifyDataSetChanged();
						}
					}

				}
				break;
			case 21:
				String str = (String) bean;
				try {
					JSONObject jsonObject = new JSONObject(str);
					if (jsonObject.optBoolean("success")) {
						MyToast.showShort(this, "操作成功");

						// Turns "k1,k3," into a lookup of k1 and k3; split drops the trailing
						// empty piece.
						String[] goods = goodskey.split(",");
						Map<String, String> map = new HashMap<>();
						for (String key : goods) {
							map.put(key, key);
						}

						switch (doType) {
							case "eb":
								// Only the affected rows' status changes locally, so no reload is
								// needed.
								for (int i = 0; i < mGoodsDetailsList.size(); i++) {
									if (map.containsKey(mGoodsDetailsList.get(i).pkey)) {
										mGoodsDetailsList.get(i).status = "EB";
									}
								}
								mGoodsManageAdapter.notifyDataSetChanged();
								break;
							case "uneb"://下架
								for (int i = 0; i < mGoodsDetailsList.size(); i++) {
									if (map.containsKey(mGoodsDetailsList.get(i).pkey)) {
										mGoodsDetailsList.get(i).status = "UNEB";
									}
								}
								mGoodsManageAdapter.notifyDataSetChanged();
								break;
							case "del":
								// Only true values go into the flag removal list, and removeAll
								// drops every element equal to one of them, so all selected flags
								// go and the remaining false flags line up with the remaining
								// rows.
								List<Boolean> mBooleanListReMove = new ArrayList<>();
								List<GoodsListBean.Data.GoodsDetails> mGoodsDetailsListReMove = new ArrayList<>();
								for (int i = 0; i < mGoodsManageAdapter.mBooleanList.size(); i++) {
									if (mGoodsManageAdapter.mBooleanList.get(i)) {
										mGoodsDetailsListReMove.add(mGoodsDetailsList.get(i));
										mBooleanListReMove.add(mGoodsManageAdapter.mBooleanList.get(i));
									}
								}
								//刷新adapter
								mBooleanList.removeAll(mBooleanListReMove);
								mGoodsDetailsList.removeAll(mGoodsDetailsListReMove);
								mGoodsManageAdapter.upData(mGoodsDetailsList);

								break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 30://保存成功后  刷新
				// Code 30 is the batch-sort reply sent when edit mode is left; success reloads
				// page 0.
				result1 = (Result1) bean;
				if (result1.success) {
					MyToast.showShort(this, "操作成功");
					mXrvGoods.refresh();
				}
				break;
		}
	}

	/**
	 * With true, shows the delete view and the save label; with false, hides them, copies each
	 * row's sortNumberEdit into sortNumber and sends the whole list with code 30, whether or not
	 * anything was edited.
	 */
	public void setEdit(boolean ishow) {
		isEdit = ishow;
		if (ishow) {
			mRightbutton.setText("保存");
			mRightbutton.setTextColor(getResources().getColor(R.color.text_order));
			tv_delete.setVisibility(View.VISIBLE);
		} else {
			tv_delete.setVisibility(View.GONE);
			mRightbutton.setText("编辑");
			mRightbutton.setTextColor(getResources().getColor(R.color.text2));

			//保存
			for (GoodsListBean.Data.GoodsDetails bean : mGoodsDetailsList) {
				bean.sortNumber = bean.sortNumberEdit;
			}
			if (mShopsManagePresenter != null)
				mShopsManagePresenter.batchGoodsSort(GoodsManageActivity.this, mGoodsDetailsList, zProgressHUD, 30);
		}
		if (mGoodsManageAdapter != null)
			mGoodsManageAdapter.setEdit(ishow);
	}

	/**
	 * Rebuilds goodskey from the selected flags: rows k1, k2, k3 with flags true, false, true give
	 * "k1,k3,", and no selection leaves it empty.
	 */
	public void getGoodskey() {
		goodskey = "";
		for (int i = 0; i < mGoodsManageAdapter.mBooleanList.size(); i++) {
			if (mGoodsManageAdapter.mBooleanList.get(i)) {
				goodskey += mGoodsDetailsList.get(i).pkey + ",";
			}
		}
	}

	/**
	 * Takes only the first selected row's key, without a trailing comma; empty when nothing is
	 * selected.
	 */
	public void getOneGoodskey() {
		goodskey = "";
		for (int i = 0; i < mGoodsManageAdapter.mBooleanList.size(); i++) {
			if (mGoodsManageAdapter.mBooleanList.get(i)) {
				goodskey = mGoodsDetailsList.get(i).pkey;
				return;
			}
		}
	}

	public void upDoMove() {
		getOneGoodskey();
		if (StringUtil.isEmpty(goodskey)) {
			MyToast.showShort(this, "请选择商品");
			return;
		}

	}

	/**
	 * 上下架删除
	 *
	 *
	 */
	public void upDoGoods() {
		// An empty key list means nothing was selected, so no request is made.
		if (goodskey.equals("")) {
			MyToast.showShort(this, "您没有做任何操作");
		} else {
			if ("del".equals(doType)) {
				// Delete waits for confirmation; the callback reads goodskey and doType at the
				// moment the user confirms.
				MyDialog.Dialog_Two(this, "确定要删除吗？", new MyDialog.OnDialog() {
					@Override
					public void onSuccess() {
						// substring drops the trailing comma, so "k1,k3," is sent as "k1,k3".
						mShopsManagePresenter.doGoods(GoodsManageActivity.this, goodskey.substring(0, goodskey.length() - 1), doType, zProgressHUD, 21);
					}
				});
			} else
				mShopsManagePresenter.doGoods(GoodsManageActivity.this, goodskey.substring(0, goodskey.length() - 1), doType, zProgressHUD, 21);
		}

	}

}
