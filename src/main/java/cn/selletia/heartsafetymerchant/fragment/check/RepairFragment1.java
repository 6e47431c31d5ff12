/*
 * Collects one repair report through a form. The user picks a repair category, which is stored in
 * type, and then devices from ChoiceEquipmentActivity, which come back into map through
 * onActivityResult. The user also picks an exception type from an action sheet, types an
 * explanation and adds up to two photos. Both submit buttons run the same checks and then call
 * upData, which builds an UpRapair. With photos, each photo is uploaded under tag 20, and
 * onRequestSuccess counts the replies before it sends the record under tag 10; without photos the
 * record is sent at once. After a successful record reply, the finish button closes the activity
 * and the next button clears the form for another report.
 */
package cn.selletia.heartsafetymerchant.fragment.check;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.check.ChoiceEquipmentActivity;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.enum1.ExceptionType;
import cn.selletia.heartsafetymerchant.enum1.RepairType;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.check.MerchantDevice;
import cn.selletia.heartsafetymerchant.model.check.UpRapair;
import cn.selletia.heartsafetymerchant.presenter.check.CheckProPresenter;
import cn.selletia.heartsafetymerchant.presenter.check.RepairPresenter;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.MyToast;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements BaseNet so that both presenters, built with this in initViews, report back through
 * onRequestSuccess and onRequestFaild with the tag each call passed in (20 for an image upload, 10
 * for the record).
 */
public class RepairFragment1 extends BaseFragment implements BaseNet{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.tv_type) TextView tv_type;
    @BindView(R.id.rl_type) RelativeLayout rl_type;
    @BindView(R.id.rl_equipment) RelativeLayout rl_equipment;
    @BindView(R.id.flow_grade) LinearLayout mFlowGrade;
    @BindView(R.id.rv_photo) RecyclerView mRvPhoto;
    @BindView(R.id.exceptionType) TextView exceptionType;
    @BindView(R.id.r_exceptionType) RelativeLayout r_exceptionType;
    @BindView(R.id.edit_explain) EditText edit_explain;

    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    /**
     * Passed to the adapter as the selection limit; onRequestSuccess also has only two slots, img1
     * and img2, for the uploaded URLs.
     */
    private int maxSelectNum = 2;
    private List<LocalMedia> selectList = new ArrayList<>();
    private String mParam1;
    private String mParam2;

    /**
     * Count of successful upload replies in the current submit; it picks which image slot a URL
     * fills and is compared with second to decide when to send the record.
     */
    private int second1 = 0;
    /**
     * Number of upload replies expected, set to selectList.size() just before the uploads start.
     */
    private int second = 0;
    private CheckProPresenter checkProPresenter;
    private RepairPresenter repairPresenter;
    private UpRapair upRapair;
    /**
     * Set by the button that started the submit and read only when the record reply arrives, so it
     * must be assigned before upData runs.
     */
    private boolean isFinish= true;
    private boolean isFragmentPager = true;
    private OnFragmentInteractionListener mListener;
    /**
     * Selected devices keyed by device id; it is sent to and replaced by ChoiceEquipmentActivity,
     * emptied when the category changes, and turned into one UpRapair line per entry.
     */
    private HashMap<String, MerchantDevice.Devices> map = new HashMap<>();
    /**
     * Holds toString() of the chosen ExceptionType constant, not the display text shown in
     * exceptionType; it is null until a choice is made and again after a reset.
     */
    private String exceptionTypeString;

    public RepairFragment1() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RepairFragment1.
     */
    public static RepairFragment1 newInstance(String param1, String param2) {
        RepairFragment1 fragment = new RepairFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    @Override
    public int getView1() {
        return R.layout.fragment_repair_fragment1;
    }

    @Override
    public void initViews() {
        // Both presenters take this fragment as their callback, so they must exist before any
        // click can reach upData.
        checkProPresenter = new CheckProPresenter(this);
        repairPresenter = new RepairPresenter(this);

        mRvPhoto.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(getContext(), onAddPicClickListener);
        // The adapter gets the same list object as selectList; when onActivityResult swaps in a
        // new list, it passes that list to the adapter again to keep the two in step.
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a tap when nothing has been selected, before the list is indexed
                // by the tapped position.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only media type 1 opens the preview; taps on any other type do nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelsectPhoto.openExternalPreview(getActivity(), position, selectList);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }
    /**
     * Opens the album with the current selection; picker results that come back with
     * PictureConfig.CHOOSE_REQUEST are handled in onActivityResult.
     */
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            SelsectPhoto selsectPhoto=new SelsectPhoto(getActivity());
            selsectPhoto.Album2(selectList);
        }
    };

    /**
     * Rebuilds the device list from map on every call: it clears the container and hides it, then
     * shows it again only once a TextView has been added, so an empty map leaves it hidden.
     * HashMap iteration order is not defined, so rows may appear in a different order from the
     * order of selection. One LayoutParams with a 13 px bottom margin is shared by every row.
     */
    private void addEquipment(){
        mFlowGrade.removeAllViews();
        mFlowGrade.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,13);
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            MerchantDevice.Devices val = map.get(key);
            TextView  tv = new TextView(getActivity());
            tv.setPadding(0,0,0,0);
            tv.setText(val.viewName);
            tv.setTextSize(15);//设置字体大小
            tv.setTextColor(getResources().getColor(R.color.text_order));//设置字体颜色
            tv.setSingleLine();
            tv.setLayoutParams(layoutParams);
            mFlowGrade.addView(tv,layoutParams);
            mFlowGrade.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Category index taken from the action sheet: -1 means none chosen, and 0, 1 and 2 are
     * positions in the strings array of the rl_type case, which upData maps to a RepairType.
     */
    private int type = -1;

    @OnClick({R.id.tv_next, R.id.tv_finish,R.id.rl_type,R.id.rl_equipment,R.id.r_exceptionType})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.r_exceptionType:
                // Display names are built in ExceptionType.values() order, so index x from the
                // sheet maps back to the same enum constant.
                String[] s = new String[ExceptionType.values().length];
                for(int i = 0; i<ExceptionType.values().length;i++){
                    s[i] = ExceptionType.values()[i].getName();
                }
                MyDialog.Dialog_ActionSheet(getActivity(), 0, s, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int x) {
                        exceptionType.setText(s[x]);
                        exceptionTypeString = ExceptionType.values()[x].toString();
                    }
                });

                break;
            case R.id.rl_equipment:
                // A category is required first because type is passed to the picker as isMerchant.
                if(type==-1){
                    MyToast.showShort(UIUtils.getContext(),"请选择报修分类");
                    return;
                }
                Intent intent  = new Intent(getActivity(), ChoiceEquipmentActivity.class);
                // Passing the current map lets the picker start from the existing selection; its
                // result replaces map rather than adding to it.
                intent.putExtra("map",map);
                intent.putExtra("isMerchant",type);
                startActivityForResult(intent,1);

                break;
            case R.id.rl_type:
                final String[] strings = new String[]{"公共设备报修", "商户设备报修","其他报修"};
                MyDialog.Dialog_ActionSheet(getActivity(), 0, strings, new MyDialog.ItemClick() {
                    @Override
                    public void Item(int x) {
                        // Devices belong to one category, so choosing a different category drops
                        // them; choosing the same category again keeps them.
                        if (type!=x){
                            map.clear();
                            mFlowGrade.removeAllViews();
                            mFlowGrade.setVisibility(View.GONE);
                        }
                        type = x;
                        tv_type.setText(strings[x]);
                        // For "other" (x == 2), both the equipment and exception rows are hidden.
                        // The submit checks test whether r_exceptionType is visible, so hiding it
                        // also removes the exception-type requirement.
                        if (x == 2){
                            rl_equipment.setVisibility(View.GONE);
                            r_exceptionType.setVisibility(View.GONE);
                        }else {
                            rl_equipment.setVisibility(View.VISIBLE);
                            r_exceptionType.setVisibility(View.VISIBLE);
                        }

                    }
                });
                break;
            case R.id.tv_finish:
                // The exception type is required only while its row is visible. This check runs
                // before the category check, so with nothing chosen the exception-type message
                // appears first.
                if(r_exceptionType.getVisibility() == View.VISIBLE) {
                    if (StringUtil.isEmpty(exceptionTypeString)) {
                        MyToast.showShort(UIUtils.getContext(), "请选择异常类型");
                        return;
                    }
                }
                if(type==-1){
                    MyToast.showShort(UIUtils.getContext(),"请选择报修分类");
                    return;
                }
                if(map.size()==0) {
                    // type == -1 has already returned above, so only "other" (2) may be sent with
                    // no devices; for example, type 1 with an empty map stops here.
                    if (!(type == 2 || type == -1)) {
                        MyToast.showShort(UIUtils.getContext(), "请选择设备");
                        return;
                    }
                }
                isFinish = true;
                upData();
                break;
            case R.id.tv_next:
                // Same checks as tv_finish; the only difference is that isFinish is set to false,
                // so the form is cleared after the reply instead of the activity closing.
                if(r_exceptionType.getVisibility() == View.VISIBLE) {
                    if (StringUtil.isEmpty(exceptionTypeString)) {
                        MyToast.showShort(UIUtils.getContext(), "请选择异常类型");
                        return;
                    }
                }
                if(type==-1){
                    MyToast.showShort(UIUtils.getContext(),"请选择报修分类");
                    return;
                }
                if(map.size()==0) {
                    if (!(type == 2 || type == -1)) {
                        MyToast.showShort(UIUtils.getContext(), "请选择设备");
                        return;
                    }
                }
                isFinish = false;
                upData();
                break;
            default:
                break;
        }

    }
    private void  upData(){
        upRapair = new UpRapair();
        upRapair.content = edit_explain.getText().toString().trim();
        // Validation guarantees type is 0, 1 or 2 here, so one branch always sets repairType.
        switch (type){
            case 0:
                upRapair.repairType = RepairType.PUBLICREPAIRED.name();
                break;
            case 1:
                upRapair.repairType = RepairType.MERCHANTREPAIRED.name();
                break;
            case 2:
                upRapair.repairType = RepairType.OTHERREPAIRED.name();
                break;
        }
        upRapair.exceptionType =  exceptionTypeString;
        // Each selected device becomes one line whose deviceId is the map key, with the other
        // fields copied from the stored Devices entry.
        Iterator<String> iter = map.keySet().iterator();
        while (iter.hasNext()) {
            UpRapair.Lines lines =  new UpRapair.Lines();
            String key = iter.next();
            MerchantDevice.Devices val = map.get(key);
            lines.deviceId = key;
            lines.deviceType = val.type;
            lines.merchant = val.pkey;
            lines.merchantName = val.name;
            lines.booth = val.booth;
            lines.mobile = val.mobile;
            upRapair.lines.add(lines);
        }
        // With no photos there is nothing to wait for, so the record is sent straight away under
        // tag 10.
        if (selectList.size()==0){
            repairPresenter.addRepairRecord(getActivity(),upRapair,zProgressHUD,10);

        }else {
            // images are uploaded first; the record is submitted once all uploads have returned
            second1 =0;
            // Both counters are reset before the loop so that a count left over from an earlier
            // submit cannot trigger the record early.
            second = selectList.size();
            for (LocalMedia media : selectList) {
                MyLog.d("巡检点图片-----》",media.getPath());
                // The compressed file is uploaded, not the original path that is logged above.
                File file = new File(media.getCompressPath());
                checkProPresenter.uploadImage(getActivity(),"报修",file,zProgressHUD,20);
            }
        }

    }
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared so that onButtonPressed does nothing once the fragment is
        // detached.
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestSuccess(int requestTag, Object result) {
        switch (requestTag){
            // Upload replies fill slots in the order they arrive, not in the order of selectList.
            // For example, with two photos the first reply (second1 0) goes to img1 and the second
            // (second1 1) goes to img2; second1 then reaches 2, equals second, and the record is
            // sent. An unsuccessful reply is not counted, so second1 cannot reach second in that
            // round and the record is not sent.
            case 20:
                Result1<cn.selletia.heartsafetymerchant.model.File> result2 = (Result1<cn.selletia.heartsafetymerchant.model.File>) result;
                if (result2.success){
                    String url = result2.result.url;
                    if(second1 == 0){
                        upRapair.img1 = url;
                    }
                    if(second1 == 1){
                        upRapair.img2 = url;
                    }
                    second1++;
                    if(second1 == second){
                        repairPresenter.addRepairRecord(getActivity(),upRapair,zProgressHUD,10);
                    }

                }
                break;
            // Record reply: on success, isFinish decides between closing the host activity and
            // clearing the form.
            case 10:
                Result1<Boolean> result1= (Result1<Boolean>) result;
                if (result1.success){
                    MyToast.showShort(getActivity(),"提交成功");
                    if (isFinish) {
                        getActivity().finish();
                    } else {
                        // Returns the form to its starting state: no category, both optional rows
                        // visible, no exception type, no text and no photos. The adapter is given
                        // a new empty list.
                        map.clear();
                        mFlowGrade.removeAllViews();
                        mFlowGrade.setVisibility(View.GONE);
                        type = -1;
                        rl_equipment.setVisibility(View.VISIBLE);
                        r_exceptionType.setVisibility(View.VISIBLE);
                        exceptionType.setText("");
                        exceptionTypeString = null;
                        edit_explain.setText("");
                        tv_type.setText("");
                        selectList.clear();
                        mCheckGridImageAdapter.setList(new ArrayList<LocalMedia>());
                        mCheckGridImageAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * Failures for both tags are ignored here; no counter, flag or field is reset.
     */
    @Override
    public void onRequestFaild(int requestTag, String errorMsg) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves map and the photo selection as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The returned map replaces the current one entirely, and addEquipment then
                    // redraws the rows from it.
                    map = (HashMap<String, MerchantDevice.Devices>) data.getSerializableExtra("map");
                    addEquipment();
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        MyLog.d("巡检点图片-----》",media.getPath());
                        File file = new File(media.getCompressPath());
                    }
                    mCheckGridImageAdapter.setList(selectList);
                    mCheckGridImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
