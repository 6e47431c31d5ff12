/*
 * Executes or views the inspection items of one patrol line, loaded by pkey with request code 10.
 * With typw 0, each item row opens a photo picker whose picks are kept per item pkey. The add
 * button then saves: it uploads the picks item by item and submits the remark and all items with
 * code 20. With typw 1 the screen is read-only; rows open their stored photo URLs in a zoom
 * viewer, and the remark is shown but cannot take focus. A successful save finishes with
 * RESULT_OK, which makes the list screen reload.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.adapter.market.InspectionImplementDetailsAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.InspectionImplementDetails;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 巡检执行
 */
public class InspectionImplementDetailsActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    XRecyclerView mRv;
    @BindView(R.id.add)
    TextView add;
    private InspectionImplementDetailsAdapter inspectionImplementAdapter;
    @BindView(R.id.red)
    TextView red;

    @BindView(R.id.t)
    TextView t;
    @BindView(R.id.et_content)
    EditText et_content;
    private String pkey;
    /**
     * pkey of the item whose picker is open, so onActivityResult files the picks under it; it is
     * -1 until a row is tapped.
     */
    private int mapkey = -1;
    /**
     * Picked photos keyed by item pkey; items never tapped have no entry and upload nothing.
     */
    private HashMap<Integer, List<LocalMedia>> selectListMap = new HashMap<>();
    private List<LocalMedia> selectList = new ArrayList<>();

    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);
    /**
     * 0 means editable and 1 means read-only, taken from the typw extra.
     */
    private int type = 0;
    /**
     * Index into the adapter's items of the item currently being uploaded.
     */
    private int upDataNum = 0;
    /**
     * Photos started for the current item; once upPicNumReal, the count of responses received,
     * reaches it, the chain moves to the next item.
     */
    private int upPicNum = 0;
    private int upPicNumReal = 0;

    @Override
    public int getView() {
        return R.layout.activity_inspection_implement_details;
    }

    @Override
    protected void initView() {
        title(true, "巡查执行-" + getIntent().getStringExtra("name"));
        type = getIntent().getIntExtra("typw", 0);
        pkey = getIntent().getStringExtra("pkey");

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        inspectionImplementAdapter = new InspectionImplementDetailsAdapter(new ArrayList(), type);
        mRv.setAdapter(inspectionImplementAdapter);
        mRv.setNoMore(true);
        mRv.setPullRefreshEnabled(false);

        inspectionImplementAdapter.setOnItemClickListener(new InspectionImplementDetailsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                if (type == 0) {
                    // The row's earlier picks are handed back to the picker, so reopening a row
                    // starts from what was chosen before.
                    mapkey = inspectionImplementAdapter.getStrings().get(postion).pkey;
                    if (selectListMap != null && selectListMap.get(mapkey) != null)
                        selectList = selectListMap.get(mapkey);
                    else
                        selectList = new ArrayList<>();
                    SelsectPhoto selsectPhoto = new SelsectPhoto(InspectionImplementDetailsActivity.this);
                    selsectPhoto.Album(selectList, 3);
                } else {
                    try {
                        // A null urls list throws inside the try and is only logged; an empty one
                        // opens nothing.
                        ArrayList<String> urls = inspectionImplementAdapter.getStrings().get(postion).urls;
                        if(urls.size()!=0){
                             Intent intent = new Intent(InspectionImplementDetailsActivity.this, ZoomImageActivity.class);
                             intent.putStringArrayListExtra("imageUrls", urls);
                             startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        // Read-only mode hides the save controls and zeroes the list's margins.
        if (type == 1) {
            et_content.setFocusable(false);
            t.setText("指标项");
            add.setVisibility(View.GONE);
            red.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRv.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            mRv.setLayoutParams(layoutParams);
        }
        marketPresenter.patrolCheckListByDetails(InspectionImplementDetailsActivity.this, pkey, zProgressHUD, 10);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 10:
                Result1<InspectionImplementDetails> inspectionResult1 = (Result1<InspectionImplementDetails>) data;
                if (inspectionResult1.success) {
                    if (inspectionResult1.result.lines != null && inspectionResult1.result.lines.size() != 0) {
                        inspectionImplementAdapter.refresh(inspectionResult1.result.lines);
                    } else {
                        inspectionImplementAdapter.refresh(new ArrayList());
                    }
                    if (type == 1) {
                        // An empty remark is shown as a single space.
                        et_content.setText(StringUtil.isEmpty(inspectionResult1.result.rem) ? " " : inspectionResult1.result.rem);
                    }
                }
                mRv.refreshComplete();
                mRv.setNoMore(true);
                break;
            case 20:
                // Save response; finishing with RESULT_OK makes the list screen reload.
                Result1<Integer> result1 = (Result1<Integer>) data;
                if (result1.success) {
                    MyToast.showShort(InspectionImplementDetailsActivity.this, "保存成功！", true, true);
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    InspectionImplementDetailsActivity.this.finish();
                }
                break;
            case 30:
                Result1<File> f = (Result1<File>) data;
                if (f.success) {
                    // One photo upload finished for item upDataNum; its URL is appended to that
                    // item's urls in the order responses arrive.
                    upPicNumReal++;
                    String url = f.result.url;
                    inspectionImplementAdapter.getStrings().get(upDataNum).urls.add(url);
                    // After the item's last response, the remark and items are submitted if this
                    // was the final item; otherwise the walk moves on. With two photos, the first
                    // response only counts and the second triggers this branch.
                    if (upPicNumReal == upPicNum) {
                        if (inspectionImplementAdapter.getStrings().size() == upDataNum + 1) {
                            marketPresenter.patrolCheckSaveByDetails(InspectionImplementDetailsActivity.this, pkey, et_content.getText().toString(), inspectionImplementAdapter.getStrings(), zProgressHUD, 20);
                        } else {
                            upDataNum++;
                            upAllPic();
                        }
                    }

                }
                break;
        }

    }

    @OnClick(R.id.add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // Saving needs at least one item with enable set.
                boolean b = false;
                for (InspectionImplementDetails.Lines l : inspectionImplementAdapter.getStrings()) {
                    if (l.enable) {
                        b = true;
                        break;
                    }
                }
                if (!b) {
                    MyToast.showShort(this, "请选择指标！", true, true);
                    return;
                }
                MyDialog.Dialog_Two(InspectionImplementDetailsActivity.this, "是否确认保存？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        upDataNum = 0;
                        upAllPic();
                    }
                }, R.color.blue4);
                break;
        }
    }

    /**
     * Walks items from upDataNum. An enabled item with picked photos clears its old urls and
     * starts all of its uploads at once, and the code 30 callbacks continue the walk; other items
     * are skipped by recursion. After the last item, the remark and all items are submitted with
     * code 20. Example with A (enabled, 2 photos), B (disabled) and C (enabled, 1 photo): A
     * uploads 2, the second response sets upDataNum to 1, B skips to 2, C uploads 1, and its
     * response finds size 3 equal to 2 + 1 and submits.
     */
    private void upAllPic() {
        if (inspectionImplementAdapter.getStrings().get(upDataNum).enable && selectListMap != null && selectListMap.get(inspectionImplementAdapter.getStrings().get(upDataNum).pkey) != null) {
            selectList = selectListMap.get(inspectionImplementAdapter.getStrings().get(upDataNum).pkey);
            upPicNum = selectList.size();
            upPicNumReal = 0;
            // Clearing first keeps a repeated save from adding the same item's URLs twice.
            inspectionImplementAdapter.getStrings().get(upDataNum).urls.clear();
            for (LocalMedia media : selectList) {
                java.io.File file = new java.io.File(media.getCompressPath());
                checkProPresenter.uploadImage(InspectionImplementDetailsActivity.this, "巡查执行", file, zProgressHUD, 30);
            }
        } else {
            // Reached for a skipped item; it submits only when that item is the last one.
            if (inspectionImplementAdapter.getStrings().size() == upDataNum + 1) {
                marketPresenter.patrolCheckSaveByDetails(InspectionImplementDetailsActivity.this, pkey, et_content.getText().toString(), inspectionImplementAdapter.getStrings(), zProgressHUD, 20);
            } else {
                upDataNum++;
                upAllPic();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片选择
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the picks of the item tapped last; the adapter is given the map so
                    // it can show them.
                    selectListMap.put(mapkey, PictureSelector.obtainMultipleResult(data));
                    inspectionImplementAdapter.setSelectListMap(selectListMap);
                    break;
            }
        }
    }
}
