/*
 * Shows media picked with the picture selector library as a grid of thumbnails, with an optional
 * trailing add cell that fires onAddPicClick. The caller supplies the list through setList.
 * getItemCount adds one cell while the list is below selectMax and photograph is on, and
 * getItemViewType marks the cell at index list.size() as that add cell. Each picture cell loads
 * its chosen path with Glide, can delete itself with animated notifications, and reports taps and
 * deletions through optional listeners. When small is set, every cell is resized to width by
 * height dp.
 */
package cn.selletia.heartsafetymerchant.adapter.check;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.utils.DipPx;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckGridImageAdapter2 extends RecyclerView.Adapter<CheckGridImageAdapter2.ViewHolder> {
    private onAddPicClickListener mOnAddPicClickListener;
    private onDelPicClickListener mOnDelPicClickListener;

    private List<LocalMedia> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;

    /**
     * Cap on pictures; once the list reaches it the add cell disappears.
     */
    private int selectMax = 5;
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * photograph turns on both the add cell and the delete buttons; small turns on the fixed cell
     * size from width and height.
     */
    private boolean photograph = true, small = false;
    //判断是否为视频
    public boolean isvideo = false;
    /**
     * Icon drawn in the add cell; public so callers can swap it.
     */
    public int resId = R.mipmap.icon_xiangji2;
    /**
     * Cell size in dp, used only when small is set.
     */
    public int width = 65, height = 65;

    public CheckGridImageAdapter2(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public void setOnDelPicClickListener(onDelPicClickListener onDelPicClickListener) {
        mOnDelPicClickListener = onDelPicClickListener;
    }

    public interface onDelPicClickListener {
        void onDelPicClick(int i);
    }


    public void setPhotograph(boolean photograph) {
        this.photograph = photograph;
    }

    public void setsmall(boolean small) {
        this.small = small;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getList() {
        return list;
    }


    @Override
    public int getItemCount() {
        // With selectMax 5 and photograph on, 3 pictures give 4 cells and 5 pictures give 5 with
        // no add cell; with photograph off the count is just the list size.
        if (list.size() < selectMax) {
            return photograph ? list.size() + 1 : list.size();
        } else {
            return list.size();
        }

    }


    @Override
    public int getItemViewType(int position) {

        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.rv_item_check_image, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    private boolean isShowAddItem(int position) {
        // The add cell sits one past the last picture; with an empty list that is position 0.
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        //按钮
        if (getItemViewType(position) == TYPE_CAMERA) {
            // Add cell: shows resId, hides the delete button and sends taps to the listener passed
            // to the constructor.
            viewHolder.mImg.setImageResource(resId);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            viewHolder.iv_del.setVisibility(View.INVISIBLE);
        } else {

            if (photograph == true) {

                viewHolder.iv_del.setVisibility(View.VISIBLE);

            } else {
                viewHolder.iv_del.setVisibility(View.INVISIBLE);
            }


            viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the live position at tap time, since earlier deletions shift positions
                    // without rebinding every cell.
                    int index = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        list.remove(index);
                        //这种刷新可以有动画效果
                        notifyItemRemoved(index);
                        // A full grid shows no add cell, so removing from it brings the add cell
                        // back at the end.
                        if (photograph && list.size() == selectMax - 1) {
                            notifyItemInserted(list.size());
                        }
                        // Rebinds cells from the removed index onward so their captured content
                        // matches the shifted list.
                        notifyItemRangeChanged(index, list.size());
                        if(mOnDelPicClickListener!=null){
                            // The listener gets the index the picture had before it was removed.
                            mOnDelPicClickListener.onDelPicClick(index);
                        }
                    }
                }
            });


            LocalMedia fillFileImage = list.get(position);

            final int mimeType = fillFileImage.getMimeType();
            String path;
            if (fillFileImage.isCut() && !fillFileImage.isCompressed()) {
                // 裁剪过
                path = fillFileImage.getCutPath();
            } else if (fillFileImage.isCompressed() || (fillFileImage.isCut() && fillFileImage.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = fillFileImage.getCompressPath();
            } else {
                // 原图
                path = fillFileImage.getPath();
            }

            if (fillFileImage.isCompressed()) {
                // Logs the compressed file size in whole kilobytes, e.g. 2,600 bytes logs 2k.
                Log.i("compress image result:", new File(fillFileImage.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", fillFileImage.getCompressPath());
            }


            Log.i("原图地址::", fillFileImage.getPath());
            if (fillFileImage.isCut()) {
                Log.i("裁剪地址::", fillFileImage.getCutPath());
            }


            // Audio items get a fixed placeholder instead of a Glide load.
            if (mimeType == PictureMimeType.ofAudio()) {
                viewHolder.mImg.setImageResource(R.drawable.audio_placeholder);
            } else {
                // Caches on disk with DiskCacheStrategy.ALL and shows the hint colour while the
                // image loads.
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.hint)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(viewHolder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(viewHolder.mImg);
            }
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // Attached only if mItemClickListener was set at bind time, so setting it later
                // affects only cells bound afterwards.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }

        // Applies to every cell, the add cell included.
        if (small == true) {

            RecyclerView.LayoutParams linearParams = (RecyclerView.LayoutParams) viewHolder.relative.getLayoutParams();
            // Converts dp to pixels through DipPx, e.g. the default 65 by 65.
            linearParams.width = DipPx.dip2px(UIUtils.getContext(), width);
            linearParams.height = DipPx.dip2px(UIUtils.getContext(), height);
            viewHolder.relative.setLayoutParams(linearParams);


        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg, iv_del;
        RelativeLayout relative;

        public ViewHolder(View view) {
            super(view);
            mImg = (ImageView) view.findViewById(R.id.fiv);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            relative = (RelativeLayout) view.findViewById(R.id.relative);
        }
    }

    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
