/*
 * Collects a feedback entry for a task: merchant text, content text, and attachments picked either
 * as photos from the picture selector or as documents from the file picker, all shown together in
 * one list. Photos are kept in selectListphoto, documents in selectListfile, and selectListAll
 * holds one FileModel2 per displayed row; the click handlers and onActivityResult keep these three
 * lists in step by matching paths. Submitting uploads each photo (reply code 50) and each document
 * (code 60) through CheckProPresenter, counts the replies in onRequestSuccess, and calls
 * taskPresenter.lineadd (code 10) only when both batches are complete. An unsent draft can be
 * stored as JSON under a SharedPreferences key built from pkey, and getSaveData restores it.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.MyApplication;
import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.FileAdapter2;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.FileModel2;
import cn.selletia.heartsafetymerchant.model.market.TaskFeedbackSave;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.market.TaskPresenter;
import cn.selletia.heartsafetymerchant.utils.FileUtil;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务反馈
 */
public class TaskFeedbackActivity extends MyBaseActivity {

    /**
     * Request code given to FilePicker and checked in onActivityResult to tell document picks
     * apart from photo picks.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Limit passed to the photo selector in onViewClicked; documents have their own fixed limit of
     * 3 in selectFromAlbum.
     */
    private int maxSelectNum = 9;


    private List<LocalMedia> selectListphoto = new ArrayList<>();

    private List<EssFile> selectListfile = new ArrayList<>();

    /**
     * Rows shown by fileAdapter. After a photo pick this list is rebuilt from both source lists;
     * after a document pick it is only appended to.
     */
    private List<FileModel2> selectListAll = new ArrayList<>();

    @BindView(R.id.merchant)
    EditText merchant;
    @BindView(R.id.content)
    EditText content;
    private FileAdapter2 fileAdapter;

    /**
     * Both values come from the starting intent's extras; pkey is sent with the save request and
     * also forms the draft key.
     */
    private String appid;
    private String pkey;

    private TaskPresenter taskPresenter = new TaskPresenter(this);

    /**
     * Reset to false by upData; each turns true once its batch is empty or every upload in it has
     * answered successfully, and Submit sends only when both are true.
     */
    private boolean upPhotoFlish = false;
    private boolean upFileFlish = false;

    /**
     * secondphoto and secondFile hold the batch sizes set in upData, while secondphoto1 and
     * secondFile1 count successful replies; with 2 photos, the second success makes secondphoto1
     * == 2 and marks the photo batch done.
     */
    private int secondphoto1 = 0;
    private int secondphoto = 0;
    private int secondFile1 = 0;
    private int secondFile = 0;

    /**
     * Upload results gathered from codes 50 and 60; cleared at the start of each submit and passed
     * whole to lineadd.
     */
    private ArrayList<File> upfile = new ArrayList<>();


    @Override
    public int getView() {
        return R.layout.activity_task_feedback;
    }

    @BindView(R.id.button)
    TextView button;
    @Override
    protected void initView() {
        title(true, "添加反馈");

        pkey = getIntent().getStringExtra("pkey");
        appid = getIntent().getStringExtra("appid");

        // Prefills from stored values, falling back to an empty string when nothing is stored; a
        // restored draft later sets merchant again.
        merchant.setText(SharedPreferencesUtils.getString(this, "marketName", ""));
        name.setText(SharedPreferencesUtils.getString(this, "marketUserName", ""));

    }

    @Override
    public void initData() {
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(15, 15, true);
        rv.addItemDecoration(spaceItemDecoration);
        rv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is built over selectListAll, and every path below that edits that list calls
        // notifyDataSetChanged afterwards.
        fileAdapter = new FileAdapter2<FileModel2>(selectListAll, 3);
        rv.setAdapter(fileAdapter);

        // Delete handler: removes the row, then the first photo and the first document whose path
        // equals the row's path, so the removed item is neither uploaded nor brought back when
        // selectListAll is rebuilt from the source lists.
        fileAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                FileModel2 s = selectListAll.get(item);
                selectListAll.remove(s);
                // Each loop breaks right after remove, so the for-each iterator is never advanced
                // after the list has changed.
                for (LocalMedia x : selectListphoto) {
                    if (x.getPath().equals(s.path)) {
                        selectListphoto.remove(x);
                        break;
                    }
                }
                for (EssFile x : selectListfile) {
                    if (x.getAbsolutePath().equals(s.path)) {
                        selectListfile.remove(x);
                        break;
                    }
                }
                fileAdapter.notifyDataSetChanged();
            }
        });

        // Preview handler: opens ZoomImageActivity with that single path only when the row matches
        // a picked photo; document rows do nothing.
        fileAdapter.setOnClickItem1(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                FileModel2 s = selectListAll.get(item);
                for (LocalMedia x : selectListphoto) {
                    if (x.getPath().equals(s.path)) {
                        ArrayList<String> urls = new ArrayList<>();
                        urls.add(s.path);
                        Intent intent = new Intent(TaskFeedbackActivity.this, ZoomImageActivity.class);
                        intent.putStringArrayListExtra("imageUrls", urls);
                        startActivity(intent);
                        break;
                    }
                }

            }
        });


        // Runs after the adapter is set, so the restored rows can be shown by its
        // notifyDataSetChanged.
        getSaveData();
    }


    @OnClick({R.id.button, R.id.up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button:
                // Validation stops here with a toast; nothing is uploaded until the user also
                // confirms the dialog.
                if (!isSave()) {
                    return;
                }
                MyDialog.Dialog_Two(this, "反馈提交后不可撤回 是否确认提交？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        upData(selectListphoto, selectListfile);
                    }
                }, R.color.blue4);
                break;
            case R.id.up:
                // Index 0 opens the photo selector with the current photos preselected; any other
                // index opens the document picker.
                String[] strings = {"从相册中选择", "选择本地文件"};
                MyDialog.Dialog_ActionSheet1(TaskFeedbackActivity.this, 0, strings, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        if (i == 0) {
                            SelsectPhoto selsectPhoto = new SelsectPhoto(TaskFeedbackActivity.this);
                            selsectPhoto.Album3(selectListphoto, maxSelectNum);
                        } else {
                            selectFromAlbum();
                        }
                    }
                });
                break;
        }
    }


    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        switch (requestCode) {
            // Final save reply; on success the draft stored under this pkey is removed and
            // RESULT_OK is returned to the caller with the starting intent.
            case 10:
                Result1 result1 = (Result1) data;
                if (result1.success) {
                    MyToast.showShort(this, "新增成功！", true, true);
                    SharedPreferencesUtils.removeString(this, "TaskFeedbackActivity" + pkey);
                    Intent intent = getIntent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            // One reply per photo upload; fileName is copied into name before the entry joins
            // upfile. Only successful replies count toward secondphoto.
            case 50:
                Result1<File> f = (Result1<File>) data;
                if (f.success) {
                    f.result.name = f.result.fileName;
                    upfile.add((f.result));
                    secondphoto1++;
                    if (secondphoto1 == secondphoto) {
                        upPhotoFlish = true;
                        Submit();
                    }
                }
                break;
            // Same counting for document uploads, measured against secondFile.
            case 60:
                Result1<File> f1 = (Result1<File>) data;
                if (f1.success) {
                    f1.result.name = f1.result.fileName;
                    upfile.add((f1.result));
                    secondFile1++;
                    if (secondFile1 == secondFile) {
                        upFileFlish = true;
                        Submit();
                    }
                }
                break;
        }
    }

    /**
     * Only merchant and content are required; trim makes whitespace-only text count as empty.
     */
    private boolean isSave() {
        if (StringUtil.isEmpty(merchant.getText().toString().trim())
                || StringUtil.isEmpty(content.getText().toString().trim())) {
            MyToast.showShort(this, "请填写完整信息！", true, true);
            return false;
        }

        return true;
    }

    /**
     * Starts one upload per photo, read from its compressed path, and one per document, read from
     * its absolute path; all uploads are issued before any reply is handled.
     */
    private void upData(List<LocalMedia> selectList, List<EssFile> selectListfile) {
        upPhotoFlish = false;
        upFileFlish = false;
        upfile.clear();
        // An empty list marks its side done at once, since no replies will come for it.
        if (selectList.size() == 0) {
            upPhotoFlish = true;
        } else {
            secondphoto1 = 0;
            secondphoto = selectList.size();
            for (LocalMedia x : selectList) {
                java.io.File file = new java.io.File(x.getCompressPath());
                checkProPresenter.uploadImage(this, "任务反馈", file, zProgressHUD, 50);
            }
        }

        if (selectListfile.size() == 0) {
            upFileFlish = true;
        } else {
            secondFile1 = 0;
            secondFile = selectListfile.size();
            for (EssFile x : selectListfile) {
                java.io.File file = new java.io.File(x.getAbsolutePath());
                checkProPresenter.uploadFile(this, "任务反馈", file, zProgressHUD, 60);
            }
        }

        // Covers the case where both lists are empty and no upload reply will ever call Submit;
        // while uploads are pending this call does nothing because a flag is still false.
        Submit();

    }


    private void Submit() {

        // Each reply handler also calls here, so whichever batch finishes last triggers the single
        // lineadd.
        if (upPhotoFlish && upFileFlish) {
            taskPresenter.lineadd(this, "" + pkey, appid, merchant.getText().toString(), content.getText().toString(), upfile, zProgressHUD, 10);
        }
    }

    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);

    @BindView(R.id.name)
    TextView name;

    private void getSaveData() {
        // Key is the class name plus pkey, the same key SaveData writes and a successful save
        // removes; an empty result means no draft exists.
        String s = SharedPreferencesUtils.getString(this, "TaskFeedbackActivity" + pkey, "");
        if (StringUtil.isEmpty(s)) {
            return;
        }
        TaskFeedbackSave taskFeedbackSave = MyApplication.gson.fromJson(s, new TypeToken<TaskFeedbackSave>() {
        }.getType());

        content.setText(taskFeedbackSave.content);
        merchant.setText(taskFeedbackSave.merchant);
        // Appends to the lists rather than replacing them, so any entries already present stay.
        selectListphoto.addAll(taskFeedbackSave.selectListphoto);
        selectListfile.addAll(taskFeedbackSave.selectListfile);
        selectListAll.addAll(taskFeedbackSave.selectListAll);

        fileAdapter.notifyDataSetChanged();


    }

    /**
     * Snapshots the three lists and both text fields as JSON under the draft key, then closes the
     * screen.
     */
    private void SaveData() {

        TaskFeedbackSave taskFeedbackSave = new TaskFeedbackSave();
        taskFeedbackSave.selectListphoto.addAll(selectListphoto);
        taskFeedbackSave.selectListfile.addAll(selectListfile);
        taskFeedbackSave.selectListAll.addAll(selectListAll);
        taskFeedbackSave.merchant = merchant.getText().toString();
        taskFeedbackSave.content = content.getText().toString();

        SharedPreferencesUtils.saveString(this, "TaskFeedbackActivity" + pkey, MyApplication.gson.toJson(taskFeedbackSave));
        finish();

    }

    public void selectFromAlbum() {

        // Documents are capped at 3, and the picker is asked only for the remaining slots; with 1
        // already chosen, setMaxCount gets 2.
        if (selectListfile.size() == 3) {
            MyToast.showShort(this, "文件最多选择3个！", true, true);
            return;
        }


        FilePicker.from(this)
                .chooseForBrowser()
                .setMaxCount(3 - selectListfile.size()) //设置最大选择数
                .setFileTypes("rar", "doc", "docx", "txt", "zip")//设置文件类型
                .requestCode(REQUEST_CODE_CHOOSE)
                .start();


        int SDK_INT = Build.VERSION.SDK_INT;

        String[] mimeTypes = {
                "text/plain",
                "application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        };

        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("text/plain|" +
                "application/msword|" +
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        Intent.createChooser(intent, "title");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves every list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHOOSE) {
            ArrayList<EssFile> essFileList = data.getParcelableArrayListExtra("extra_result_selection");
            StringBuilder sb = new StringBuilder();
            // Adds only picks that selectListfile does not already contain, as judged by contains.
            for (EssFile f : essFileList) {
                if (!selectListfile.contains(f))
                    selectListfile.add(f);
            }

            // Adds a row for each document whose path is not found inside any existing row's path;
            // the check is substring containment, not equality.
            for (EssFile f : selectListfile) {
                boolean isAdd = true;
                for (FileModel2 x : selectListAll) {
                    if (x.path.contains(f.getAbsolutePath())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {

                    FileModel2 f1 = new FileModel2();
                    f1.path = f.getAbsolutePath();
                    java.io.File file = new java.io.File(f.getAbsolutePath());
                    // If the size lookup throws, the row is still added with its size left unset.
                    try {
                        f1.size = FileUtil.FormetFileSize(FileUtil.getFileSize(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectListAll.add(f1);
                }
            }
            fileAdapter.notifyDataSetChanged();
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // The selector returns the whole photo selection, so selectListphoto is replaced
                // and selectListAll rebuilt from scratch, documents first and then photos.
                selectListphoto = PictureSelector.obtainMultipleResult(data);
                selectListAll.clear();
                for (EssFile x : selectListfile) {
                    FileModel2 f1 = new FileModel2();
                    f1.path = x.getAbsolutePath();
                    java.io.File file = new java.io.File(x.getAbsolutePath());
                    try {
                        f1.size = FileUtil.FormetFileSize(FileUtil.getFileSize(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectListAll.add(f1);
                }

                for (LocalMedia c : selectListphoto) {
                    FileModel2 f = new FileModel2();
                    f.path = c.getPath();
                    java.io.File file = new java.io.File(c.getPath());
                    try {
                        f.size = FileUtil.FormetFileSize(FileUtil.getFileSize(file));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectListAll.add(f);
                }
                fileAdapter.notifyDataSetChanged();
                break;


        }
    }


    @Override
    public void back() {


        // Leaves at once when content is blank and nothing is attached; merchant text alone does
        // not count. Otherwise a dialog asks whether to keep the draft: one callback finishes
        // without saving, the other calls SaveData.
        if (StringUtil.isEmpty(content.getText().toString().trim())
                && selectListAll.size() == 0
                ) {
            finish();
        } else {
            MyDialog.Dialog_Two(this, "是否保留此次编辑内容？", new MyDialog.OnDialog() {
                @Override
                public void onSuccess() {
                    finish();
                }
            }, new MyDialog.OnDialog2() {
                @Override
                public void onSuccess() {
                    SaveData();
                }
            }, "不保留", "保留");

        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through back() so the draft prompt applies there as well.
        back();
    }
}
