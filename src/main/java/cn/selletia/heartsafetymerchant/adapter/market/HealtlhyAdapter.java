/*
 * Edits a list of certificates, one row each, keeping two lists in step by index: Certificates for
 * the record data and Certificates2 for the photos picked for it. Each row shows a numbered label,
 * a one-photo grid run by CheckGridImageAdapter2, and an effective date chosen from a date dialog;
 * deleting a row removes the same index from both lists. Edits are written straight into the held
 * objects and then reported through OnItemClickListener, while photo taps and the upload button go
 * through OnItemClickListener1 so the caller can pick an image. Both lists are the caller's own,
 * not copies.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.enum1.CredentialsType;
import cn.selletia.heartsafetymerchant.model.market.Certificates;
import cn.selletia.heartsafetymerchant.model.market.Certificates2;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.MyDialog;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class HealtlhyAdapter extends RecyclerView.Adapter<HealtlhyAdapter.ViewHolder> implements View.OnClickListener {
    private Activity activity;
    /**
     * Must stay the same length as localMedias; getItemCount uses this list's size, and binding
     * indexes localMedias with the same position.
     */
    private ArrayList<Certificates> strings = new ArrayList<>();
    private ArrayList<Certificates2> localMedias = new ArrayList<>();
    private RequestOptions options;
    /**
     * Prefix for each row label, so with name "Card" row 0 shows "Card1".
     */
    public String name = "";

    public ArrayList<Certificates> getStrings() {
        return strings;
    }

    public HealtlhyAdapter(ArrayList<Certificates> strings, ArrayList<Certificates2> localMedias, Activity activity, String name) {
        this.strings = strings;
        this.localMedias = localMedias;
        this.activity = activity;
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_healthy_item, viewGroup, false);
        // Clicks on the row background go to this adapter's onClick, which reads the tag set at
        // bind time.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // p and position are the same final index captured by the callbacks below; they keep the
        // bind-time index, while getAdapterPosition asks the holder for its current one.
        final int p = position;
        holder.itemView.setTag(position);
        holder.no.setText(name + (position + 1));

        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes index p from both lists so they stay aligned, then redraws all rows so
                // the numbering and the captured positions are renewed.
                strings.remove(p);
                localMedias.remove(p);
                notifyDataSetChanged();
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());

            }
        });


        // 设置网格布局 有几列显示 spanCount列数
        holder.rvPhoto.setLayoutManager(new GridLayoutManager(activity, 4));
        // A new grid adapter is built on every bind, with 40 by 40 cells, small and photograph
        // modes, this row's selectList and at most one picture.
        final CheckGridImageAdapter2 mCheckGridImageAdapter = new CheckGridImageAdapter2(UIUtils.getContext(), null);
        mCheckGridImageAdapter.setWidthHeight(40, 40);
        mCheckGridImageAdapter.setsmall(true);
        mCheckGridImageAdapter.setPhotograph(true);
        mCheckGridImageAdapter.setList(localMedias.get(position).selectList);
        mCheckGridImageAdapter.setSelectMax(1);
        holder.rvPhoto.setAdapter(mCheckGridImageAdapter); // 设置适配器
        mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {

            @Override
            public void onItemClick(int itemPosition, View v) {
                // Reports the row index, the tapped photo index and the row's photo list; photo 0
                // in row 2 gives (2, 0, list).
                mOnItemphotoClickListener.onItemClick(position, itemPosition, localMedias.get(position).selectList);
            }
        });

        holder.up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 as the photo index marks the upload button rather than a particular photo.
                mOnItemphotoClickListener.onItemClick(position, -1, localMedias.get(position).selectList);
            }
        });

        mCheckGridImageAdapter.setOnDelPicClickListener(new CheckGridImageAdapter2.onDelPicClickListener() {
            @Override
            public void onDelPicClick(int i) {
                // Hides the grid once its list is empty and keeps it shown otherwise.
                if (mCheckGridImageAdapter.getList().size() == 0) {
                    holder.rvPhoto.setVisibility(View.GONE);
                } else {
                    holder.rvPhoto.setVisibility(View.VISIBLE);
                }
                // Clears both the stored file URL and the picked photos for this row, so the next
                // bind finds no image and hides the grid.
                strings.get(position).fileUrl = "";
                localMedias.get(position).selectList.clear();
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });

        // 设置获取图片数组
        if (localMedias.get(position).selectList.size() != 1) {
            MyBitmapUtils.LoadPic(strings.get(position).fileUrl, localMedias.get(position).selectList, mCheckGridImageAdapter);
        }
        // The grid shows if either a stored URL or a picked photo exists; an empty URL with no
        // photos hides it.
        if (StringUtil.isEmpty(strings.get(position).fileUrl) && localMedias.get(position).selectList.size() == 0) {
            holder.rvPhoto.setVisibility(View.GONE);
        } else {
            holder.rvPhoto.setVisibility(View.VISIBLE);
        }
        holder.time.setText(strings.get(position).effectiveTime);
        // credentialsType and effectiveTime must be non-null here, since equals is called on them;
        // a business credential carrying the literal date below is shown as "长期" instead.
        if (strings.get(position).credentialsType.equals(CredentialsType.BUSSINESS) && strings.get(position).effectiveTime.equals("9999-12-31")) {
            holder.time.setText("长期");
        }
        holder.r_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.Dialog_Date_Time(activity, new MyDialog.Text() {
                    @Override
                    public void Text(String string) {
                        // Only the first ten characters of the dialog result are kept, both on
                        // screen and in the record; a result shorter than ten characters makes
                        // substring throw.
                        holder.time.setText(string.substring(0, 10));
                        strings.get(position).effectiveTime = string.substring(0, 10);
                        mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }, new boolean[]{true, true, true, false, false, false}, "选择日期");
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.up)
        TextView up;
        @BindView(R.id.rv_photo)
        RecyclerView rvPhoto;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.r_time)
        RelativeLayout r_time;
        @BindView(R.id.no)
        TextView no;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows strings alone, so localMedias needs at least as many entries or
        // binding goes out of range.
        return strings.size();
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener1 mOnItemphotoClickListener;

    @Override
    public void onClick(View v) {
        // Row background taps are dropped until a listener is set.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick((Integer) v.getTag());
        }

    }

    // 添加
    public void add(ArrayList<Certificates> strings, ArrayList<Certificates2> localMedias) {
        // Appends to both lists together to keep the index pairing, so callers must pass lists of
        // equal length.
        this.strings.addAll(strings);
        this.localMedias.addAll(localMedias);
        notifyDataSetChanged();
    }


    // 刷新
    public void refresh(ArrayList<Certificates> strings) {
        // Replaces only the certificate list; localMedias is left as it was, so the new list must
        // match it in length and order.
        this.strings = strings;
        notifyDataSetChanged();
    }

    public ArrayList<Certificates> getList() {
        return strings;
    }

    public ArrayList<Certificates2> getList2() {
        return localMedias;
    }

    //设置接口的回调监听
    public void setOnItemClickListener(HealtlhyAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    //设置接口的回调监听
    public void setOnItemClickListener(HealtlhyAdapter.OnItemClickListener1 listener) {
        // This overload sets the photo listener; the argument's type decides which of the two
        // setOnItemClickListener methods is called.
        this.mOnItemphotoClickListener = listener;
    }

    public interface OnItemClickListener1 {
        void onItemClick(int position, int itemPosition, List<LocalMedia> list);
    }
}
