/*
 * Lets the user attach up to two documents of one kind to a merchant, then uploads them and hands
 * the updated merchant back to the caller. The "type" extra picks the kind: 1 uses leasingContract
 * and 2 uses dutyManager. Images come from the photo selector and pdf/doc files from the file
 * picker; both are merged into selectListAll, the list the adapter shows. selectListphoto and
 * selectListfile hold the pickers' own selections and are kept in step when an entry is deleted.
 * Saving walks the list through upData and onRequestDataSuccess, one upload at a time, then
 * returns the merchant with RESULT_OK.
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
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.FileAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.File;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.Merchant;
import cn.selletia.heartsafetymerchant.model.market.FileModel;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.utils.FileUtil;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.ess.filepicker.FilePicker;
import com.ess.filepicker.model.EssFile;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class ContractActivity extends MyBaseActivity {

    /**
     * Only 1 and 2 are handled; any other value leaves the list empty, keeps the default title,
     * and writes nothing back to the merchant on save.
     */
    int type=1;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Request code for the file picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;//定义requestCode

    private FileAdapter fileAdapter;
    private List<LocalMedia> selectListphoto = new ArrayList<>();
    private List<EssFile> selectListfile= new ArrayList<>();
    /**
     * The displayed entries; the adapter holds this same instance, so each change here is followed
     * by notifyDataSetChanged.
     */
    private List<FileModel> selectListAll= new ArrayList<>();
    private Merchant merchant;
    @BindView(R.id.save)
    Button save;
    @Override
    public int getView() {
        return R.layout.activity_contract;
    }

    @Override
    protected void initView() {
        // The merchant extra must be present, because it is read right away in the switch below.
        merchant= (Merchant) getIntent().getSerializableExtra("merchant");
        type=getIntent().getIntExtra("type",1);

        switch (type){
            case 1:
                name="租赁合同";
                // Existing entries are loaded with their urls, so upData skips them instead of
                // uploading them again.
                if (merchant.leasingContract!=null)
                    selectListAll.addAll(merchant.leasingContract);
                break;
            case 2:
                name="管理责任书";
                if (merchant.dutyManager!=null)
                    selectListAll.addAll(merchant.dutyManager);
                break;
        }
        title(true,name);
        //设置列间距
        SpaceItemDecoration spaceItemDecoration=new SpaceItemDecoration( 0, 2,true );
        mRv.addItemDecoration( spaceItemDecoration);

        mRv.setLayoutManager( new LinearLayoutManager( this , LinearLayoutManager.VERTICAL, false ));

        // The adapter gets the same three list instances, so it always reads their current
        // contents.
        fileAdapter=new FileAdapter( selectListAll,selectListfile,selectListphoto ,2);
        mRv.setAdapter( fileAdapter  );
        fileAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int i) {
             // Deleting an entry also drops the matching picker selection by path, so reopening a
             // picker does not show it as still chosen. Each loop stops right after its remove,
             // because removing while a for-each keeps going would throw
             // ConcurrentModificationException.
             FileModel   file=selectListAll.get( i );
                selectListAll.remove( file );
                for (LocalMedia localMedia: selectListphoto
                     ) {
                    if (localMedia.getPath().equals( file.path )){
                        selectListphoto.remove( localMedia );
                        break;
                    }
                }
                for (EssFile file1: selectListfile
                ) {
                    if (file1.getAbsolutePath().equals( file.path )){
                        selectListfile.remove( file1 );
                        break;
                    }
                }
                fileAdapter.notifyDataSetChanged();
            }
        });
        save.setEnabled( true );
    }

    @OnClick({R.id.save, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                // Restart the upload walk at the first entry; entries that already have a url are
                // skipped, so saving again does not upload them twice.
                item=0;
                upData();
                break;
            case R.id.add:
          // The total cap is two entries, counting photos, files and entries loaded from the
          // merchant together.
          if (selectListAll.size()==2){
              MyToast.showShort(this,"文件最多选择2个！",true,true );
              return;
          }
                String[] strings=new String[2];
                strings[0]="从相册中选择";
                strings[1]="选择本地文件";
                MyDialog.Dialog_ActionSheet1(ContractActivity.this, 0, strings, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int i) {
                        if (i == 0) {//相册
                            SelsectPhoto selsectPhoto = new SelsectPhoto(ContractActivity.this);
                            // The photo picker is given the current photo selection, so its limit
                            // is 2 minus the entries that are not photos. For example, one loaded
                            // pdf and no photos gives 2 - (1 - 0) = 1.
                            selsectPhoto.Album3(selectListphoto,maxSelectNum-(selectListAll.size()-selectListphoto.size()));
                        } else {//文件
                            selectFromAlbum();
                        }
                    }
                });
                break;
        }
    }
    private CheckProPresenter checkProPresenter = new CheckProPresenter(this);

    private String name="租赁合同";
    private int maxSelectNum=2;
    /**
     * Index of the next entry to upload. It is reset on each save, and entries that already have a
     * url are skipped.
     */
    private int item=0;
    private ArrayList<Merchant.Employee> employees=new ArrayList<>(  );
    @Override
    public void onRequestDataSuccess(int requestCode, Object data) {
        switch (requestCode){
            // Code 20 is the upload request sent by upData. On failure nothing moves on: item
            // stays put and the screen stays open.
            case 20:
                Result1<File> f= (Result1<File>) data;
                if (f.success){
                    String url=f.result.url;
                    // item still points at the entry whose upload just returned, because upData
                    // does not change it until the next step.
                    selectListAll.get( item ).url=url;
                    selectListAll.get( item ).contentType=f.result.contentType;

                    item++;
                    upData();
                }
                break;
        }
    }
    /**
     * Recursive upload walk. While item < size, an entry without a url starts one upload and waits
     * for the callback. An entry with a url is skipped by recursing at once. Once item reaches the
     * size, the list is written into the merchant and the activity finishes.
     */
    private void  upData(){
        if (item<selectListAll.size())
        {
            selectListAll.get( item ).localMedia=null;
            if (StringUtil.isEmpty( selectListAll.get( item ).url)) {
                java.io.File file = new java.io.File( selectListAll.get( item ).path );
                // The name is matched in lower case with Locale.ROOT, so "Scan.PDF" becomes
                // "scan.pdf" and goes to uploadFile. ".doc" also matches ".docx". A name that
                // matches neither branch sends no request, so the walk stops at that entry.
                String lowerName = selectListAll.get( item ).name.toLowerCase( java.util.Locale.ROOT );
                if (lowerName.contains( ".jpg" ) || lowerName.contains( ".png" ) || lowerName.contains( ".jpeg" ) || lowerName.contains( ".gif" ) || lowerName.contains( ".webp" )) {
                    checkProPresenter.uploadImage( this, name, file, zProgressHUD, 20 );
                } else if (lowerName.contains( ".pdf" ) || lowerName.contains( ".doc" )) {
                    checkProPresenter.uploadFile( this, name, file, zProgressHUD, 20 );
                }
            }
            else
            {
                item++;
                upData();
            }
            return;
        }
        // Reached only when every entry has a url.
        MyToast.showShort(this,"保存成功！",true,true );

        switch (type){
            case 1:
                // The cast holds because selectListAll was created as an ArrayList.
                merchant.leasingContract  = (ArrayList<FileModel>) selectListAll;
                break;
            case 2:
                merchant.dutyManager  = (ArrayList<FileModel>)selectListAll ;
                break;
        }
        // The launching intent is reused, so the result keeps its original extras and adds the
        // updated merchant.
        Intent intent=getIntent();
        intent.putExtra("merchant", merchant);
        setResult(RESULT_OK,intent);
        finish();
    }
    /**
     * Only the FilePicker call starts a screen; its result comes back in onActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    public void selectFromAlbum() {
        FilePicker.from(ContractActivity.this)
                .chooseForBrowser()// 打开系统目录浏览功能选择文件
                .setMaxCount( 2-selectListAll.size() )    // 设置最大选择数
                .setFileTypes( "pdf", "doc","docx" )     // 设置文件类型过滤
                .requestCode( REQUEST_CODE_CHOOSE )  // 设置请求码
                .start();
        int dd = android.os.Build.VERSION.SDK_INT;
        String[] mimeTypes = {
                "text/plain",//txt
                        "application/msword", //doc,dot
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document" //docx,dotx
        };
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.setType("text/plain|application/msword|application/vnd.openxmlformats-officedocument.wordprocessingml.document");

        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent.createChooser(intent, "title");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                List<EssFile> selectListtemp=data.getParcelableArrayListExtra("extra_result_selection");

                StringBuilder sb = new StringBuilder();
                for (EssFile x : selectListtemp) {
                    try {
                        java.io.File file = new java.io.File( x.getAbsolutePath() );
                        long size=FileUtil.getFileSize( file );;
                        // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. An oversized file ends
                        // the loop, so neither it nor any later pick is added. If reading the size
                        // throws, the exception is printed and the file is still added.
                        if (size>1024*1024*10){
                            MyToast.showShort( ContractActivity.this,"文件不能大于10MB！",true,true );
                            break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Keeps selectListfile free of duplicates, using EssFile's equals.
                    if(!selectListfile.contains(x)){
                        selectListfile.add(x);
                    }

                }

                // Adds each picked file whose path is not already part of an entry path. The check
                // is a substring test on path.
                for (EssFile file :     selectListfile
                        ) {
                    boolean isExist=true;
                    for (FileModel file1:selectListAll
                         ) {
                        if (file1.path.contains( file.getAbsolutePath() )){
                            isExist=false;
                            break;
                        }
                    }
                    if (isExist){
                        FileModel f = new FileModel();
                        f.path=file.getAbsolutePath();
                        f.name=file.getName();
                        java.io.File f1 = new java.io.File(file.getAbsolutePath() );
                        try {
                            long size=FileUtil.getFileSize(f1);
                            f.size=size;
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        selectListAll.add( f );
                    }
                }
                fileAdapter.notifyDataSetChanged();
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST) {

                // The picker returns the whole photo selection. Entries for new photos are added,
                // then photo entries whose media is no longer selected are removed.
                selectListphoto = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia lm:selectListphoto
                ) {
                    boolean ishave=false;
                    for (FileModel f:selectListAll
                    ) {
                        if (f.localMedia!=null&&f.localMedia.getPath()==lm.getPath()) {
                            ishave=true;
                        }
                    }
                    if (!ishave){
                        FileModel f = new FileModel();
                        f.path=lm.getPath();
                        java.io.File f1 = new java.io.File(lm.getPath() );
                        try {
                            long size=FileUtil.getFileSize(f1);
                            f.size=size;
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        f.localMedia=lm;
                        // The display name is the last "/" segment of the path.
                        String[] name=lm.getPath().split( "/" );
                        f.name=name[name.length-1];
                        selectListAll.add( f );
                    }

                }

                // Entries are collected first and removed afterwards, so the list is not changed
                // while it is being iterated. Only photo entries (localMedia non-null) can be
                // removed; file entries and loaded entries stay.
                List<FileModel> remove=new ArrayList<>(  );
                for (FileModel f:selectListAll
                ) {
                    boolean ishave=false;
                    if (f.localMedia!=null){
                        for (LocalMedia lm:selectListphoto
                        ) {
                            if (f.localMedia.getPath()==lm.getPath()){
                                ishave = true;
                            }

                        }
                        if (!ishave){
                            remove.add(f );
                        }
                    }


                }
                selectListAll.removeAll( remove );

                fileAdapter.notifyDataSetChanged();
            }

        }
    }

}
