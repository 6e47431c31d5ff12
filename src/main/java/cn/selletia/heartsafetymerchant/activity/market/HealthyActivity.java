/*
 * Edits the certificates of one credential type for a merchant passed in by intent and returns the
 * updated merchant to the caller. initView moves the certificates of the chosen type out of
 * merchant.certs into a working list. That list is paired by index with a list of photo
 * selections, and both go to the adapter. Picking a photo clears that row's stored URL. Saving
 * uploads each row without a URL one at a time through the presenter callback, then adds the
 * working list back to merchant.certs and finishes with RESULT_OK.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.HealtlhyAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.enum1.CredentialsType;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.Certificates;
import cn.selletia.heartsafetymerchant.model.market.Certificates2;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 资质证照
 */
public class HealthyActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    private HealtlhyAdapter healtlhyAdapter;
    private Merchant merchant;
    @BindView(R.id.save)
    Button save;
    int type = 1;    // 1营业执照   2 健康证   3 食品经营许可证
    /**
     * Credential type that matches type; it is stamped on rows created by the add button and sent
     * as the label of each upload.
     */
    private CredentialsType credentialsType;
    private ArrayList<Certificates> certificates = new ArrayList<>();
    /**
     * initView adds one entry per certificate at the same index, holding the photos picked for
     * that row.
     */
    private ArrayList<Certificates2> localMedias = new ArrayList<>();
    /**
     * Row whose photo picker is open, set before the picker launches so onActivityResult knows
     * which row the result belongs to.
     */
    private int current = 0;
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);
    /**
     * Index of the next certificate to upload; each save starts again from the first and skips
     * the ones already uploaded.
     */
    private int item = 0;

    @Override
    public int getView() {
        return R.layout.activity_healthy;
    }

    @Override
    protected void initView() {
        // Assumes the caller passed a merchant; its certs list is read and changed below.
        merchant = (Merchant) getIntent().getSerializableExtra("merchant");
        // A missing extra falls back to type 1, which maps to CredentialsType.BUSSINESS below.
        type = getIntent().getIntExtra("type", 1);
        String name = "营业执照";
        switch (type) {
            case 1:
                name = "营业执照";
                credentialsType = CredentialsType.BUSSINESS;
                // Each matching certificate gets an empty Certificates2, so localMedias.get(i)
                // holds the photos of certificates.get(i).
                for (Certificates c : merchant.certs) {
                    if (c.credentialsType.equals(CredentialsType.BUSSINESS)) {
                        certificates.add(c);
                        localMedias.add(new Certificates2());
                    }
                }
                break;
            case 2:
                name = "健康证";
                credentialsType = CredentialsType.HEALTH;
                for (Certificates c : merchant.certs) {
                    if (c.credentialsType.equals(CredentialsType.HEALTH)) {
                        certificates.add(c);
                        localMedias.add(new Certificates2());
                    }
                }
                break;
            case 3:
                name = "食品经营许可证";
                credentialsType = CredentialsType.HYGIENE;
                for (Certificates c : merchant.certs) {
                    if (c.credentialsType.equals(CredentialsType.HYGIENE)) {
                        certificates.add(c);
                        localMedias.add(new Certificates2());
                    }
                }
                break;
        }
        // The edited certificates leave merchant.certs here and are added back in upData once
        // every row has a URL. The merchant returned therefore holds the other types unchanged
        // plus the edited list.
        merchant.certs.removeAll(certificates);
        title(true, name);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, 20, true);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        healtlhyAdapter = new HealtlhyAdapter(certificates, localMedias, this, name);
        mRv.setAdapter(healtlhyAdapter);
        // Plain row clicks only re-check whether saving is allowed.
        healtlhyAdapter.setOnItemClickListener(new HealtlhyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                isSave();
            }
        });
        // photo is -1 for the add-photo slot, otherwise the index of a picked photo within
        // selectList.
        healtlhyAdapter.setOnItemClickListener(new HealtlhyAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int item, int photo, List<LocalMedia> selectList) {
                current = item;
                if (photo == -1) {
                    SelsectPhoto selsectPhoto = new SelsectPhoto(HealthyActivity.this);
                    // Opens the album with the row's current picks and a limit argument of 1; the
                    // picks come back through onActivityResult.
                    selsectPhoto.Album3(selectList, 1);
                } else {
                    if (selectList.size() > 0) {
                        LocalMedia media = selectList.get(photo);
                        String pictureType = media.getPictureType();
                        // The preview opens only when pictureToVideo maps the picture type to 1.
                        int mediaType = PictureMimeType.pictureToVideo(pictureType);
                        if (mediaType == 1) {
                            SelsectPhoto.openExternalPreview(HealthyActivity.this, photo, selectList);
                        }
                    }
                }
            }
        });
    }

    @OnClick({R.id.add, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                // New row of this screen's type, with an effective time from
                // StringUtil.getDate(null, 1), added together with an empty photo holder.
                Certificates certificates = new Certificates();
                certificates.credentialsType = credentialsType;
                certificates.credentialsTypeName = credentialsType.getName();
                certificates.effectiveTime = StringUtil.getDate(null, 1);
                healtlhyAdapter.add(new ArrayList<Certificates>() {
                    {
                        add(certificates);
                    }
                }, new ArrayList<Certificates2>() {
                    {
                        add(new Certificates2());
                    }
                });

                // The new row has no photo yet, so this leaves save disabled.
                isSave();
                break;
            case R.id.save:
                // Restart at the first row; upData skips rows that already have a fileUrl.
                item = 0;
                upData();
                break;
        }

    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        // Request code 20 is the image upload started in upData; the returned URL belongs to the
        // row at item.
        if (requestCode == 20) {
            Result1<File> f = (Result1<File>) data;
            // On failure item is not advanced and the chain stops. Pressing save again resumes,
            // because rows already uploaded keep their fileUrl.
            if (f.success) {
                String a = f.result.url;
                certificates.get(item).fileUrl = a;
                item++;
                upData();
            }

        }
    }

    /**
     * Walks rows from item. At the first row lacking a fileUrl, it uploads that row's first picked
     * photo and returns, and onRequestDataSuccess continues the walk. Rows that already have a URL
     * are skipped by recursion. Example with three rows where only row 1 has a URL: row 0 uploads,
     * its callback sets item 1, row 1 skips to 2, row 2 uploads, its callback sets item 3, and the
     * else branch finishes.
     */
    private void upData() {
        if (item < certificates.size()) {
            if (StringUtil.isEmpty(certificates.get(item).fileUrl)) {
                // Only the first picked photo is uploaded; isSave keeps save disabled while any
                // row has no photo.
                java.io.File file = new java.io.File(localMedias.get(item).selectList.get(0).getCompressPath());
                checkProPresenter.uploadImage(HealthyActivity.this, credentialsType.getName(), file, zProgressHUD, 20);
            } else {
                item++;
                upData();
            }
        } else {
            MyToast.showShort(HealthyActivity.this, "保存成功！", true, true);
            // Puts the edited certificates, now carrying upload URLs, back beside the other types
            // removed in initView.
            merchant.certs.addAll(certificates);
            Intent intent = getIntent();
            intent.putExtra("merchant", merchant);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Enables save only when every row has at least one photo and a non-empty effectiveTime; with
     * no rows the loop does nothing and save stays enabled. It reads the adapter's lists, so rows
     * added through the adapter are checked too.
     */
    private void isSave() {
        save.setEnabled(true);
        for (int i = 0; i < healtlhyAdapter.getList2().size(); i++) {
            if (healtlhyAdapter.getList2().get(i).selectList == null || healtlhyAdapter.getList2().get(i).selectList.size() == 0 || StringUtil.isEmpty(healtlhyAdapter.getList().get(i).effectiveTime)) {
                save.setEnabled(false);
                break;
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
                    // Clearing the URL marks this row for upload on the next save, since upData
                    // skips rows that already have one.
                    certificates.get(current).fileUrl = "";
                    localMedias.get(current).selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : localMedias.get(current).selectList) {
                        MyLog.d("巡检点图片-----》", media.getPath());
                    }
                    healtlhyAdapter.notifyDataSetChanged();
                    isSave();
                    break;
            }
        }
    }
}
