/*
 * Renders attachment rows for a RecyclerView in one of three modes fixed at construction: types 1
 * and 2 expect TaskDetails.File items, and type 3 expects local FileModel2 items. onBindViewHolder
 * fills the name and size and decides whether the row is an image. It then wires two callbacks: a
 * row click goes to onClickItem1 for images and for every type 3 row, and to onClickItem
 * otherwise, while the delete button, shown only for type 3, always goes to onClickItem. The list
 * is held by reference, so the caller edits it through getList and then notifies the adapter.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.market.FileModel2;
import cn.selletia.heartsafetymerchant.model.market.TaskDetails;
import cn.selletia.heartsafetymerchant.utils.FileUtil;

import java.util.List;

/**
 * 任务附件列表。type 1 反馈的附件、type 2 任务的附件（TaskDetails.File，点图片预览，点其它文件打开）；
 * type 3 待上传的本地文件（FileModel2，点图片预览，"删除"移出列表）。
 * setOnClickItem：打开文件（1、2）或删除（3）；setOnClickItem1：预览图片。
 */
public class FileAdapter2<T> extends RecyclerView.Adapter<FileAdapter2.ViewHolder> {
    /**
     * Held by reference and never copied. Its element type must match type, because
     * onBindViewHolder casts each item without checking.
     */
    private final List<T> list;
    /**
     * 3 selects the local FileModel2 binding; any other value binds the item as TaskDetails.File.
     */
    private final int type;
    private OnClickItem onClickItem;
    /**
     * Receives row clicks for image rows and for all type 3 rows; onClickItem receives the
     * remaining row clicks plus delete clicks.
     */
    private OnClickItem onClickItem1;

    public FileAdapter2(List<T> list, int type) {
        this.list = list;
        this.type = type;
    }

    public List<T> getList() {
        return list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public void setOnClickItem1(OnClickItem onClickItem1) {
        this.onClickItem1 = onClickItem1;
    }

    /**
     * The test ignores case, so "A.JPG" matches. The bare forms "jpg", "jpeg" and "png" let a
     * content type value match as well. Null gives false.
     */
    private static boolean isImage(String name) {
        if (name == null) {
            return false;
        }
        String n = name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif") || n.endsWith(".bmp")
                || n.equals("jpg") || n.equals("jpeg") || n.equals("png");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final boolean image;
        if (type == 3) {
            FileModel2 f = (FileModel2) list.get(position);
            // Shows only the last path segment, e.g. "/x/y/b.pdf" becomes "b.pdf".
            holder.name.setText(new java.io.File(f.path).getName());
            holder.size.setText(f.size == null ? "" : f.size);
            image = isImage(f.path);
            holder.del.setVisibility(View.VISIBLE);
        } else {
            TaskDetails.File f = (TaskDetails.File) list.get(position);
            holder.name.setText(f.name);
            holder.size.setText(FileUtil.FormetFileSize(f.size));
            image = isImage(f.name) || isImage(f.contentType);
            holder.del.setVisibility(View.GONE);
        }
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    onClickItem.onClickItem(position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: a type 2 "report.pdf" goes to onClickItem, a type 2 "p.png" goes to
                // onClickItem1, and a type 3 "notes.txt" also goes to onClickItem1.
                OnClickItem click = image || type == 3 ? onClickItem1 : onClickItem;
                if (click != null) {
                    click.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, size, del;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            size = view.findViewById(R.id.size);
            del = view.findViewById(R.id.del);
        }
    }
}
