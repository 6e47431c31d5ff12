/*
 * Shows, for each device type, how many devices are online and how many are offline. initView asks
 * the market presenter for the online list, and onRequestSuccess fills seven rows from the result.
 * The bound lists offs, ons and rs are indexed by row, one row per device type. The last row,
 * index 6, stays hidden unless the result includes its type.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindViews;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.ResultList1;
import cn.selletia.heartsafetymerchant.model.market.onLine;
import cn.selletia.heartsafetymerchant.presenter.market.MarketPresenter;

import java.util.List;

public class EquipmentOnLineActivity extends MyBaseActivity {
    private MarketPresenter marketPresenter = new MarketPresenter(this);

    /**
     * Each list holds seven views in the order of their ids, so index 0 is the first row and index
     * 6 the last. onRequestSuccess relies on this order to pick the row for each device type.
     */
    @BindViews({R.id.off1, R.id.off2, R.id.off3, R.id.off4, R.id.off5, R.id.off6, R.id.off7})
    List<TextView> offs;
    @BindViews({R.id.on1, R.id.on2, R.id.on3, R.id.on4, R.id.on5, R.id.on6, R.id.on7})
    List<TextView> ons;
    @BindViews({R.id.name1, R.id.name2, R.id.name3, R.id.name4, R.id.name5, R.id.name6, R.id.name7})
    List<TextView> names;
    @BindViews({R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4, R.id.pic5, R.id.pic6,R.id.pic7})
    List<ImageView> pics;
    @BindViews({R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5, R.id.r6,R.id.r7})
    List<RelativeLayout> rs;

    final private int srcs[] = new int[]{R.mipmap.online1, R.mipmap.online2, R.mipmap.online3, R.mipmap.online4, R.mipmap.online5, R.mipmap.online6, R.mipmap.online7};

    @Override
    public int getView() {
        return R.layout.activity_equipment_on_line;
    }

    @Override
    protected void initView() {
        title(true, "设备在线汇总");
        // The number passed here matches 10, the only request code onRequestSuccess handles.
        marketPresenter.onlinelist(this, zProgressHUD, 10);
    }

    @Override
    public void onRequestSuccess(int requestCode, Object data) {
        // Any other request code is ignored.
        switch (requestCode) {
            case 10:
                // Unchecked cast: for code 10, data is assumed to be a ResultList1 of onLine, and
                // any other type throws ClassCastException here.
                ResultList1<onLine> contentResult1 = (ResultList1<onLine>) data;
                // When success is false nothing is updated, so the rows keep whatever text the
                // layout or an earlier response set.
                if (contentResult1.success) {
                    // the seventh row is only shown when the result contains that device type
                    rs.get(6).setVisibility(View.GONE);
                    // Each entry updates only the row for its deviceType, and types not listed
                    // below are skipped. If a type appears twice, the later entry's counts win.
                    // For example, offlineCount 3 and onLineCount 12 set that row's off text to
                    // its label followed by 3 and its on text to its label followed by 12.
                    for (onLine o:contentResult1.result){
                        switch (o.deviceType){
                            case MERCHANT:
                                offs.get(0).setText("·离线："+o.offlineCount);
                                ons.get(0).setText("·在线："+o.onLineCount);
                                break;
                            case SCALE:
                                offs.get(1).setText("·离线："+o.offlineCount);
                                ons.get(1).setText("·在线："+o.onLineCount);
                                break;
                            case INFO:
                                offs.get(2).setText("·离线："+o.offlineCount);
                                ons.get(2).setText("·在线："+o.onLineCount);
                                break;
                            case SEARCH:
                                offs.get(3).setText("·离线："+o.offlineCount);
                                ons.get(3).setText("·在线："+o.onLineCount);
                                break;
                            case MULTIMEDIA:
                                offs.get(4).setText("·离线："+o.offlineCount);
                                ons.get(4).setText("·在线："+o.onLineCount);
                                break;
                            case ADVERT:
                                offs.get(5).setText("·离线："+o.offlineCount);
                                ons.get(5).setText("·在线："+o.onLineCount);
                                break;
                            case TWOSIDEDSCALE:
                                offs.get(6).setText("·离线："+o.offlineCount);
                                ons.get(6).setText("·在线："+o.onLineCount);
                                // Only this type reveals the seventh row that was hidden above.
                                rs.get(6).setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
    }


}
