/*
 * Binds server responses to a NoDataXRecyclerView and its BaseAdapter: it ends the refresh and
 * load-more spinners and reports whether the response held no rows. setPageDate handles paged
 * results. It replaces the rows for page 0, appends them for later pages, and locks further
 * loading on the last page. setListDate handles a single unpaged list and locks loading once rows
 * arrive. Neither method touches the adapter when success is false.
 */
package cn.selletia.heartsafetymerchant.utils;

import cn.selletia.heartsafetymerchant.adapter.BaseAdapter;
import cn.selletia.heartsafetymerchant.model.ResultList;
import cn.selletia.heartsafetymerchant.model.ResultPage;
import cn.selletia.heartsafetymerchant.widget.NoDataXRecyclerView;

import java.util.ArrayList;

public class RecyclerViewUtils {

    /**
     * Returns true only for a successful response with null or empty content; a failed response
     * returns false.
     */
    public static <T> boolean  setPageDate(ResultPage<T> data, NoDataXRecyclerView mRv, BaseAdapter adapter, int page) {
        boolean isNoData=false;
        if(data.success) {
            // An empty first page replaces the adapter's contents with an empty list and shows the
            // no-data view; an empty later page keeps the rows already loaded.
            if(data.result.content==null||data.result.content.size()==0){
                if (page == 0) {
                    adapter.upData(new ArrayList<>());
                    mRv.noData();
                } else {
                    mRv.rv.loadMoreComplete();
                }
                isNoData =true;
            }else {
                if (page == 0) {
                    mRv.rv.refreshComplete();
                    adapter.upData(data.result.content);
                } else {
                    mRv.rv.loadMoreComplete();
                    adapter.add(data.result.content);
                }
            }

            // Checked after both branches, so a last page that has rows shows them and then
            // disables further loading.
            if (data.result.last) {
                //没有更多了
                mRv.rv.refreshComplete();
                mRv.rv.loadMoreComplete();
                mRv.rv.setNoMore(true);
            }

        }else{
            mRv.rv.refreshComplete();
            mRv.rv.loadMoreComplete();
        }
        return isNoData;
    }

    public static <T> boolean setListDate(ResultList<T> data, NoDataXRecyclerView mRv, BaseAdapter adapter) {
        boolean isNoData=false;
        // Spinners stop before success is checked, so a failed request still ends them.
        mRv.rv.refreshComplete();
        mRv.rv.loadMoreComplete();
        if(data.success) {
            if(data.result==null||data.result.size()==0){
                adapter.upData(new ArrayList<>());
                mRv.noData();
                isNoData =true;
            }else{
                adapter.upData(data.result);
                mRv.rv.setNoMore(true);
            }
        }
        return isNoData;
    }
}
