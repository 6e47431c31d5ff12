/*
 * Runs the merchant evaluation form: the user picks a merchant through
 * MerchantEvaluationListActivity, picks plus/reduce scoring items in a dialog built from the
 * catalogue loaded under request type 10, and can attach photos to each chosen item, stored per
 * item pkey. Submitting walks the chosen items one at a time using upDataNum. For each item,
 * upAllPic builds an UpEvaluation and uploads its photos; the type 20 callbacks continue the walk
 * once every photo has returned, and items without photos continue it at once. After the last
 * item, the whole batch is sent under type 30. On success the screen either closes or resets
 * itself for another evaluation, depending on isFinish.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.adapter.check.GradeAdapter2;
import cn.selletia.heartsafetymerchant.adapter.check.PlusReduceAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.MerchantEvaluation2;
import cn.selletia.heartsafetymerchant.model.check.MerchantInfo;
import cn.selletia.heartsafetymerchant.model.check.UpEvaluation;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.check.MerchantEvaluationPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商户考评
 */
public class MerchantEvaluationActivity extends MyBaseActivity {


    @BindView(R.id.tv_merchant)
    TextView tv_merchant;

    @BindView(R.id.rv_score)
    RecyclerView mRvScore;
    /**
     * Shows the signed total of the chosen items, recomputed each time the scoring dialog is
     * confirmed.
     */
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.edit_explain)
    EditText edit_explain;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    private PopupWindow popupGrade;

    private MerchantEvaluationPresenter merchantEvaluationPresenter;
    /**
     * Scoring catalogue: evaluation groups whose lines carry a choice flag. It is set by the type
     * 10 response and replaced by each confirmed dialog result, so the choice flags record the
     * current selection.
     */
    private ResultList1<MerchantEvaluation2> merchantEvaluationResult1;
    private GradeAdapter2 gradeAdapter;
    private boolean[] selectStatus;
    private PlusReduceAdapter plusReduceAdapter;
    private MerchantInfo.Content merchant;
    /**
     * Passed to the bottom photo grid as its selection limit.
     */
    private int maxSelectNum = 1;
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    /**
     * Working photo list for the item being viewed or uploaded. It is reassigned by the item click
     * handler and by upAllPic, so it does not persistently belong to one item.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Photos for each chosen scoring item, keyed by the item's pkey. The per-item picker result is
     * stored here under mapkey.
     */
    private HashMap<Integer, List<LocalMedia>> selectListMap = new HashMap<>();
    /**
     * Pkey of the scoring item whose photo slot was tapped last. It is -1 until the first tap, and
     * the picker result is filed under it.
     */
    private int mapkey = -1;
    private String oldgradekey = "";
    private String gradekey = "";

    @Override
    public int getView() {
        return R.layout.activity_merchant_evaluation;
    }

    private CheckProPresenter checkProPresenter;
    private UpEvaluation upEvaluation;

    @Override
    protected void initView() {
        title(true, "商户考评");
        merchantEvaluationPresenter = new MerchantEvaluationPresenter(this);
        checkProPresenter = new CheckProPresenter(this);
        mRvPhoto.setLayoutManager(new GridLayoutManager(MerchantEvaluationActivity.this, 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            SelsectPhoto.openExternalPreview(MerchantEvaluationActivity.this, position, selectList);
                            break;
                    }
                }
            }
        });

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0);
        mRvScore.addItemDecoration(spaceItemDecoration);
        mRvScore.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        plusReduceAdapter = new PlusReduceAdapter(new ArrayList<MerchantEvaluation2.EvaluationItem>());
        mRvScore.setAdapter(plusReduceAdapter);
        plusReduceAdapter.setOnItemClickListener(onItemClickListener);
        // The number passed with each request is echoed back as Type in onRequestDataSuccess: 10
        // loads the catalogue and 40 loads the bondEnable flag that is later handed to the scoring
        // dialog.
        merchantEvaluationPresenter.getMercantEvaluation(this, zProgressHUD, 10);
        merchantEvaluationPresenter.enableGet(this, zProgressHUD, 40);

    }

    private int second1 = 0;
    private int second = 0;

    /**
     * Chosen by tv_finish (true) or tv_next (false) just before submitting. After a successful
     * submit it decides between finishing the screen and clearing the form.
     */
    private boolean isFinish = true;
    private PlusReduceAdapter.OnItemClickListener onItemClickListener = new PlusReduceAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int item, int photo) {
            // item is the row index in the chosen-items list and is mapped to its pkey; photo is
            // the tapped thumbnail index, or -1 for the add slot.
            mapkey = plusReduceAdapter.getStrings().get(item).pkey;
            if (selectListMap != null && selectListMap.get(mapkey) != null) {
                // Copying keeps the picker from editing the stored list; the map entry is replaced
                // only when the picker result arrives in onActivityResult.
                selectList = new ArrayList<>(selectListMap.get(mapkey));
            } else {
                selectList = new ArrayList<>();
            }

            if (photo == -1) {
                SelsectPhoto selsectPhoto = new SelsectPhoto(MerchantEvaluationActivity.this);
                // Opens the picker seeded with this item's current photos; the selection comes
                // back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
                selsectPhoto.Album(selectList, 1);

            } else {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(photo);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only media type 1 opens the preview; any other type is ignored.
                    switch (mediaType) {
                        case 1:
                            SelsectPhoto.openExternalPreview(MerchantEvaluationActivity.this, photo, selectList);
                            break;
                    }
                }
            }
        }
    };
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto = new SelsectPhoto(MerchantEvaluationActivity.this);
            selsectPhoto.Album1(selectList);
        }
    };

    @OnClick({R.id.tv_finish, R.id.rl_merchant, R.id.rl_score, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_merchant: {
                Intent intent = new Intent(this, MerchantEvaluationListActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.rl_score: {
                // Until the type 10 response has arrived there is no catalogue, so the tap does
                // nothing.
                if (merchantEvaluationResult1 == null) {
                    break;
                }
                // The Gson round trip gives the dialog a separate copy, so ticking boxes does not
                // touch the stored catalogue unless the dialog reports a result.
                String a = MyApplication.gson.toJson(merchantEvaluationResult1.result);
                ArrayList<MerchantEvaluation2> gradeList = MyApplication.gson.fromJson(a, new TypeToken<ArrayList<MerchantEvaluation2>>() {
                }.getType());

                Dialogs.Dialog_plusreduce(this, gradeList, new Dialogs.ItemObject() {
                    @Override
                    public void ItemObject(Object ob) {
                        String b = MyApplication.gson.toJson(ob);
                        merchantEvaluationResult1.result = (ArrayList<MerchantEvaluation2>) MyApplication.gson.fromJson(b, new TypeToken<ArrayList<MerchantEvaluation2>>() {
                        }.getType());

                        ArrayList<MerchantEvaluation2.EvaluationItem> evaluationItemArrayList = new ArrayList<>();

                        // Adds the points of chosen PLUS items and subtracts every other chosen
                        // item. For example, PLUS 5 with REDUCE 2 gives 3.0, which is shown as
                        // "总：+3.0".
                        double score = 0;
                        for (MerchantEvaluation2 meva : merchantEvaluationResult1.result) {
                            for (MerchantEvaluation2.EvaluationItem item : meva.lines) {
                                if (item.choice) {
                                    evaluationItemArrayList.add(item);
                                    if (item.plusReduce.equals("PLUS")) {
                                        score = score + item.points;
                                    } else {
                                        score = score - item.points;
                                    }
                                }
                            }

                        }

                        // Only items whose choice flag is set become rows, and each row can carry
                        // its own explanation and photos.
                        plusReduceAdapter.refresh(evaluationItemArrayList);

                        // A total of 0 shows as "总：+0.0" and a total of -2 shows as "总：-2.0".
                        tv_score.setText(score > -1 ? "总：+" + score : "总：" + score);
                    }
                }, bondEnable);

                break;
            }
            case R.id.tv_finish: {
                isFinish = true;
                upAllPic();
                break;
            }
            case R.id.tv_next: {
                isFinish = false;
                upAllPic();
                break;
            }
        }
    }

    class popupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restores full window opacity when the popup closes.
            backgroundAlpha(1f);
        }
    }

    /**
     * Sets the whole window's alpha, where 0.0 is fully transparent and 1.0 is opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request 1 is the merchant picker, which returns the chosen row under the
                    // "merchant" extra.
                    merchant = (MerchantInfo.Content) data.getSerializableExtra("merchant");
                    tv_merchant.setText(merchant.viewName);
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectListMap.put(mapkey, PictureSelector.obtainMultipleResult(data));
                    for (LocalMedia l : selectList)
                        MyLog.d("巡检点图片-----》", l.getPath());
                    plusReduceAdapter.setSelectListMap(selectListMap);
                    plusReduceAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Resets the form after a successful "next" submit. It empties the texts and photos, zeroes
     * the upload counters and the batch, and unticks every catalogue line so the next dialog opens
     * empty. It reads merchantEvaluationResult1, which is set by then because items can only be
     * chosen after the catalogue has loaded.
     */
    private void clear() {
        edit_explain.setText(null);
        tv_merchant.setText(null);
        tv_score.setText(null);
        oldgradekey = "";
        gradekey = "";
        // A new adapter drops the per-item explanations and photo map held by the old one, so the
        // click listener has to be attached again.
        plusReduceAdapter = new PlusReduceAdapter(new ArrayList<MerchantEvaluation2.EvaluationItem>());
        mRvScore.setAdapter(plusReduceAdapter);
        plusReduceAdapter.setOnItemClickListener(onItemClickListener);
        selectList.clear();
        mCheckGridImageAdapter.notifyDataSetChanged();
        merchant = null;
        upDataNum = 0;
        upPicNum = 0;
        upPicNumReal = 0;
        selectListMap.clear();
        plusReduceAdapter.clear();
        upEvaluations.clear();
        for (MerchantEvaluation2 meva : merchantEvaluationResult1.result) {
            for (MerchantEvaluation2.EvaluationItem item : meva.lines) {
                item.choice = false;
            }
        }
    }


    /**
     * Holds one UpEvaluation per chosen item, all sent in a single type 30 request.
     */
    private ArrayList<UpEvaluation> upEvaluations = new ArrayList<>();

    /**
     * Index into the adapter's chosen items of the item currently being submitted.
     */
    private int upDataNum = 0;
    /**
     * Number of photo uploads expected for the current item.
     */
    private int upPicNum = 0;
    /**
     * Number of successful uploads counted so far in the type 20 callback.
     */
    private int upPicNumReal = 0;

    /**
     * Submits the item at upDataNum. Each call handles one item and then continues either directly
     * or through the upload callbacks.
     */
    private void upAllPic() {
        if (null == merchant || plusReduceAdapter.getItemCount() == 0) {
            MyToast.showShort(this, "请选择商户及加减分项");
            return;
        }

        upEvaluation = new UpEvaluation();
        upEvaluation.merchantPkey = merchant.pkey;
        // The item's explanation is looked up by pkey in the adapter's explain map, and an empty
        // string is used when there is none.
        upEvaluation.rems = plusReduceAdapter.getExplainMap().get(plusReduceAdapter.getStrings().get(upDataNum).pkey) == null ? "" : plusReduceAdapter.getExplainMap().get(plusReduceAdapter.getStrings().get(upDataNum).pkey);
        upEvaluation.type = plusReduceAdapter.getStrings().get(upDataNum).pkey;
        // Items with photos send one upload per photo, using the compressed file path. The walk
        // resumes in the type 20 callback once all of them have come back.
        if (selectListMap != null && selectListMap.get(plusReduceAdapter.getStrings().get(upDataNum).pkey) != null) {
            selectList = selectListMap.get(plusReduceAdapter.getStrings().get(upDataNum).pkey);
            upPicNum = selectList.size();
            upPicNumReal = 0;
            for (LocalMedia media : selectList) {
                File file = new File(media.getCompressPath());
                checkProPresenter.uploadImage(this, "商户考评", file, zProgressHUD, 20);
            }
        } else {
            // An item without photos is complete at once. With three items, the one at upDataNum 2
            // triggers the batch submit because 3 == 2 + 1; earlier items recurse to the next one.
            upEvaluations.add(upEvaluation);
            if (plusReduceAdapter.getStrings().size() == upDataNum + 1) {
                merchantEvaluationPresenter.addMercantEvaluation(this, upEvaluations, zProgressHUD, 30);
            } else {
                upDataNum++;
                upAllPic();
            }
        }

    }

    private boolean bondEnable = false;

    @Override
    public void onRequestDataSuccess(int Type, Object o) {
        switch (Type) {

            case 10:
                // Stored without checking success; the dialog opens only when this field is
                // non-null.
                merchantEvaluationResult1 = (ResultList1<MerchantEvaluation2>) o;

                if (merchantEvaluationResult1.success) {

                }
                break;
            case 20:
                Result1<cn.selletia.heartsafetymerchant.model.File> f = (Result1<cn.selletia.heartsafetymerchant.model.File>) o;
                if (f.success) {
                    // Each successful upload appends its URL to the current item. When the count
                    // reaches upPicNum, the item joins the batch and the walk continues exactly as
                    // in upAllPic's no-photo branch.
                    upPicNumReal++;
                    String url = f.result.url;
                    upEvaluation.image.add(url);
                    if (upPicNumReal == upPicNum) {
                        upEvaluations.add(upEvaluation);
                        if (plusReduceAdapter.getStrings().size() == upDataNum + 1) {
                            merchantEvaluationPresenter.addMercantEvaluation(this, upEvaluations, zProgressHUD, 30);
                        } else {
                            upDataNum++;
                            upAllPic();
                        }
                    }
                }
                break;
            case 30: {
                Result1<Boolean> r = (Result1<Boolean>) o;
                if (r.success) {
                    if (isFinish) {
                        MyToast.showShort(this, "考评提交成功");
                        this.finish();
                    } else {
                        clear();
                        MyToast.showShort(this, "考评提交成功");
                    }
                } else {
                    // After a failed batch, the progress is reset so that the next submit rebuilds
                    // the batch from the first item.
                    upDataNum = 0;
                    upEvaluations.clear();
                }
                break;
            }

            case 40: {
                Result1<Boolean> r = (Result1<Boolean>) o;
                if (r.success) {
                    // Forwarded to Dialog_plusreduce whenever the scoring dialog opens.
                    bondEnable = r.result;
                }
                break;
            }

        }

    }
}
