/*
 * Lets the user pick either a trace goods item or a supplier and hands the chosen name and id back
 * to the caller with setResult. The isGoods extra selects the mode. initData loads the list with
 * code 10 for goods or 30 for suppliers. Each load rebuilds mStringList from the row names and
 * installs an adapter whose row click returns that row. Typed text is matched exactly against
 * mStringList when the add button is pressed. A goods name that is not found returns id "-1" at
 * once. A supplier name that is not found is first added with code 40. The resulting reload with
 * code 30 then returns the first row of the new list.
 */
package cn.selletia.heartsafetymerchant.activity.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.merchant.TraceGoodsAdapter;
import cn.selletia.heartsafetymerchant.adapter.merchant.TraceSupplierAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.merchant.TraceGoodsBean;
import cn.selletia.heartsafetymerchant.model.merchant.TraceSupplierBean;
import cn.selletia.heartsafetymerchant.presenter.merchant.TracePresenter;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TraceInfoActivity extends MyBaseActivity{
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.et_goods)
    EditText  mEtGoods;
    @BindView(R.id.tv_add_enqure)
    TextView  mTvAddEnqure;
    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;
    /**
     * Read from the intent in initView and false by default, so supplier mode applies unless the
     * caller passes true.
     */
    private boolean isGoods=false; //是否是商品
    private TracePresenter mTracePresenter;
    private TraceGoodsAdapter mTraceGoodsAdapter;
    private TraceSupplierAdapter mTraceSupplierAdapter;
    /**
     * Kept after each load so the existing-name branch can read the matched row's id by index.
     */
    private TraceGoodsBean traceGoodsBean;
    private TraceSupplierBean traceSupplierBean;
    /**
     * The name and id hold the first row after each non-empty load and are overwritten when a
     * typed name matches.
     */
    private String goodsName="";
    private String goodsId="";
    /**
     * True after an add click whose goods name was not found. Case 10 also reads it, so a goods
     * reload after a code 20 reply returns the first row.
     */
    private boolean isAdd=false;
    private String supplierName="";
    private String supplierId="";
    /**
     * True after an add click whose supplier name was not found. Case 30 reads it, so the reload
     * that follows a successful add returns the first row.
     */
    private boolean isSupplierAdd=false;
    /**
     * Position of the matched name. It is valid for the bean's list only because mStringList is
     * filled in the same order from that list.
     */
    private int index=0;
    /**
     * Names from the latest successful load, cleared before each refill. The duplicate check runs
     * against this list.
     */
    private List<String> mStringList=new ArrayList<>();
    @Override
    public int getView() {
        return R.layout.activity_trace_info;
    }

    @Override
    protected void initView() {
        mTracePresenter=new TracePresenter(this);
        isGoods=getIntent().getBooleanExtra("isGoods",false);
        if(isGoods){
            mTextTitle.setText("选择溯源商品");
        }else{
            mTextTitle.setText("选择供应商");
        }
        // Vertical, non-reversed list.
        mRvGoods.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
    }

    @Override
    public void initData() {
      // Only one of the two lists is loaded, and it fixes which reply code (10 or 30) fills the
      // screen.
      if(isGoods){
          mTracePresenter.getTraceGoods(this,zProgressHUD,10);
      }else{
          mTracePresenter.getTraceSupplier(this,zProgressHUD,30);
      }
       mEtGoods.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

           }

           @Override
           public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
               // Any non-empty text shows the add button, including text made only of spaces; the
               // click handler trims it.
               if(TextUtils.isEmpty(charSequence)){
                   mTvAddEnqure.setVisibility(View.GONE);
               }else{
                   mTvAddEnqure.setVisibility(View.VISIBLE);
               }
           }

           @Override
           public void afterTextChanged(Editable editable) {

           }
       });
    }

    @OnClick({R.id.image_back, R.id.tv_add_enqure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_add_enqure:
               // The match is exact and case-sensitive after trimming. Worked example: with names
               // ["Apple", "Pear"], the input "Pear " becomes "Pear", sets index to 1 and clears
               // the flag for the current mode.
               String inputStr=mEtGoods.getText().toString().trim();
                MyLog.d("-------1111",inputStr+"::"+mStringList.size());
                // Both flags restart as true on each click, and only the flag for the current mode
                // is cleared on a match.
                isSupplierAdd=true;
                isAdd=true;
               if(mStringList.size()!=0) {
                   for (int i = 0; i < mStringList.size(); i++) {
                       if (mStringList.get(i).equals(inputStr)) {
                           if(isGoods){
                               isAdd = false;
                           }else{
                               isSupplierAdd = false;
                           }
                           index = i;
                           break;
                       }
                   }
               }
                MyLog.d("-------1111",isAdd+"::");
                // A new goods name makes no server call and returns "-1" as its id.
                if(isGoods) {
                    if(isAdd) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("goodsname", inputStr);
                        mIntent.putExtra("goodsid", "-1");
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }else{
                        MyToast.showShort(TraceInfoActivity.this,"已存在该溯源商品");
                        // Reads the matched row from the bean using the index found in
                        // mStringList.
                        goodsName= traceGoodsBean.mResultList.get(index).goodsName;
                        goodsId=traceGoodsBean.mResultList.get(index).goodsPkey;
                        Intent mIntent = new Intent();
                        mIntent.putExtra("goodsname", goodsName);
                        mIntent.putExtra("goodsid", goodsId);
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }

                }else{
                    if(isSupplierAdd) {
                        // The add result comes back as code 40, which reloads suppliers. The code
                        // 30 handler then finishes because isSupplierAdd is still true.
                        mTracePresenter.addTraceSupplier(this,inputStr,zProgressHUD,40);
                    }else{
                        MyToast.showShort(TraceInfoActivity.this,"已存在该供应商");
                        supplierName= traceSupplierBean.mResultList.get(index).vendorName;
                        supplierId=traceSupplierBean.mResultList.get(index).vendorPkey;
                        Intent mIntent = new Intent();
                        mIntent.putExtra("suppliername", supplierName);
                        mIntent.putExtra("supplierid", supplierId);
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }

                }
                break;
        }
    }

    @Override
    public void onRequestDataSuccess(int requestCode, Object object) {
        switch (requestCode) {
            case 10:
                // When success is false, the list, the adapter and mStringList stay as they were.
                traceGoodsBean= (TraceGoodsBean) object;
                if(traceGoodsBean.success){
                    mStringList.clear();
                    if(traceGoodsBean.mResultList.size()!=0){
                        for(int i=0;i<traceGoodsBean.mResultList.size();i++){
                            mStringList.add(traceGoodsBean.mResultList.get(i).goodsName);
                        }
                    }
                    // Each load installs a new adapter in place of the previous one, with its own
                    // row-click listener.
                    mTraceGoodsAdapter=new TraceGoodsAdapter(traceGoodsBean.mResultList);
                    mRvGoods.setAdapter(mTraceGoodsAdapter);
                    mTraceGoodsAdapter.setOnItemClickListener(new TraceGoodsAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("goodsname", traceGoodsBean.mResultList.get(i).goodsName);
                            mIntent.putExtra("goodsid", traceGoodsBean.mResultList.get(i).goodsPkey);
                            setResult(Activity.RESULT_OK, mIntent);
                            finish();
                        }
                    });
                    // Keeps the first row as the value the isAdd path returns; an empty list
                    // leaves the previous values untouched.
                    if(traceGoodsBean.mResultList.size()!=0){
                        goodsName=traceGoodsBean.mResultList.get(0).goodsName;
                        goodsId=traceGoodsBean.mResultList.get(0).goodsPkey;
                    }
                    if(isAdd){
                        Intent mIntent = new Intent();
                        mIntent.putExtra("goodsname", goodsName);
                        mIntent.putExtra("goodsid", goodsId);
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }
                }
                break;
            case 20:
                try {
                    // A successful code 20 reply reloads the goods list with code 10.
                    JSONObject jsonObject=new JSONObject((String)object);
                    boolean success=jsonObject.optBoolean("success");
                    if(success){
                        mTracePresenter.getTraceGoods(this,zProgressHUD,10);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 30:
                traceSupplierBean= (TraceSupplierBean) object;
                if(traceSupplierBean.success){
                    mStringList.clear();
                    if(traceSupplierBean.mResultList.size()!=0){
                        for(int i=0;i<traceSupplierBean.mResultList.size();i++){
                            mStringList.add(traceSupplierBean.mResultList.get(i).vendorName);
                        }
                    }
                    // The supplier adapter also receives this activity as its context.
                    mTraceSupplierAdapter=new TraceSupplierAdapter(traceSupplierBean.mResultList,this);
                    mRvGoods.setAdapter(mTraceSupplierAdapter);
                    mTraceSupplierAdapter.setOnItemClickListener(new TraceSupplierAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int i) {
                            Intent mIntent = new Intent();
                            mIntent.putExtra("suppliername", traceSupplierBean.mResultList.get(i).vendorName);
                            mIntent.putExtra("supplierid", traceSupplierBean.mResultList.get(i).vendorPkey);
                            setResult(Activity.RESULT_OK, mIntent);
                            finish();
                        }
                    });
                    if(traceSupplierBean.mResultList.size()!=0){
                        supplierName=traceSupplierBean.mResultList.get(0).vendorName;
                        supplierId=traceSupplierBean.mResultList.get(0).vendorPkey;
                    }
                    // Returns the first row of the reloaded list, whatever its name, not a row
                    // matched to the text just added.
                    if(isSupplierAdd){
                        Intent mIntent = new Intent();
                        mIntent.putExtra("suppliername", supplierName);
                        mIntent.putExtra("supplierid", supplierId);
                        setResult(Activity.RESULT_OK, mIntent);
                        finish();
                    }
                }
                break;
            case 40:
                try {
                    // The add-supplier reply is a JSON string. Only a true "success" field
                    // triggers the reload; otherwise the screen stays as it is.
                    JSONObject jsonObject=new JSONObject((String)object);
                    boolean success=jsonObject.optBoolean("success");
                    if(success){
                        mTracePresenter.getTraceSupplier(this,zProgressHUD,30);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * @return 是否成功隐藏键盘
     * @description 隐藏键盘
     */
    public Boolean hideInputMethod(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return false;
    }
    /**
     * @return 点击EditText位置判断
     * @description 点击EditText以外的位置时隐藏键盘。
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
