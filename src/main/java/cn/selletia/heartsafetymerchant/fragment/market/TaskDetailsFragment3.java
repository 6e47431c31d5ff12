/*
 * Lists the files attached to one task detail and opens them on click, reusing the list layout of
 * TaskDetailsFragment1. The result comes in through setData. initViews sets a vertical layout
 * manager on the inner list and calls data(), which wraps result.files in a FileAdapter2 and wires
 * two click callbacks. One callback hands the file URL to the system with ACTION_VIEW, and the
 * other opens ZoomImageActivity with that single URL. initData attaches the touch listener that
 * switches the host's refresh layout through RefreshLayoutEnabled, and it also sets the
 * empty-state picture.
 */
package cn.selletia.heartsafetymerchant.fragment.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.market.DataAdapter;
import cn.selletia.heartsafetymerchant.adapter.market.FileAdapter2;
import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.fragment.BaseFragment;
import cn.selletia.heartsafetymerchant.model.Result1;
import cn.selletia.heartsafetymerchant.model.market.TaskDetails;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class TaskDetailsFragment3 extends BaseFragment implements BaseNet {

    @BindView(R.id.rv)
    public NoDataXRecyclerView mNoRv;
    /**
     * Taken from mNoRv in initViews. initData and data both use it, so initViews has to run before
     * either.
     */
    public XRecyclerView mRv;
    private int page;
    private DataAdapter dataAdapter;
    private RefreshLayoutEnabled refreshLayoutEnabled;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String type;

    private String mParam2;

    /**
     * Null until setData is called. data() shows nothing while it is null.
     */
    private Result1<TaskDetails> result1;

    private OnFragmentInteractionListener mListener;

    public static TaskDetailsFragment3 newInstance(String param1, String param2) {
        TaskDetailsFragment3 fragment = new TaskDetailsFragment3();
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
            type = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Only stores the result. The list is filled the next time data() runs.
     */
    public void setData(Result1<TaskDetails> result1) {
        this.result1 = result1;

    }

    @Override
    public boolean isFragmentPager() {
        return false;
    }

    @Override
    public int getView1() {
        // Shares fragment_task_details1 with TaskDetailsFragment1, so the same rv id binds to a
        // NoDataXRecyclerView here.
        return R.layout.fragment_task_details1;
    }

    @Override
    public void initViews() {
        mRv = mNoRv.rv;
        mRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        data();
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {

    }

    @Override
    public void onRequestFaild(int requestCode, String data) {

    }

    @Override
    public void initData() {
        // Returning false keeps the list's own touch handling. The host's refresh is off only
        // while a finger is down.
        mRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    refreshLayoutEnabled.refreshLayoutEnabled(false);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    refreshLayoutEnabled.refreshLayoutEnabled(true);
                }

                return false;
            }
        });

        // Sets the empty-state picture. data() decides whether the empty state is shown.
        mNoRv.setPic(R.mipmap.nodata);

    }


    public void data() {
        if (result1 == null) {
            return;
        }
        //文件
        final FileAdapter2 fileAdapter = new FileAdapter2<>(result1.result.files, 2);
        // fileAdapter is final so both click callbacks can read it. Because it is declared without
        // a type argument, getList() returns raw elements that the callbacks cast to
        // TaskDetails.File.
        mRv.setAdapter(fileAdapter);
        // Paging and pull refresh are off because the full file list arrives with setData.
        mRv.setPullRefreshEnabled(false);
        mRv.setLoadingMoreEnabled(false);


        fileAdapter.setOnClickItem(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                // item indexes the adapter's own list, which is result.files, and the second
                // callback repeats the same lookup.
                TaskDetails.File files1 = (TaskDetails.File) fileAdapter.getList().get(item);
                Uri uri = Uri.parse(files1.url);
                // Lets the system choose the app that opens the file URL.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        fileAdapter.setOnClickItem1(new OnClickItem() {
            @Override
            public void onClickItem(int item) {
                TaskDetails.File files1 = (TaskDetails.File) fileAdapter.getList().get(item);
                // ZoomImageActivity receives a list under "imageUrls" that holds just this one
                // URL.
                ArrayList<String> urls = new ArrayList<>();
                urls.add(files1.url);
                Intent intent = new Intent(getActivity(), ZoomImageActivity.class);
                intent.putStringArrayListExtra("imageUrls", urls);
                startActivity(intent);
            }
        });

        // An empty file list switches to the empty-state view. A non-empty list leaves mNoRv as it
        // is.
        if (fileAdapter.getList().size() == 0) {
            mNoRv.noData();
        }
    }


    /**
     * Forwards uri only when mListener is set. onDetach clears it.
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
        mListener = null;
    }

    /**
     * Must be set before the list is first touched, because the listener calls it on each down and
     * up event.
     */
    public void setRefreshLayoutEnabled(RefreshLayoutEnabled refreshLayoutEnabled) {
        this.refreshLayoutEnabled = refreshLayoutEnabled;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public interface RefreshLayoutEnabled {
        void refreshLayoutEnabled(boolean b);
    }
}
