/*
 * Lets a user fill in one or more handling forms for a supervision assignment and submit them all
 * at once. The list starts with two prefilled forms, and each form is edited through dialogs
 * opened from adapter callbacks. The shared position field tells each dialog, and the photo picker
 * result, which form to write to. After each edit, isSave decides whether the save button is
 * enabled. Submitting walks the forms in order: upAllPic uploads a form's photos, onRequestSuccess
 * counts the upload replies and either moves to the next form or sends the whole list, and a
 * successful send closes the screen with RESULT_OK.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.AssignHandle;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.SupervisionPresenter;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssignHandleActivity extends MyBaseActivity {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.save)
    Button save;
    public String appid;
    public String assignPkey;
    private DataAdapter dataAdapter;
    public String time;
    private ArrayList<AssignHandle> assignHandles = new ArrayList<>();
    /**
     * Index of the form last tapped. The dialog callbacks and onActivityResult write to this form,
     * so it must be set before any dialog or picker is opened.
     */
    private int position = 0;
    /**
     * Filled by the reply to request code 20 and shown by the merchant dialog; until that reply
     * arrives, the dialog gets whatever the list holds, which is empty at first.
     */
    private ArrayList<Merchant> merchants = new ArrayList<>();
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    /**
     * Violation names from the launching intent, with one free-text entry appended as the last
     * element in initView.
     */
    private ArrayList<String> violations = new ArrayList<>();
    /**
     * Photo paths keyed by violation name; choosing a listed violation loads the paths stored
     * under that name into the form's selection.
     */
    private Map<String, ArrayList<String>> photos = new HashMap<>();
    /**
     * 当前上传的交办单序号
     */
    private int upDataNum = 0;
    /**
     * 一共多少张图片
     */
    private int upPicNum = 0;
    /**
     * 已上传的图片
     */
    private int upPicNumReal = 0;
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);
    private SupervisionPresenter supervisionPresenter = new SupervisionPresenter(this);

    @Override
    public int getView() {
        return R.layout.activity_assign_handle;
    }

    @Override
    protected void initView() {
        title(true, "交办单处理");
        appid = getIntent().getStringExtra("appid");
        assignPkey = getIntent().getStringExtra("assignPkey");
        time = getIntent().getStringExtra("time");
        violations = getIntent().getStringArrayListExtra("violations");
        // The appended entry must stay last, because the violation picker treats the last index as
        // a request to type the text.
        violations.add("其他");
        photos = (Map<String, ArrayList<String>>) getIntent().getSerializableExtra("pic");
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0
                , 20, true);
        add.setText("新增");
        // Two forms are added before the adapter is created, so the list starts with two entries.
        // isSave is not run here, so the save button keeps its layout state until the first edit.
        add();
        add();
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        dataAdapter = new DataAdapter<AssignHandle>(this, assignHandles, 23);
        mRv.setAdapter(dataAdapter);
        dataAdapter.setOnItemClickItem(new DataAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any item click re-runs the completeness check.
                isSave();
            }
        });
        dataAdapter.setOnItemClickListener(new DataAdapter.OnItemClickListener1() {
            @Override
            public void onItemClick(int item, int photo, List<LocalMedia> selectList1) {
                // Remember the form so that the picker result in onActivityResult lands on it.
                position = item;
                // A photo index of -1 means the add tile; any other index is a tap on an existing
                // photo of this form.
                if (photo == -1) {
                    //添加图片
                    SelsectPhoto selsectPhoto = new SelsectPhoto(AssignHandleActivity.this);
                    selsectPhoto.Album(assignHandles.get(item).selectList, 2);
                } else {
                    if (assignHandles.get(item).selectList.size() > 0) {
                        LocalMedia media = assignHandles.get(item).selectList.get(photo);
                        int mediaType = PictureMimeType.pictureToVideo(media.getPictureType());
                        // Only entries whose type maps to 1 are previewed; a tap on any other
                        // media type does nothing.
                        if (mediaType == 1) {
                            SelsectPhoto.openExternalPreview(AssignHandleActivity.this, photo, assignHandles.get(item).selectList);
                        }
                    }
                }
            }
        });
        dataAdapter.setOnItemTypeClickListener(new DataAdapter.OnItemTypeClickListener() {
            @Override
            public void onItemClick(int item, int type) {
                position = item;
                switch (type) {
                    // The violation time picker has all six fields enabled, and the full chosen
                    // text is stored.
                    case 1:
                        //选择时间
                        MyDialog.Dialog_Date_Time(AssignHandleActivity.this, new MyDialog.Text() {
                            @Override
                            public void Text(String text) {
                                assignHandles.get(position).violationTime = text;
                                isSave();
                                dataAdapter.notifyDataSetChanged();
                            }
                        }, new boolean[]{true, true, true, true, true, true}, "违规日期");
                        break;
                    case 2:
                        //选择商户
                        Dialogs.Dialog_Merchant(AssignHandleActivity.this, merchants, new Dialogs.ItemMerchant() {
                            @Override
                            public void Merchant(Merchant merchants1) {
                                assignHandles.get(position).merchant = merchants1.pkey;
                                assignHandles.get(position).name = merchants1.name;
                                isSave();
                                dataAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                    case 3:
                        //选择违规行为
                        MyDialog.Dialog_Picker_One(AssignHandleActivity.this, "选择违规行为", violations, new MyDialog.ItemClick() {
                            @Override
                            public void Item(int item1) {
                                // Choosing the last entry opens a text box instead. Example: three
                                // violations from the intent plus the appended entry give size 4,
                                // so item1 = 3 satisfies 3 + 1 == 4.
                                if ((item1 + 1) == violations.size()) {
                                    MyDialog.Dialog_EditText(AssignHandleActivity.this, "请输入违规行为", "请输入违规行为", "", 0, new MyDialog.Text() {
                                        @Override
                                        public void Text(String text) {
                                            assignHandles.get(position).violation = text;
                                            isSave();
                                            dataAdapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {
                                    assignHandles.get(position).violation = violations.get(item1);
                                    isSave();
                                    // Choosing a listed violation replaces any photos already
                                    // selected for this form with those stored under that name;
                                    // the typed-text branch keeps the current selection.
                                    assignHandles.get(position).selectList.clear();
                                    MyBitmapUtils.LoadPics(photos.get(violations.get(item1)), assignHandles.get(position).selectList, null);
                                    dataAdapter.notifyDataSetChanged();
                                }
                            }
                        }, 0);
                        break;
                    case 4:
                        //处理时间
                        MyDialog.Dialog_Date_Time(AssignHandleActivity.this, new MyDialog.Text() {
                            @Override
                            public void Text(String text) {
                                // Only the first three picker fields are enabled, and only the
                                // first ten characters of the text are kept.
                                assignHandles.get(position).processTime = text.substring(0, 10);
                                isSave();
                                dataAdapter.notifyDataSetChanged();
                            }
                        }, new boolean[]{true, true, true, false, false, false}, "处理日期");
                        break;
                    // The dialog receives the form itself and sets its handling measures. The
                    // returned text is ignored, and isSave reads the measures from the form.
                    case 5:
                        //处理方式
                        Dialogs.Dialog_handle_choose(AssignHandleActivity.this, assignHandles.get(position), new Dialogs.Text() {
                            @Override
                            public void Text(String text) {
                                isSave();
                                dataAdapter.notifyDataSetChanged();
                            }
                        });
                        break;
                }
            }
        });
        // Loads the merchant list; the reply arrives in onRequestSuccess under code 20.
        marketPresenter.testManageListByMerchant(this, zProgressHUD, 20);
    }

    @OnClick({R.id.add, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                add();
                isSave();
                dataAdapter.notifyDataSetChanged();
                break;
            case R.id.save:
                MyDialog.Dialog_Two(this, "交办单处理仅能提交一次， 是否确认提交？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        // Start the per-form upload chain from the first form on every submit.
                        upDataNum = 0;
                        upAllPic();
                    }
                }, R.color.blue4);
                break;
        }
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 20:
                ResultList1<Merchant> resultList1 = (ResultList1<Merchant>) data;
                // An unsuccessful, null or empty result leaves the merchant list as it was.
                if (resultList1.success && resultList1.result != null && resultList1.result.size() != 0) {
                    merchants.addAll(resultList1.result);
                }
                break;
            case 30:
                Result1<File> f = (Result1<File>) data;
                // A reply without success adds nothing, so the count for this form stays below
                // upPicNum and this reply does not move the chain on.
                if (f.success) {
                    upPicNumReal++;
                    String url = f.result.url;
                    // URLs are appended to the current form in the order the replies arrive.
                    assignHandles.get(upDataNum).photos.add(url);
                    // Example: a form with 3 photos moves on at the third successful reply, when
                    // upPicNumReal reaches 3.
                    if (upPicNumReal == upPicNum) {
                        //图片上传完成
                        if (dataAdapter.getData().size() == (upDataNum + 1)) {
                            supervisionPresenter.assignAddProcess(AssignHandleActivity.this, assignHandles, zProgressHUD, 40);
                        } else {
                            upDataNum++;
                            upAllPic();
                        }
                    }
                }
                break;
            case 40:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "提交成功", true, true);
                    // The launching intent is returned as the result before the screen closes.
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the form's selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The returned list replaces the previous selection of the form at position as
                    // a whole.
                    assignHandles.get(position).selectList = selectList;
                    dataAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Handles the form at upDataNum. It uploads each of the form's photos under request code 30,
     * or, when the form has none, goes straight to the next form or to the final send.
     */
    private void upAllPic() {
        //循环遍历所有交办单
        if (assignHandles.get(upDataNum).selectList.size() > 0) {
            // Set the expected count, reset the counter and drop the URLs of an earlier attempt
            // before any request is sent, so that replies for this form are counted from zero.
            upPicNum = assignHandles.get(upDataNum).selectList.size();
            upPicNumReal = 0;
            assignHandles.get(upDataNum).photos.clear();
            for (LocalMedia media : assignHandles.get(upDataNum).selectList) {
                // Each upload reads the compressed path of the media, not its original path.
                java.io.File file = new java.io.File(media.getCompressPath());
                checkProPresenter.uploadImage(this, "交办单处理", file, zProgressHUD, 30);
            }
        } else {
            //无图片
            if (dataAdapter.getData().size() == (upDataNum + 1)) {
                supervisionPresenter.assignAddProcess(AssignHandleActivity.this, assignHandles, zProgressHUD, 40);
            } else {
                upDataNum++;
                upAllPic();
            }
        }

    }

    /**
     * Enables save only when the list is non-empty and every form has a title, processing time,
     * violation time, merchant name, violation text and at least one handling measure. The loop
     * stops at the first form that fails.
     */
    private void isSave() {
        save.setEnabled(true);
        if (assignHandles.size() == 0) {
            save.setEnabled(false);
        }
        for (int i = 0; i < assignHandles.size(); i++) {
            // j counts the measures that are set: the clear-out flag, a positive amount, a
            // positive day count and the warning flag. Example: warnAnno true with amount 0 and
            // days 0 gives j = 1, which passes.
            int j = 0;
            if (assignHandles.get(i).clearOut) {
                j++;
            }
            if (Double.valueOf(assignHandles.get(i).explainAmt) > 0) {
                j++;
            }
            if (Long.valueOf(assignHandles.get(i).explainDay) > 0) {
                j++;
            }
            if (assignHandles.get(i).warnAnno) {
                j++;
            }
            if (StringUtil.isEmpty(assignHandles.get(i).title) || StringUtil.isEmpty(assignHandles.get(i).processTime) ||
                    StringUtil.isEmpty(assignHandles.get(i).violationTime) ||
                    StringUtil.isEmpty(assignHandles.get(i).name) || StringUtil.isEmpty(assignHandles.get(i).violation) || j < 1) {
                save.setEnabled(false);
                break;
            }
        }
    }

    /**
     * Builds a form tied to the current assignment. The title is always set here, so the title
     * check in isSave passes for these forms, and violationTime starts from the launching intent's
     * time.
     */
    private void add() {
        AssignHandle assignHandle = new AssignHandle();
        assignHandle.appid = appid;
        assignHandle.supervise = assignPkey;
        assignHandle.title = "不良经营行为公示单";
        assignHandle.violationTime = time;
        assignHandle.processTime = StringUtil.getNewTime(1);
        assignHandles.add(assignHandle);
    }
}
