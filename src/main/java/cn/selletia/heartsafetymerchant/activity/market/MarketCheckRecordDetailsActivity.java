/*
 * Displays one patrol check record passed in from the record list under the "route" extra. It
 * shows text fields, a coloured result and a grid of up to two photos. Any empty text field shows
 * "无" instead. Each photo URL goes to MyBitmapUtils.LoadPic together with selectList and the grid
 * adapter. Tapping an image in the grid opens a full-screen preview of selectList at that
 * position.
 */
package cn.selletia.heartsafetymerchant.activity.market;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.base.MyBaseActivity;
import cn.selletia.heartsafetymerchant.model.market.MarketCheckRecord;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.SelsectPhoto;
import cn.selletia.heartsafetymerchant.utils.StringUtil;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MarketCheckRecordDetailsActivity  extends MyBaseActivity {

    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    /**
     * Read from the "route" extra in initView. The cast requires the sender to have put a
     * MarketCheckRecord.Content under that key.
     */
    private MarketCheckRecord.Content record;
    private CheckGridImageAdapter2 mCheckGridImageAdapter;
    private int maxSelectNum = 2;
    /**
     * Media list handed to the grid adapter, to the photo loader and to the preview.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @BindView(R.id.itemName)
    TextView itemName;                  //巡检项
    @BindView(R.id.pointName)
    TextView pointName;                 //巡检点
    @BindView(R.id.cycleName)
    TextView cycleName;                 //周期
    @BindView(R.id.patrolResult)
    TextView patrolResult;              //巡检结果
    @BindView(R.id.patrolTime)
    TextView patrolTime;                //巡检时间
    @BindView(R.id.rem)
    TextView rem;                       //巡检备注
    @BindView(R.id.pic)
    TextView pic;                       //巡检照片

    @Override
    public int getView() {
        return R.layout.activity_market_check_record_details;
    }

    @Override
    protected void initView() {
        title(true,"巡检详情");
        record= (MarketCheckRecord.Content) getIntent().getSerializableExtra("route");
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        // onAddPicClickListener is a field initializer, so it is already set when initView runs
        // and passes it here.
        mCheckGridImageAdapter = new CheckGridImageAdapter2(this, onAddPicClickListener);
        //设置不能删除
        mCheckGridImageAdapter.setPhotograph(false);
        mCheckGridImageAdapter.setList(selectList);
        mCheckGridImageAdapter.setSelectMax(maxSelectNum);
        mRvPhoto.setAdapter(mCheckGridImageAdapter);
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The tapped position indexes selectList directly, so the grid must show its
                // entries in the same order. Only media of type 1 open a preview; other types are
                // ignored.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            SelsectPhoto.openExternalPreview(MarketCheckRecordDetailsActivity.this,position,selectList);
                            break;
                    }
                }
            }
        });
        itemName.setText(StringUtil.isEmpty(record.itemName)?"无":record.itemName);
        pointName.setText(StringUtil.isEmpty(record.pointName)?"无":record.pointName);
        cycleName.setText(StringUtil.isEmpty(record.cycleName)?"无":record.cycleName);
        patrolResult.setText(StringUtil.isEmpty(record.patrolResult)?"无":record.patrolResult);
        patrolTime.setText(StringUtil.isEmpty(record.patrolTime)?"无":record.patrolTime);
        rem.setText(StringUtil.isEmpty(record.rem)?"无":record.rem);

        //根据巡检结果设置文字颜色
        if (record.sgin){
            if(record.patrolResult.equals("合规")){
                patrolResult.setTextColor(getResources().getColor(R.color.green));
            }else {
                patrolResult.setTextColor(getResources().getColor(R.color.red));
            }
        }else {
            patrolResult.setTextColor(getResources().getColor(R.color.theme));
        }

        // A null URL list is skipped here and, like an empty one, makes the photo label show "无"
        // below.
        if (record.urls!=null){
            for (String url:record.urls) {
                MyBitmapUtils.LoadPic(url, selectList, mCheckGridImageAdapter);
            }
        }

        if (record.urls==null ||record.urls.size()==0){
            pic.setText("无");
        }
    }

    //添加图片的点击事件
    private CheckGridImageAdapter2.onAddPicClickListener onAddPicClickListener = new CheckGridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {

          // Hands selectList to SelsectPhoto.Album2 through a new SelsectPhoto bound to this
          // screen.
          SelsectPhoto selsectPhoto=new SelsectPhoto(MarketCheckRecordDetailsActivity.this);
          selsectPhoto.Album2(selectList);
        }
    };
}
