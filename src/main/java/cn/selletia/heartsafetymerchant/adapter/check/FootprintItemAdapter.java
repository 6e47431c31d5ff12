/*
 * Shows each check record of a route stop as a card: point and item, checker and time, compliance
 * label, remark, and a horizontal strip of photos. Every bind rebuilds the photo strip from
 * scratch, with one ImageView per URL loaded through Glide. A null list passed to the constructor
 * becomes an empty one, and with no refresh method the data is fixed once the adapter is built.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.model.check.Route;
import cn.selletia.heartsafetymerchant.utils.DipPx;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 巡检足迹详情：一条巡检记录的点位、巡检项、巡检人、时间、是否合规、备注和照片
 */
public class FootprintItemAdapter extends RecyclerView.Adapter<FootprintItemAdapter.ViewHolder> {
    /**
     * Used for inflating rows, for converting dp to pixels and for Glide loading.
     */
    private Context context;
    private ArrayList<Route.CheckRecord> list;

    public FootprintItemAdapter(Context context, ArrayList<Route.CheckRecord> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<Route.CheckRecord>() : list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_footprint_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Route.CheckRecord record = list.get(position);
        holder.name.setText(record.pointName + "  " + record.itemName);
        // The checker name and the time share one line, separated by two spaces.
        holder.checker.setText("巡检人：" + record.checkerName + "  " + record.checkTime);
        holder.compliance.setText(record.compliance ? "合规" : "不合规");
        holder.compliance.setTextColor(context.getResources().getColor(record.compliance ? R.color.green : R.color.red));
        holder.rem.setText(record.rem);
        // A recycled row still holds the previous record's images, so they are removed before this
        // record's images are added.
        holder.images.removeAllViews();
        // A null urls list leaves the strip empty.
        if (record.urls != null) {
            // The thumbnails are 65dp squares with a 5dp right margin, converted to pixels by
            // DipPx.dip2px.
            int size = DipPx.dip2px(context, 65);
            for (String url : record.urls) {
                ImageView image = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = DipPx.dip2px(context, 5);
                // CENTER_CROP fills the square and trims the overflow, so images of any aspect
                // ratio take up the same cell.
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.images.addView(image, params);
                Glide.with(context).load(url).into(image);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, checker, compliance, rem;
        LinearLayout images;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            checker = (TextView) view.findViewById(R.id.tv_checker);
            compliance = (TextView) view.findViewById(R.id.tv_compliance);
            rem = (TextView) view.findViewById(R.id.tv_rem);
            images = (LinearLayout) view.findViewById(R.id.ll_image);
        }
    }
}
