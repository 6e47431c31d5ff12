/*
 * Fragment for one inspection point where the user marks a result with one of two buttons, types
 * an explanation and attaches up to two photos. The point arrives through newInstance arguments or
 * setPoint and must be set before initViews, which titles the screen with its name and wires the
 * photo grid. Photos come back from the picker through onActivityResult and replace selectList.
 * The host reads the entries through getStatus, getEdit, getImage or getTv and can reset the form
 * with clear. Because isFragmentPager returns false, setup runs as soon as the view is created.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.check.Project;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChectProFragment extends BaseFragment implements BaseNet {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Handed to the grid adapter in initViews as its selection cap.
     */
    private int maxSelectNum = 2;//图片最多上传数量
    /**
     * Shared with the adapter and the picker call; onActivityResult reassigns it to the picker's
     * result and gives that list to the adapter again.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private Project.Point mParam1;
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    /**
     * null means no result chosen yet; onViewClicked sets "1" for the OK button and "0" for the NO
     * button, and clear resets it to null.
     */
    private String status = null;
    @BindView(R.id.tv_result_ok)
    TextView mTvResultOk;
    @BindView(R.id.tv_result_no)
    TextView mTvResultNo;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @BindView(R.id.tv_spot)
    TextView tv_spot;
    @BindView(R.id.edit_explain)
    EditText edit_explain;

    private OnFragmentInteractionListener mListener;

    public ChectProFragment() {
    }

    /**
     * 是否在Vp里设置为FragmentPager
     */
    private boolean isFragmentPager = false;

    @Override
    public boolean isFragmentPager() {
        return isFragmentPager;
    }

    /**
     * Stores the point as a Serializable argument so onCreate can read it back, including when the
     * system recreates the fragment.
     */
    public static ChectProFragment newInstance(Project.Point param1) {
        ChectProFragment fragment = new ChectProFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 keeps whatever setPoint gave it; initViews reads mParam1.name,
        // so one of the two must supply a point before the view is created.
        if (getArguments() != null) {
            mParam1 = (Project.Point) getArguments().getSerializable(ARG_PARAM1);
        }

    }

    /**
     * Replaces the point after creation, but the title written in initViews is not refreshed by
     * this call.
     */
    public void setPoint(Project.Point point) {
        this.mParam1 = point;
    }


    /**
     * Restores the unselected state: both result buttons get the neutral colour and background,
     * the explanation is emptied and the photo list cleared. Needs the view bound and initViews
     * run, since it touches the views and the adapter.
     */
    public void clear() {
        status = null;
        mTvResultOk.setTextColor(getResources().getColor(R.color.color_tv1));
        mTvResultNo.setTextColor(getResources().getColor(R.color.color_tv1));
        mTvResultOk.setBackgroundResource(R.drawable.bg_tv_black);
        mTvResultNo.setBackgroundResource(R.drawable.bg_tv_black);
        edit_explain.setText(null);
        selectList.clear();
        mCheckGridImageAdapter.notifyDataSetChanged();
    }

    @Override
    public int getView1() {
        return R.layout.fragment_chectpro_fragment;
    }

    @Override
    public void initViews() {
        // Four photos per row; the adapter gets the selection list and the maxSelectNum cap before
        // it is attached.
        mRvPhoto.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mCheckGridImageAdapter = new CheckGridImageAdapter2(getActivity(), onAddPicClickListener);
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Skips taps when nothing is selected; otherwise the tapped position is used
                // directly as an index into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only media whose converted type code is 1 open the full-screen preview;
                    // other taps do nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    if (mediaType == 1) {
                        SelsectPhoto.openExternalPreview(getActivity(), position, selectList);
                    }
                }

            }
        });
        tv_spot.setText(mParam1.name + "今日巡检记录");
    }

    /**
     * Tapping the add tile opens the album picker through SelsectPhoto, handing it the current
     * selectList.
     */
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

            SelsectPhoto selsectPhoto = new SelsectPhoto(getActivity());
            selsectPhoto.Album2(selectList);
        }

    };

    @Override
    public void initData() {

    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {

    }

    @Override
    public void onRequestFaild(int requestCode, String s) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, leaving the previous map and photos in
        // place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Request code 1 returns a HashMap extra that replaces the map field as a
                    // whole.
                    map = (HashMap) data.getSerializableExtra("map");
                    break;
                case PictureConfig.CHOOSE_REQUEST://选择照片
                    // The picker result replaces the previous selection rather than appending to
                    // it, so the adapter is given the new list and redrawn.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia li : selectList) {
                        MyLog.d("巡检点图片-----》", li.getPath());
                    }
                    mCheckGridImageAdapter.setList(selectList);
                    mCheckGridImageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    private HashMap<Integer, String> map = new HashMap<>();

    @OnClick({R.id.tv_result_ok, R.id.tv_result_no})
    public void onViewClicked(View view) {
        // The tapped button turns orange and the other is reset, so at most one looks selected and
        // status always matches the highlighted one.
        switch (view.getId()) {
            case R.id.tv_result_ok:
                status = "1";
                mTvResultOk.setTextColor(getResources().getColor(R.color.color_check_organe));
                mTvResultNo.setTextColor(getResources().getColor(R.color.color_tv1));
                mTvResultOk.setBackgroundResource(R.drawable.bg_tv_organ);
                mTvResultNo.setBackgroundResource(R.drawable.bg_tv_black);
                break;
            case R.id.tv_result_no:
                status = "0";
                mTvResultOk.setTextColor(getResources().getColor(R.color.color_tv1));
                mTvResultNo.setTextColor(getResources().getColor(R.color.color_check_organe));
                mTvResultOk.setBackgroundResource(R.drawable.bg_tv_black);
                mTvResultNo.setBackgroundResource(R.drawable.bg_tv_organ);
                break;

        }
    }


    /**
     * Returns null until a result button is tapped, and again after clear.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Trimmed, so input of only spaces comes back as an empty string.
     */
    public String getEdit() {
        return edit_explain.getText().toString().trim();
    }

    /**
     * Reads the adapter's list, so it reflects the last setList call; initViews must have run.
     */
    public List<LocalMedia> getImage() {
        return mCheckGridImageAdapter.getList();
    }


    /**
     * Forwards the uri only when a listener is set.
     */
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
        // Drops the listener so the detached fragment keeps no reference to it.
        mListener = null;
    }

    @Override

    public void onDestroy() {
        super.onDestroy();
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    // 通过回调传出当前点的结果、说明和图片
    public void getTv(CallBack c) {
        // Reads the same three values as getStatus, getEdit and getImage and hands them over in
        // one synchronous call.
        c.getText(status, edit_explain.getText().toString().trim(), mCheckGridImageAdapter.getList());
    }

    /**
     * Receiver for getTv; status may be null and the list is the adapter's current photos.
     */
    public interface CallBack {
        public void getText(String status, String edit, List<LocalMedia> list);
    }
}
