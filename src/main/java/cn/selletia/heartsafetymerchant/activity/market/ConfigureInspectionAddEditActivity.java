/*
 * Edit screen for one inspection category: a top-level category (type 0) or a sub-category (type
 * 1), in add mode (addEdit 0) or edit mode (addEdit 1), both read from the launching intent in
 * setInit. In edit mode it loads the item's details (request 30). For sub-categories it also loads
 * the list of possible parents (request 20), which the r1 row's picker offers. Saving (request 10)
 * and deleting (request 40) go through MarketPresenter, and onRequestSuccess routes each reply by
 * its request code. On success it returns RESULT_OK with extras telling the caller what changed,
 * then finishes.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.ClassificationAndIndexOne;
import cn.selletia.heartsafetymerchant.model.market.Index;
import cn.selletia.heartsafetymerchant.model.market.listByItem;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.widget.ClearEditText;
import cn.selletia.heartsafetymerchant.widget.Dialogs;

import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

public class ConfigureInspectionAddEditActivity extends MyBaseActivity {
    @BindView(R.id.name_t)
    TextView name_t;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.r1)
    RelativeLayout r1;
    @BindView(R.id.red)
    TextView red;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.r2)
    RelativeLayout r2;
    @BindView(R.id.num)
    ClearEditText num;
    @BindView(R.id.explain)
    EditText explain;
    @BindView(R.id.big_type)
    TextView big_type;
    @BindView(R.id.sb1)
    SwitchButton sb1;

    /**
     * Set once in setInit from the "type" extra. It picks which rows are shown and which fields
     * save requires, and it is echoed back in the result.
     */
    private int type = 0;//0:大类 1:小类
    /**
     * Comes from the "addEdit" extra. In edit mode (1) pkey is filled and details are fetched, and
     * the caller uses this value to choose between reloading and patching its list.
     */
    private int addEdit = 0;//0:新增 1:编辑
    private MarketPresenter marketPresenter = new MarketPresenter(this);
    private ClassificationAndIndexOne classificationAndIndexOne;
    private ClassificationAndIndexOne.ClassificationAndIndexTwo classificationAndIndexTwo;
    /**
     * Key of the item being edited; it stays empty when adding. It is sent as-is with the save,
     * delete and detail requests.
     */
    private String pkey = "";
    /**
     * Parent key sent with save. It stays empty for top-level categories, and otherwise comes from
     * the passed sub-category's pPkey in edit mode or from the choice made in r1's picker.
     */
    private String targetUp="";
    /**
     * Parent choices for the picker, filled only by the request-20 reply. It starts empty, so the
     * picker has nothing to show until that reply arrives.
     */
    private ArrayList<listByItem> classificationAndIndexOnes=new ArrayList<>();
    @Override
    public int getView() {
        return R.layout.activity_configure_inspection_add_edit;
    }

    @Override
    protected void initView() {
        setInit();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object response) {
        switch (requestCode) {
            // The launching intent itself is reused as the result, so the extras the caller put on
            // it travel back with the new ones. Name, sort and isOpened are read from the form so
            // the caller can patch its row without reloading.
            case 10://目标保存
                Result1 saveResult= (Result1) response;
                if(saveResult.success)
                {
                    MyToast.showShort(this,"保存成功！",true,true);
                    Intent data=getIntent();
                    data.putExtra("type",type);
                    data.putExtra("addEdit",addEdit);
                    data.putExtra("del",0);
                    data.putExtra("name",name.getText().toString().trim());
                    data.putExtra("sort",num.getText().toString().trim());
                    data.putExtra("isOpened",sb1.isChecked());
                    setResult(RESULT_OK,data);
                    finish();
                }
                break;
            case 20://目标上级
                // Only a successful, non-empty list is appended; a failed or empty reply leaves
                // the picker list as it was.
                ResultList1<listByItem> resultList= (ResultList1) response;
                if(resultList.success&&resultList.result!=null&&resultList.result.size()>0)
                {
                  classificationAndIndexOnes.addAll(resultList.result);
                }
                break;
            case 30://获取详情
                // The stored name, sort, enabled flag and remark overwrite the form, replacing
                // anything typed before the reply arrived.
                Result1<Index> objectResult= (Result1) response;
                if(objectResult.success)
                {
                    name.setText(objectResult.result.name);
                    num.setText(objectResult.result.sort);
                    sb1.setChecked(objectResult.result.enable);
                    explain.setText(objectResult.result.rem);
                }
                break;
            case 40://删除
                // The delete result carries del=1 and no form values; the caller uses del to
                // remove the row instead of updating it.
                Result1 deleteResult= (Result1) response;
                if(deleteResult.success)
                {
                    MyToast.showShort(this,"删除成功！",true,true);
                    Intent data=getIntent();
                    data.putExtra("type",type);
                    data.putExtra("addEdit",addEdit);
                    data.putExtra("del",1);
                    setResult(RESULT_OK,data);
                    finish();
                }
                break;
        }
    }

    @OnClick({R.id.rightbutton, R.id.add, R.id.r1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rightbutton://删除
                // The delete request is sent only from the confirmation dialog's success callback,
                // using the pkey set in edit mode.
                MyDialog.Dialog_Two(this, "是否确认删除？", new MyDialog.OnDialog() {
                    @Override
                    public void onSuccess() {
                        marketPresenter.targetDel(ConfigureInspectionAddEditActivity.this,pkey,zProgressHUD,40);
                    }
                }, R.color.blue4);
                break;
            case R.id.add:
                // The name is required for both kinds. A top-level category also needs the sort
                // number, and a sub-category needs a chosen parent (the big_type text). Any
                // missing field shows one toast and sends nothing.
                if(StringUtil.isEmpty(name.getText().toString().trim()))
                {
                    MyToast.showShort(this,"请填写完整信息！",true,true);
                    return;
                }
                if(type==0)
                {
                    if(StringUtil.isEmpty(num.getText().toString().trim()))
                    {
                        MyToast.showShort(this,"请填写完整信息！",true,true);
                        return;
                    }
                }else{
                    if(StringUtil.isEmpty(big_type.getText().toString().trim()))
                    {
                        MyToast.showShort(this,"请填写完整信息！",true,true);
                        return;
                    }
                }
                // One call serves both add and edit: an empty pkey marks a new item, and an empty
                // targetUp means no parent.
                marketPresenter.targetIns(this,pkey,sb1.isChecked(),name.getText().toString().trim(),explain.getText().toString().trim(),num.getText().toString().trim(),targetUp,zProgressHUD,10);
                break;
            case R.id.r1://大类
                // Choosing an entry sets both the visible label and targetUp, so the text checked
                // on save and the key sent stay paired. For example, picking an entry with Pkey 7
                // sets targetUp to "7".
                Dialogs.Dialog_index_one(this, classificationAndIndexOnes, new Dialogs.ItemObject() {
                    @Override
                    public void ItemObject(Object ob) {
                        listByItem l = (listByItem) ob;
                        big_type.setText(l.name);
                        targetUp=""+l.Pkey;
                    }
                });
                break;
        }
    }

    private void setInit() {
        // Both extras default to 0, so an intent without them opens the add form for a top-level
        // category.
        type=getIntent().getIntExtra("type", 0);
        addEdit=getIntent().getIntExtra("addEdit", 0);
        if(type==0)//大类
        {
            if(addEdit==0)//新增
            {
                title(true,"新增大类");
            }else{//编辑
                // Edit mode expects the caller to put the category under this key; its Pkey
                // becomes pkey before the detail request.
                classificationAndIndexOne=(ClassificationAndIndexOne)getIntent().getSerializableExtra("ClassificationAndIndexOne");
                title(true,"编辑大类");
                TextView rightButton = findViewById(R.id.rightbutton);
                rightButton.setText("删除");
                rightButton.setTextColor(getResources().getColor(R.color.red));
                rightButton.setVisibility(View.VISIBLE);
                pkey=""+classificationAndIndexOne.Pkey;
                marketPresenter.targetGetTarget(this,pkey,zProgressHUD,30);
            }
            name.setHint("请输入大类名称");
            name_t.setText("大类名称");
            // Top-level categories have no parent, so the picker row r1 and v1 are hidden,
            // together with r2 and v2.
            r1.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            r2.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
        }else{//小类
            if(addEdit==0)//新增
            {
                title(true,"新增小类");
            }else{//编辑
                classificationAndIndexTwo=(ClassificationAndIndexOne.ClassificationAndIndexTwo)getIntent().getSerializableExtra("ClassificationAndIndexTwo");
                title(true,"编辑小类");
                TextView rightButton = findViewById(R.id.rightbutton);
                rightButton.setText("删除");
                rightButton.setTextColor(getResources().getColor(R.color.red));
                rightButton.setVisibility(View.VISIBLE);
                // Parent key and name come from fields the list screen sets on the sub-category
                // before launching, so the parent label shows at once.
                pkey=""+classificationAndIndexTwo.Pkey;
                targetUp=""+classificationAndIndexTwo.pPkey;
                big_type.setText(classificationAndIndexTwo.pName);
                marketPresenter.targetGetTarget(this,pkey,zProgressHUD,30);
            }
            name_t.setText("小类名称");
            name.setHint("请输入小类名称");
            red.setVisibility(View.GONE);
            // Sub-categories request parent choices in both add and edit mode, because the picker
            // is usable in either.
            marketPresenter.targetListByUpTarget(this,zProgressHUD,20);
        }
    }
}
