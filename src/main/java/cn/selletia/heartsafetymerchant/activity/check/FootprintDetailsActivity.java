/*
 * Lists the check records of one route, which FootprintActivity passes as the "route" intent
 * extra. initView reads that serialized list and gives it to FootprintItemAdapter, which shows it
 * in a vertical list with spacing between items.
 */
package cn.selletia.heartsafetymerchant.activity.check;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.FootprintItemAdapter;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.check.Route;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;

import java.util.ArrayList;

public class FootprintDetailsActivity extends MyBaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRv;
    private FootprintItemAdapter footprintItemAdapter;
    private java.util.ArrayList<cn.selletia.heartsafetymerchant.model.check.Route.CheckRecord> route=new ArrayList<>();

    @Override
    public int getView() {
        return R.layout.activity_footprint_details;
    }

    @Override
    protected void initView() {
        title(true, "巡检足迹");

        // The cast requires the sender to store an ArrayList of Route.CheckRecord under "route",
        // as FootprintActivity does. The value replaces the empty default list.
        route = (ArrayList<Route.CheckRecord>) getIntent().getSerializableExtra("route");
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 10);
        mRv.addItemDecoration(spaceItemDecoration);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        footprintItemAdapter = new FootprintItemAdapter(FootprintDetailsActivity.this, route);
        mRv.setAdapter(footprintItemAdapter);
    }
}
