/*
 * Lists contract files from the shared all list by name and readable size. Only type 2 shows a
 * delete icon on each row. Tapping it reports the holder's current adapter position to
 * OnClickItem; the adapter never removes anything itself, so the caller edits the list and
 * notifies.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.market.FileModel;

import com.ess.filepicker.model.EssFile;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 合同文件列表：all 里已有上传过的文件和刚选的照片、文档（files、photos 是调用者另记的选择，删除时由调用者同步）。
 * type 2 可编辑（每行有删除），其他只读。列表与调用者共用，调用者改完再 notifyDataSetChanged。
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.ViewHolder> {

    /**
     * Shared with the caller: every change to it must be followed by a notify call before the next
     * layout.
     */
    private List<FileModel> all;
    private int type;
    private OnClickItem onClickItem;

    public FileAdapter(List<FileModel> all, List<EssFile> files, List<LocalMedia> photos, int type) {
        this.all = all;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        FileModel file = all.get(position);
        holder.name.setText(file.name);
        holder.size.setText(size(file.size));
        // The delete listener is attached for every type, but only type 2 shows the icon, and a
        // GONE view takes no taps.
        holder.del.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    // getAdapterPosition is read at tap time, not the bound position, so the index
                    // stays right after earlier rows were removed with finer notify calls. It is
                    // -1 (NO_POSITION) while an update is still pending.
                    onClickItem.onClickItem(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Zero or negative gives an empty string. Below 1 MiB the result is in KB, otherwise in MB,
     * with one decimal. Examples: 1536 gives "1.5KB" and 1048576 gives "1.0MB". String.format uses
     * the default locale, so the decimal separator can be a comma.
     */
    private static String size(long size) {
        if (size <= 0) {
            return "";
        }
        if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024f);
        }
        return String.format("%.1fMB", size / 1024f / 1024f);
    }

    @Override
    public int getItemCount() {
        return all.size();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView size;
        ImageView del;

        ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            size = (TextView) view.findViewById(R.id.size);
            del = (ImageView) view.findViewById(R.id.del);
        }
    }
}
