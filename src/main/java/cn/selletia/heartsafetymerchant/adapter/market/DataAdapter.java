/*
 * Renders one kind of list row chosen once by the type passed to the constructor, for price
 * warnings, behaviour records, certificates, conduct scores, tasks, feedback, assignments,
 * handling forms, notices and test reports. getItemViewType returns that same type for every
 * position, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts each list
 * element to the model class of that type, so the list may hold only that class. Taps leave the
 * adapter through three callback interfaces: position only, position plus photo index and photo
 * list, or position plus a sub-target code. The backing list is the caller's own list, held by
 * reference and changed in place, and every setter re-binds all rows through notifyDataSetChanged.
 */
package cn.selletia.heartsafetymerchant.adapter.market;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.activity.ZoomImageActivity;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.adapter.check.CheckGridImageAdapter2;
import cn.selletia.heartsafetymerchant.model.ResultList;
import cn.selletia.heartsafetymerchant.model.market.AssignDetailsWord;
import cn.selletia.heartsafetymerchant.model.market.AssignFeedbackWord;
import cn.selletia.heartsafetymerchant.model.market.AssignHandle;
import cn.selletia.heartsafetymerchant.model.market.Behavior;
import cn.selletia.heartsafetymerchant.model.market.Codeofconduct;
import cn.selletia.heartsafetymerchant.model.market.NucleicAcidTest;
import cn.selletia.heartsafetymerchant.model.market.PriceWarning;
import cn.selletia.heartsafetymerchant.model.market.SupervisionAssign;
import cn.selletia.heartsafetymerchant.model.market.SupervisionCertificates;
import cn.selletia.heartsafetymerchant.model.market.Task;
import cn.selletia.heartsafetymerchant.model.market.TaskDetails;
import cn.selletia.heartsafetymerchant.utils.MyBitmapUtils;
import cn.selletia.heartsafetymerchant.utils.SpaceItemDecoration;
import cn.selletia.heartsafetymerchant.utils.StringUtil;
import cn.selletia.heartsafetymerchant.utils.UIUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * T is not checked when items are added; each bind casts the element to the class its type
 * expects, so an element of the wrong class fails with ClassCastException only when its row is
 * bound.
 */
public class DataAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selects the layout and the bind branch for all rows. The values with a branch are 3, 4, 6,
     * 8, 19 to 24, and 26 to 29; adding one needs matching branches in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private int type = 1;
    private int type1 = 0;
    /**
     * Receives row taps with a sub-target code from type 4 and type 23 rows; it is called without
     * a null check, so it must be set before those rows can be tapped.
     */
    private OnItemTypeClickListener mOnItemTypeClickListener;
    private String typeName = "SCALE";
    private boolean isAll = true;
    private boolean showCheck = false;
    private boolean del = false;
    private Context mContext;
    private RequestOptions options;
    /**
     * Holds the caller's list by reference: appends, removals, clearing and reversing made here
     * also change the list the caller passed in.
     */
    private ArrayList<T> mGoodsListBean = new ArrayList<>();
    /**
     * Search keyword set by the caller; its first occurrence in the task name (type 19) or the
     * issuing unit (type 21) is coloured blue4 through matcherSearchText.
     */
    public String name = "";
    private HashMap<Integer, List<LocalMedia>> selectListMap = new HashMap<>();
    private HashMap<Integer, String> explainMap = new HashMap<>();
    private HashMap<Integer, String> timeMap = new HashMap<>();
    private ResultList<String> behaviorType;
    private String behavior;

    /**
     * Stores the list without copying it and fixes the row type for the adapter's lifetime;
     * changing the layout means building a new adapter.
     */
    public DataAdapter(Context context, ArrayList<T> goodsListBean, int type) {
        mContext = context;
        mGoodsListBean = goodsListBean;
        this.type = type;
        options = new RequestOptions().centerCrop().skipMemoryCache(true);
        // Glide request options shared by every image this adapter loads: corners rounded with a
        // radius of 6 pixels and both source and transformed images kept in the disk cache.
        options = RequestOptions.bitmapTransform(new RoundedCorners(6))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Read only by type 8 rows, where it shows or hides the amount column.
     */
    private boolean bondEnable = true;

    /**
     * Re-binds every row so the amount column of type 8 rows is shown or hidden at once.
     */
    public void setBondEnable(boolean bondEnable) {
        this.bondEnable = bondEnable;
        notifyDataSetChanged();
    }

    /**
     * Re-binds every row so the delete icon of type 29 rows follows the new flag.
     */
    public void setDel(boolean del) {
        this.del = del;
        notifyDataSetChanged();
    }

    /**
     * Ignores viewType and branches on the type field instead, which gives the same result because
     * getItemViewType returns that field for every position.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (type == 3) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source3, parent, false);
            vh = new ViewHolder3(view3);
        }else if (type == 4) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_monitor, parent, false);
            vh = new ViewHolder4(view3);
        }else if (type == 6) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source6, parent, false);
            vh = new ViewHolder6(view3);
        }else if (type == 8) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source8, parent, false);
            vh = new ViewHolder8(view3);
        } else if (type == 19) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source19, parent, false);
            vh = new ViewHolder19(view3);
        }else if (type == 20) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source20, parent, false);
            vh = new ViewHolder20(view3);
        }else if (type == 21) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source21, parent, false);
            vh = new ViewHolder21(view3);
        }else if (type == 22) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source22, parent, false);
            vh = new ViewHolder22(view3);
        }else if (type == 23) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source23, parent, false);
            vh = new ViewHolder23(view3);
        }else if (type == 24) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source24, parent, false);
            vh = new ViewHolder24(view3);
        }else if (type == 26) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source26, parent, false);
            vh = new ViewHolder26(view3);
        }else if (type == 27) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_source27, parent, false);
            vh = new ViewHolder27(view3);
        }else if (type == 28) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_nucleic_acid, parent, false);
            vh = new ViewHolder28(view3);
        }else if (type == 29) {
            View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_reporting_records, parent, false);
            vh = new ViewHolder29(view3);
        }
        return vh;
    }

    /**
     * Stores the first extra string as typeName; when called with no strings, str[0] throws
     * ArrayIndexOutOfBoundsException, which is caught and printed, so typeName keeps its previous
     * value while type1 is still updated and the rows re-bind.
     */
    public void setType1(int type, String... str) {
        type1 = type;
        try {
            typeName = str[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    // 绑定ViewHolder
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each branch casts the holder to the class onCreateViewHolder built for the same type,
        // and the element at position to that type's model class.
        if (type == 3) {
            ViewHolder3 holder3 = (ViewHolder3) holder;
            PriceWarning.PriceWarningContent c = (PriceWarning.PriceWarningContent) mGoodsListBean.get(position);
            holder3.name.setText(c.name + "-" + c.booth);
            holder3.goods.setText(c.goodsName);
            // Price on the first line and the warning name in parentheses on the second, for
            // example "12.5" and "HIGH-PRICE" give two lines.
            holder3.type.setText(c.goodsPrice + "\n(" + c.warngPriceName + ")");
            holder3.time.setText(c.monitorTime);
            // Zebra striping by position; see setColor.
            setColor(holder3.itemView, position);
            // warningPrice must be non-null because equals is called on it; only "HIGH" (red) and
            // "LOW" (green) change the text colour, any other value leaves the colour the recycled
            // view already had.
            if (c.warningPrice.equals("HIGH")) {
                holder3.type.setTextColor(mContext.getResources().getColor(R.color.red));
            }else if (c.warningPrice.equals("LOW")) {
                holder3.type.setTextColor(mContext.getResources().getColor(R.color.green));
            }
        }else if (type == 4) {
            ViewHolder4 holder4 = (ViewHolder4) holder;
            Behavior c = (Behavior) mGoodsListBean.get(position);
            holder4.name.setText(c.behaviorName);
            holder4.type.setText(c.statusName);
            holder4.time.setText(c.happenTime);
            // The image and its tap target are set only when a URL exists; otherwise both are
            // cleared so a recycled row does not keep the previous item's picture or forward taps
            // for it.
            if (!StringUtil.isEmpty(c.url)) {
                Glide.with(UIUtils.getContext()).load(c.url).apply(options).thumbnail(0.1f).into(holder4.img1);
                holder4.relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Code 1 reports a tap on the image area; code 2 below reports a tap
                        // anywhere else on the row.
                        mOnItemTypeClickListener.onItemClick(position, 1);
                    }
                });
            } else {
                holder4.relative.setOnClickListener(null);
                holder4.img1.setImageBitmap(null);
            }
            holder4.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemTypeClickListener.onItemClick(position, 2);
                }
            });
            // Striping is applied to the inner linear layout here rather than to itemView as in
            // the other types.
            setColor(holder4.linear, position);
            // status true shows the status text in green, false in red.
            if (c.status) {
                holder4.type.setTextColor(mContext.getResources().getColor(R.color.green));
            }else {
                holder4.type.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        }else if (type == 6) {
            ViewHolder6 holder6 = (ViewHolder6) holder;
            SupervisionCertificates c = (SupervisionCertificates) mGoodsListBean.get(position);
            holder6.name.setText(c.merchantName);
            holder6.type.setText(c.statusName);
            holder6.time.setText(c.effectiveTime);
            // With no file URL the image is cleared so a recycled row does not show another
            // certificate's picture.
            if (!StringUtil.isEmpty(c.fileUrl)) {
                Glide.with(UIUtils.getContext()).load(c.fileUrl).apply(options).thumbnail(0.1f).into(holder6.img1);
                holder6.img1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });
            } else {
                holder6.img1.setOnClickListener(null);
                holder6.img1.setImageBitmap(null);
            }
            // MyOnClick reports the position to mOnItemClickListener, skipping the call when none
            // is set; as the last listener set on img1, it is the one taps reach.
            holder6.img1.setOnClickListener(new MyOnClick(position));
            setColor(holder6.itemView, position);
            if (c.status) {
                holder6.type.setTextColor(mContext.getResources().getColor(R.color.text_order));
            }else {
                holder6.type.setTextColor(mContext.getResources().getColor(R.color.red));
            }
        }else if (type == 8) {
            ViewHolder8 holder6 = (ViewHolder8) holder;
            Codeofconduct c = (Codeofconduct) mGoodsListBean.get(position);
            holder6.name.setText(c.name);
            holder6.booth.setText(c.booth);
            // setIsEmpty is applied to score and deposit so a missing value is shown in a
            // placeholder form rather than as raw null.
            holder6.score.setText(StringUtil.setIsEmpty(c.score));
            holder6.type.setText(c.statusName);
            holder6.amt.setText(StringUtil.setIsEmpty(c.deposit));
            setColor(holder6.itemView, position);
            if (c.isNormal) {
                holder6.type.setTextColor(mContext.getResources().getColor(R.color.green));
            }else {
                holder6.type.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            // The amount column follows bondEnable on every bind, so setBondEnable takes effect on
            // all visible rows after its refresh.
            if (bondEnable) {
                holder6.amt.setVisibility(View.VISIBLE);
            }else {
                holder6.amt.setVisibility(View.GONE);
            }
        }else if (type == 19) {
            ViewHolder19 holder19 = (ViewHolder19) holder;
            Task.Content c = (Task.Content) mGoodsListBean.get(position);
            // Only the label and badge colours come from setTaskColor; the badge text is set
            // separately from statusName below.
            setTaskColor(holder19.label, holder19.task_status, c.status);
            holder19.name.setText(matcherSearchText(R.color.blue4, c.name, name));
            holder19.task_type.setText("任务类型：" + c.taskType);
            // Tasks without feedback show "-"; others show feedbackNum, or "0" when that value is
            // empty.
            holder19.feedback_num.setText("反馈：" + (c.isFeedback ? StringUtil.setIsEmptyResult(c.feedbackNum, "0") : "-"));
            holder19.id.setText("ID." + c.code);
            holder19.time.setText(c.createdTime);
            holder19.task_status.setText(c.statusName);
            // Taps on the whole row go to mOnItemClickListener through MyOnClick with this row's
            // position.
            holder19.linear.setOnClickListener(new MyOnClick(position));
        }else if (type == 20) {
            ViewHolder20 holder20 = (ViewHolder20) holder;
            TaskDetails.Feedback c = (TaskDetails.Feedback) mGoodsListBean.get(position);
            holder20.time.setText(c.feedbackTime);
            holder20.feedback_from.setText(c.feedbackUnit + "   " + c.feedbackName);
            // The expand/collapse row reports its position through MyOnClick; the c.show flag read
            // below decides which state is drawn on each bind.
            holder20.more_r.setOnClickListener(new MyOnClick(position));
            // A null file list hides the nested list; when the toggle below is shown, its branch
            // sets the final visibility of rv instead.
            if (c.files == null) {
                holder20.rv.setVisibility(View.GONE);
            } else {
                holder20.rv.setVisibility(View.VISIBLE);
                // A new nested adapter is built on each bind with the item's own file list; its
                // layout manager and spacing were set once in the ViewHolder20 constructor.
                FileAdapter2 fileAdapter = new FileAdapter2(c.files, 1);
                holder20.rv.setAdapter(fileAdapter);
                fileAdapter.setOnClickItem(new OnClickItem() {
                    @Override
                    public void onClickItem(int item) {
                        // Assumes getList returns an ArrayList of TaskDetails.File; the tapped
                        // file's URL is opened with ACTION_VIEW, leaving the choice of app to the
                        // system.
                        TaskDetails.File file = (TaskDetails.File) ((ArrayList) fileAdapter.getList()).get(item);
                        Uri uri = Uri.parse(file.url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        mContext.startActivity(intent);
                    }
                });
                fileAdapter.setOnClickItem1(new OnClickItem() {
                    @Override
                    public void onClickItem(int item) {
                        // This second callback opens the single file URL in ZoomImageActivity,
                        // passed as a one-element list under "imageUrls".
                        TaskDetails.File file = (TaskDetails.File) ((ArrayList) fileAdapter.getList()).get(item);
                        ArrayList<String> urls = new ArrayList<String>();
                        urls.add(file.url);
                        Intent intent = new Intent(mContext, ZoomImageActivity.class);
                        intent.putStringArrayListExtra("imageUrls", urls);
                        mContext.startActivity(intent);
                    }
                });
            }
            // The toggle appears when there is at least one file or the content has 50 or more
            // characters; for example 49 characters and no files hide it, 50 characters show it.
            // c.content must be non-null because length() is called on it.
            if ((c.files != null && c.files.size() > 0) || c.content.length() >= 50) {
                holder20.more_r.setVisibility(View.VISIBLE);
                // The arrow bitmap is decoded on each bind and then redrawn through the matrix:
                // rotated 180 degrees when expanded, unrotated when collapsed.
                Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.down3);
                Matrix matrix = new Matrix();
                // Expanded shows the file list and up to 5 content lines; collapsed hides the
                // files and shows 2 lines.
                if (c.show) {
                    matrix.preRotate(180); /*翻转180度*/
                    holder20.rv.setVisibility(View.VISIBLE);
                    holder20.more.setText("收起");
                    holder20.content.setMaxLines(5);
                } else {
                    holder20.more.setText("展开");
                    matrix.preRotate(0);
                    holder20.rv.setVisibility(View.GONE);
                    holder20.content.setMaxLines(2);
                }
                // createBitmap with the matrix returns a rotated copy that replaces bm, and it is
                // set as the right-hand drawable of the toggle text.
                bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
                holder20.more.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(mContext.getResources(), bm), null);
            } else {
                // With no files and short content the toggle row is hidden and the text needs no
                // collapsing.
                holder20.more.setMaxLines(5);
                holder20.more_r.setVisibility(View.GONE);
            }
            holder20.content.setText(c.content);
        }else if (type == 21) {
            ViewHolder21 holder21 = (ViewHolder21) holder;
            SupervisionAssign c = (SupervisionAssign) mGoodsListBean.get(position);
            SpannableStringBuilder builder = new SpannableStringBuilder("发起机构：");
            // The fixed prefix stays uncoloured; only the keyword inside the unit name gets the
            // blue span, because the span is built on the unit string before it is appended.
            holder21.name.setText(builder.append( matcherSearchText(R.color.blue4, c.unit, name)));
            holder21.task_type.setText("接收时间：" + c.createdTime);
            // Withdrawn assignments show their withdrawal date; all others show the start and end
            // of their period.
            if ("ALREADY_WITHDRAW".equals(c.status)) {
                holder21.time.setText("撤销时间：" + c.rollbackDate);
            } else {
                holder21.time.setText(c.startTime + " 至 " + c.endTime);
            }
            holder21.code.setText(c.code);
            // Colours, badge text and the two marker views all come from setAssignColor, which
            // must run on every bind because it first hides both markers.
            setAssignColor(holder21.red, holder21.read, holder21.label, holder21.task_status, c.status, c.stage, c.statusName, c.stageName, c.readStatus);
            holder21.linear.setOnClickListener(new MyOnClick(position));
        }else if (type == 22) {
            ViewHolder22 holder22 = (ViewHolder22) holder;
            // Copied into p because the inner click callback's own parameter is also named
            // position and would hide the row index.
            int p = position;
            SupervisionAssign.Line c = (SupervisionAssign.Line) mGoodsListBean.get(position);

            // Produces a zero-prefixed ordinal: row 0 gives "01", row 9 gives "010".
            holder22.no.setText("0" + (position + 1));
            holder22.supervision_big.setText(c.bigCate);
            holder22.supervision_smail.setText(c.subCate);
            holder22.time.setText(c.superviseTime);
            holder22.content.setText(StringUtil.setIsEmpty(c.content));

            holder22.rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // A fresh photo adapter and empty list are built on each bind, with no add-photo
            // listener and photographing turned off, so the strip only displays photos.
            CheckGridImageAdapter2 mCheckGridImageAdapter1 = new CheckGridImageAdapter2(mContext, null);
            mCheckGridImageAdapter1.setPhotograph(false);
            List<LocalMedia> selectList1 = new ArrayList<>();
            mCheckGridImageAdapter1.setList(selectList1);
            mCheckGridImageAdapter1.setSelectMax(2);
            mCheckGridImageAdapter1.setsmall(true);
            holder22.rv.setAdapter(mCheckGridImageAdapter1);
            mCheckGridImageAdapter1.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // Reports the row, the tapped photo index and the list this row's adapter
                    // shows.
                    mOnItemphotoClickListener.onItemClick(p, position, selectList1);
                }
            });
            // LoadPics runs after the listener is wired and receives the same selectList1 the
            // listener captured, so a tap reports the list that LoadPics was given.
            MyBitmapUtils.LoadPics(c.photos, selectList1, mCheckGridImageAdapter1);
        }else if (type == 23) {
            // The tag is set before anything else so the title watcher, created below, resolves
            // its item through the row's current position.
            holder.itemView.setTag(position);
            ViewHolder23 holder23 = (ViewHolder23) holder;
            AssignHandle c = (AssignHandle) mGoodsListBean.get(position);
            holder23.no.setText("反馈" + (position + 1));

            if (holder23.titleWatcher != null) {
                holder23.title.removeTextChangedListener(holder23.titleWatcher);
            }
            // Reads the item through the tag just set, which gives the same item as c.
            holder23.title.setText(((AssignHandle) mGoodsListBean.get((Integer) holder.itemView.getTag())).title);
            holder23.violation_time.setText(c.violationTime);
            holder23.merchant.setText(c.name);
            holder23.violations.setText(c.violation);
            holder23.handle_time.setText(c.processTime);

            // The watcher from the previous bind is removed before the title is set, so only this
            // one stays on the row. It writes the text into whatever item the row's current tag
            // names, and reports the change to the click listener.
            holder23.titleWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    ((AssignHandle) mGoodsListBean.get((Integer) holder.itemView.getTag())).title = s.toString();
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            };
            holder23.title.addTextChangedListener(holder23.titleWatcher);

            // Codes 1 to 5 tell mOnItemTypeClickListener which field of this form was tapped:
            // violation time, merchant, violation, handling time and handling mode.
            holder23.violation_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemTypeClickListener.onItemClick(position, 1);
                }
            });
            holder23.merchant_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemTypeClickListener.onItemClick(position, 2);
                }
            });
            holder23.violations_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemTypeClickListener.onItemClick(position, 3);

                }
            });
            holder23.handle_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemTypeClickListener.onItemClick(position, 4);
                }
            });

            holder23.handle_mode_r.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemTypeClickListener.onItemClick(position, 5);
                }
            });

            // Counts how many handling measures are chosen; for example clearOut true, explainAmt
            // "200", explainDay "0" and warnAnno false give 2. explainAmt and explainDay must be
            // numeric strings, since Double.valueOf and Long.valueOf throw on null or other text.
            int i = 0;
            if (c.clearOut)
                i++;
            if (Double.valueOf(c.explainAmt) > 0)
                i++;
            if (Long.valueOf(c.explainDay) > 0)
                i++;
            if (c.warnAnno)
                i++;

            holder23.handle_mode.setText("已选" + i + "项");
            ArrayList<String> list = new ArrayList<>();
            holder23.rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            // This horizontal LinearLayoutManager is the one in effect, as it replaces the grid
            // manager set on the line before.
            holder23.rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // The add-photo button reports the row with photo index -1 and a null list, which lets
            // the listener tell an add request from a tap on an existing photo.
            CheckGridImageAdapter2 mCheckGridImageAdapter = new CheckGridImageAdapter2(UIUtils.getContext(), new CheckGridImageAdapter2.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    mOnItemphotoClickListener.onItemClick(position, -1,null);
                }
            });
            // The adapter shows the item's own selectList, so photos added to that list stay with
            // the model across re-binds; at most 2 photos, each drawn 40 by 40.
            mCheckGridImageAdapter.setList(c.selectList);
            mCheckGridImageAdapter.setSelectMax(2);
            mCheckGridImageAdapter.setsmall(true);
            mCheckGridImageAdapter.setWidthHeight(40,40);
            holder23.rv.setAdapter(mCheckGridImageAdapter);

            mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(int position1, View v) {
                        mOnItemphotoClickListener.onItemClick(position, position1,null);
                }
            });

            // Removing a photo only reports the row's current adapter position to
            // mOnItemClickListener.
            mCheckGridImageAdapter.setOnDelPicClickListener(new CheckGridImageAdapter2.onDelPicClickListener() {
                @Override
                public void onDelPicClick(int i) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });

            // Removes the item at the position captured at bind time from the shared list,
            // re-binds every row so the "反馈" numbering shifts, then reports to
            // mOnItemClickListener.
            holder23.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGoodsListBean.remove(position);
                    notifyDataSetChanged();
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }else if (type == 24) {
            // The tag holds the bound position, as for type 23 rows.
            holder.itemView.setTag(position);
            ViewHolder24 holder24 = (ViewHolder24) holder;
            SupervisionAssign.Processes c = (SupervisionAssign.Processes) mGoodsListBean.get(position);
            holder24.no.setText("反馈" + (position + 1));
            holder24.rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            holder24.rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // Same photo strip as type 23 (add gives photo index -1, at most 2 photos from the
            // item's selectList) without the fixed 40 by 40 size.
            CheckGridImageAdapter2 mCheckGridImageAdapter = new CheckGridImageAdapter2(UIUtils.getContext(), new CheckGridImageAdapter2.onAddPicClickListener() {
                @Override
                public void onAddPicClick() {
                    mOnItemphotoClickListener.onItemClick(position, -1,null);
                }
            });
            mCheckGridImageAdapter.setList(c.selectList);
            mCheckGridImageAdapter.setSelectMax(2);
            mCheckGridImageAdapter.setsmall(true);
            holder24.rv.setAdapter(mCheckGridImageAdapter);
            mCheckGridImageAdapter.setOnItemClickListener(new CheckGridImageAdapter2.OnItemClickListener() {
                @Override
                public void onItemClick(int position1, View v) {
                    mOnItemphotoClickListener.onItemClick(position, position1,null);
                }
            });
            // The look button reports the row's current adapter position rather than the one
            // captured at bind.
            holder24.look.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                            }
                        });
        }else if (type == 26) {
            ViewHolder26 holder26 = (ViewHolder26) holder;
            AssignDetailsWord.Line c = (AssignDetailsWord.Line) mGoodsListBean.get(position);
            // Shows the category and sub-category joined by a full-width colon.
            holder26.text.setText(c.bigCate + "：" + c.subCate);
            // No photos hide both image views; one photo shows img1 only; two show both. Other
            // sizes have no branch, so the views keep their previous state.
            if (c.photos == null || c.photos.size() == 0) {
                holder26.img1.setVisibility(View.GONE);
                holder26.img2.setVisibility(View.GONE);
            } else {
                holder26.text.setVisibility(View.VISIBLE);
                if (c.photos.size() == 1) {
                    holder26.img1.setVisibility(View.VISIBLE);
                    holder26.img2.setVisibility(View.GONE);
                    Glide.with(UIUtils.getContext()).load(c.photos.get(0)).apply(options).thumbnail(0.1f).into(holder26.img1);
                } else if (c.photos.size() == 2) {
                    holder26.img1.setVisibility(View.VISIBLE);
                    holder26.img2.setVisibility(View.VISIBLE);
                    Glide.with(UIUtils.getContext()).load(c.photos.get(0)).apply(options).thumbnail(0.1f).into(holder26.img1);
                    Glide.with(UIUtils.getContext()).load(c.photos.get(1)).apply(options).thumbnail(0.1f).into(holder26.img2);
                }
            }

        }else if (type == 27) {
            ViewHolder27 holder27 = (ViewHolder27) holder;
            AssignFeedbackWord c = (AssignFeedbackWord) mGoodsListBean.get(position);
            holder27.text1.setText(c.title);
            // Builds a numbered list of measures: k counts only the measures present, and each
            // clause ends with "；". Starting from a single space keeps the later substring valid
            // when no measure applies.
            String s = " ";
            int k = 1;
            if (c.warnAnno) {
                s += k + "、警告并公示；";
                k++;
            }
            // Each amount is parsed only after the empty check, so an empty explainAmt or
            // explainDay simply skips its clause; non-numeric text would still throw.
            if (!StringUtil.isEmpty(c.explainAmt) && Double.valueOf(c.explainAmt) > 0) {
                s += k + "、扣除摊位保证金（违约金）" + c.explainAmt + "元；";
                k++;
            }
            if (!StringUtil.isEmpty(c.explainDay) && Integer.valueOf(c.explainDay) > 0) {
                s += k + "、停业整顿" + c.explainDay + "天；";
                k++;
            }
            if (c.clearOut) {
                s += k + "、清退出场；";
                k++;
            }
            // The substring drops the last character of s before "。" is appended; for example
            // warnAnno true and explainDay "3" give " 1、警告并公示；2、停业整顿3天；", which ends in "天。" in
            // the notice.
            holder27.text2.setText("     本市场经营户" + c.name + "(" + c.booth +"号摊位)在" + c.violationTime + ",在经营期间有" + c.violation + "。根据本市场制度规定，决定作如下处理：" + s.substring(0, s.length() - 1) + "。");
            holder27.text3.setText(c.marketName + "\n" + c.processTime);
            // Photo sets follow the same 0, 1 or 2 rule as type 26; text4 and text5 are headers
            // hidden together with their set.
            if (c.photos == null || c.photos.size() == 0) {
                holder27.text4.setVisibility(View.GONE);
                holder27.img1.setVisibility(View.GONE);
                holder27.img2.setVisibility(View.GONE);
            } else {
                holder27.text4.setVisibility(View.VISIBLE);
                if (c.photos.size() == 1) {
                    holder27.img1.setVisibility(View.VISIBLE);
                    holder27.img2.setVisibility(View.GONE);
                    Glide.with(UIUtils.getContext()).load(c.photos.get(0)).apply(options).thumbnail(0.1f).into(holder27.img1);
                } else if (c.photos.size() == 2) {
                    holder27.img1.setVisibility(View.VISIBLE);
                    holder27.img2.setVisibility(View.VISIBLE);
                    Glide.with(UIUtils.getContext()).load(c.photos.get(0)).apply(options).thumbnail(0.1f).into(holder27.img1);
                    Glide.with(UIUtils.getContext()).load(c.photos.get(1)).apply(options).thumbnail(0.1f).into(holder27.img2);
                }
            }

            if (c.photos2 == null || c.photos2.size() == 0) {
                holder27.text5.setVisibility(View.GONE);
                holder27.img3.setVisibility(View.GONE);
                holder27.img4.setVisibility(View.GONE);
            } else {
                holder27.text5.setVisibility(View.VISIBLE);
                if (c.photos2.size() == 1) {
                    holder27.img3.setVisibility(View.VISIBLE);
                    holder27.img4.setVisibility(View.GONE);
                    Glide.with(UIUtils.getContext()).load(c.photos2.get(0)).apply(options).thumbnail(0.1f).into(holder27.img3);
                } else if (c.photos2.size() == 2) {
                    holder27.img3.setVisibility(View.VISIBLE);
                    holder27.img4.setVisibility(View.VISIBLE);
                    Glide.with(UIUtils.getContext()).load(c.photos2.get(0)).apply(options).thumbnail(0.1f).into(holder27.img3);
                    Glide.with(UIUtils.getContext()).load(c.photos2.get(1)).apply(options).thumbnail(0.1f).into(holder27.img4);
                }
            }


        }else if (type == 28) {
            ViewHolder28 holder28 = (ViewHolder28) holder;
            NucleicAcidTest c = (NucleicAcidTest) mGoodsListBean.get(position);
            holder28.id.setText(c.typeName);
            holder28.idDetails.setText(c.objectName);
            holder28.name.setText(c.name);
            holder28.phone.setText(c.mobile);
            holder28.time.setText(c.time);
            // The image is loaded without an empty check, unlike types 4 and 6, and a tap on it
            // reports the row through MyOnClick.
            Glide.with(UIUtils.getContext()).load(c.image).apply(options).thumbnail(0.1f).into(holder28.img1);
            holder28.img1.setOnClickListener(new MyOnClick(position));
            setColor(holder28.itemView, position);
        }else if (type == 29) {
            ViewHolder29 holder29 = (ViewHolder29) holder;
            NucleicAcidTest c = (NucleicAcidTest) mGoodsListBean.get(position);
            holder29.name.setText(c.objectName);
            holder29.merchant.setText(c.typeName + "信息：" + c.mobile + " " + c.name);
            holder29.time.setText("上报时间：" + c.time);
            // The delete icon follows the del flag, refreshed for all rows by setDel.
            if (del) {
                holder29.del.setVisibility(View.VISIBLE);
            } else
                holder29.del.setVisibility(View.GONE);
            // tag must be non-null because a String switch throws on null; "normal" hides the
            // badge, "warn" and "abnormal" show it with their own text and background, and any
            // other value leaves the badge as the recycled view had it.
            switch (c.tag) {
                case "normal":
                    holder29.status.setVisibility(View.GONE);
                    break;
                case "warn":
                    holder29.status.setVisibility(View.VISIBLE);
                    holder29.status.setText("超时48h");
                    holder29.status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg46));
                    break;
                case "abnormal":
                    holder29.status.setVisibility(View.VISIBLE);
                    holder29.status.setText("超时72h");
                    holder29.status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg47));
                    break;
            }
            // A tap on the delete icon reports the position through MyOnClick, and nothing is
            // removed here.
            holder29.del.setOnClickListener(new MyOnClick(position));
        }
    }

    /**
     * Colours only the first occurrence of keyWord; for example "ABCABC" with keyword "BC" spans
     * characters 1 to 3. A null string is shown as empty text; keyWord must be non-null because
     * indexOf is called with it. color is a resource id resolved through UIUtils.getColor.
     */
    public static CharSequence matcherSearchText(int color, String string, String keyWord) {
        if (string == null) {
            string = "";
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        ForegroundColorSpan redSpan = null;
        int index = string.indexOf(keyWord);
        if (index != -1) {
            redSpan = new ForegroundColorSpan(UIUtils.getColor(color));
            builder.setSpan(redSpan, index, index + keyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Both markers are hidden first so a recycled row starts clean, then the stage sets colours
     * and badge text, and the status is applied last so it can override them. The red marker is
     * shown only for UN_PROCESS with readStatus true.
     */
    private void setAssignColor(ImageView red, View read, View label, TextView task_status, String status, String stage, String statusName, String stageName, Boolean readStatus) {
        read.setVisibility(View.GONE);
        red.setVisibility(View.GONE);
        if (stage != null) {
            switch (stage) {
                case "UN_PROCESS":
                    label.setBackgroundColor(UIUtils.getColor(R.color.red3));
                    task_status.setTextColor(UIUtils.getColor(R.color.red3));
                    task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg32));
                    task_status.setText(stageName);
                    if (readStatus == null || !readStatus)
                        red.setVisibility(View.GONE);
                    else
                        red.setVisibility(View.VISIBLE);
                    break;
                case "PROCESS_FEEDBACK":
                    label.setBackgroundColor(UIUtils.getColor(R.color.blue4));
                    task_status.setTextColor(UIUtils.getColor(R.color.blue4));
                    task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg31));
                    task_status.setText(stageName);
                    break;
                case "COMPLETE":
                    label.setBackgroundColor(UIUtils.getColor(R.color.green1));
                    task_status.setTextColor(UIUtils.getColor(R.color.green1));
                    task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg33));
                    task_status.setText(stageName);
                    break;
            }
        }
        // status must be non-null for this switch. For ALREADY_TIME_OUT stage must also be
        // non-null since equals is called on it; an unfinished stage gets a red label and the read
        // marker while the text colour set from the stage stays.
        switch (status) {
            case "ALREADY_TIME_OUT":
                if (stage.equals("UN_PROCESS") || stage.equals("PROCESS_FEEDBACK")) {
                    label.setBackgroundColor(UIUtils.getColor(R.color.red));
                    read.setVisibility(View.VISIBLE);
                    task_status.setText(stageName);
                }
                break;
            // A withdrawn assignment greys out label and badge, shows statusName instead of the
            // stage name, and hides the red marker whatever the stage set.
            case "ALREADY_WITHDRAW":
                label.setBackgroundColor(UIUtils.getColor(R.color.text3));
                task_status.setTextColor(UIUtils.getColor(R.color.text3));
                task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg39));
                task_status.setText(statusName);
                red.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps a task status to label colour, badge text colour and badge background; the badge text
     * is set by the caller. status must be non-null, and unlisted values leave the previous
     * colours.
     */
    private void setTaskColor(View label, TextView task_status, String status) {
        switch (status) {
            case "ALREADY_RELEASE":
                label.setBackgroundColor(UIUtils.getColor(R.color.onclick));
                task_status.setTextColor(UIUtils.getColor(R.color.onclick));
                task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg37));
                break;
            case "ALREADY_CONFIRM":
                label.setBackgroundColor(UIUtils.getColor(R.color.red3));
                task_status.setTextColor(UIUtils.getColor(R.color.red3));
                task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg32));
                break;
            case "ALREADY_COMPLETE":
                label.setBackgroundColor(UIUtils.getColor(R.color.green1));
                task_status.setTextColor(UIUtils.getColor(R.color.green1));
                task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg33));
                break;
            case "ALREADY_STOP":
                label.setBackgroundColor(UIUtils.getColor(R.color.text3));
                task_status.setTextColor(UIUtils.getColor(R.color.text3));
                task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg39));
                break;
            case "ALREADY_TIME_OUT":
                label.setBackgroundColor(UIUtils.getColor(R.color.red));
                task_status.setTextColor(UIUtils.getColor(R.color.red));
                task_status.setBackground(UIUtils.getResources().getDrawable(R.drawable.bg36));
                break;
        }
    }

    /**
     * Holds the position captured when the row was bound and reports it on click; the call is
     * skipped when no mOnItemClickListener is set.
     */
    class MyOnClick implements View.OnClickListener {
        private int i;
        private TextView num;

        MyOnClick(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(i);
            }
        }
    }


    /**
     * ButterKnife fills each annotated field from the inflated view by id in the constructor, so
     * every id must exist in the layout of this type.
     */
    static class ViewHolder3 extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.goods)
        TextView goods;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.linear)
        LinearLayout linear;

        ViewHolder3(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    static class ViewHolder4 extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.relative)
        RelativeLayout relative;
        @BindView(R.id.linear)
        LinearLayout linear;

        ViewHolder4(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    static class ViewHolder6 extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.num)
        TextView num;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.time)
        TextView time;

        ViewHolder6(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    static class ViewHolder8 extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.score)
        TextView score;
        @BindView(R.id.amt)
        TextView amt;
        @BindView(R.id.booth)
        TextView booth;
        @BindView(R.id.linear)
        LinearLayout linear;

        ViewHolder8(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    static class ViewHolder19 extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.task_type)
        TextView task_type;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.feedback_num)
        TextView feedback_num;
        @BindView(R.id.task_status)
        TextView task_status;
        @BindView(R.id.id)
        TextView id;
        @BindView(R.id.label)
        View label;
        @BindView(R.id.linear)
        RelativeLayout linear;

        ViewHolder19(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    static class ViewHolder20 extends RecyclerView.ViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.feedback_from)
        TextView feedback_from;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.more_r)
        RelativeLayout more_r;
        @BindView(R.id.rv)
        RecyclerView rv;

        /**
         * Spacing and a vertical layout manager are attached once here rather than on each bind,
         * so recycling the row does not stack another decoration on the nested list.
         */
        ViewHolder20(View v) {
            super(v);
            ButterKnife.bind(this, v);
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 15, true);
            rv.addItemDecoration(spaceItemDecoration);
            rv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext(), RecyclerView.VERTICAL, false));
        }
    }

    static class ViewHolder21 extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.task_type)
        TextView task_type;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.code)
        TextView code;
        @BindView(R.id.task_status)
        TextView task_status;
        @BindView(R.id.label)
        View label;
        @BindView(R.id.red)
        ImageView red;
        @BindView(R.id.read)
        View read;
        @BindView(R.id.linear)
        RelativeLayout linear;

        ViewHolder21(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder22 extends RecyclerView.ViewHolder {
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.supervision_big)
        TextView supervision_big;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.supervision_smail)
        TextView supervision_smail;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.rv)
        RecyclerView rv;

        ViewHolder22(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder23 extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.violation_time)
        TextView violation_time;
        @BindView(R.id.violations)
        TextView violations;
        @BindView(R.id.handle_time)
        TextView handle_time;
        @BindView(R.id.handle_mode)
        TextView handle_mode;
        @BindView(R.id.rv)
        RecyclerView rv;
        @BindView(R.id.del)
        TextView del;
        @BindView(R.id.violation_r)
        RelativeLayout violation_r;
        @BindView(R.id.merchant_r)
        RelativeLayout merchant_r;
        @BindView(R.id.violations_r)
        RelativeLayout violations_r;
        @BindView(R.id.handle_r)
        RelativeLayout handle_r;
        @BindView(R.id.handle_mode_r)
        RelativeLayout handle_mode_r;
        /**
         * Kept on the holder so the next bind can remove this watcher before setting new text,
         * which stops setText from firing it and writing into an item.
         */
        TextWatcher titleWatcher;

        ViewHolder23(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder24 extends RecyclerView.ViewHolder {
        @BindView(R.id.no)
        TextView no;
        @BindView(R.id.rv)
        RecyclerView rv;
        @BindView(R.id.look)
        TextView look;

        ViewHolder24(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder26 extends RecyclerView.ViewHolder {
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.text)
        TextView text;

        ViewHolder26(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder27 extends RecyclerView.ViewHolder {
        @BindView(R.id.text1)
        TextView text1;
        @BindView(R.id.text2)
        TextView text2;
        @BindView(R.id.text3)
        TextView text3;
        @BindView(R.id.text4)
        TextView text4;
        @BindView(R.id.img1)
        ImageView img1;
        @BindView(R.id.img2)
        ImageView img2;
        @BindView(R.id.text5)
        TextView text5;
        @BindView(R.id.img3)
        ImageView img3;
        @BindView(R.id.img4)
        ImageView img4;

        ViewHolder27(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder28 extends RecyclerView.ViewHolder {
        @BindView(R.id.id)
        TextView id;
        @BindView(R.id.id_details)
        TextView idDetails;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.img1)
        ImageView img1;

        ViewHolder28(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolder29 extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.merchant)
        TextView merchant;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.del)
        ImageView del;

        ViewHolder29(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Alternates backgrounds by position: even rows (0, 2, ...) get hui5, odd rows get white.
     */
    private void setColor(View linear, int position) {
        if (position % 2 == 1) {
            linear.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        } else {
            linear.setBackgroundColor(mContext.getResources().getColor(R.color.hui5));
        }
    }

    @Override
    public int getItemCount() {
        return mGoodsListBean.size();
    }

    /**
     * Every position reports the same type, so the RecyclerView keeps a single pool of holders for
     * this adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    /**
     * Stores the flag and re-binds all rows; getshowCheck returns the last value set.
     */
    public void showCheck(boolean b) {
        this.showCheck = b;
        notifyDataSetChanged();
    }

    public boolean getshowCheck() {
        return showCheck;
    }

    /**
     * Appends to the shared list in place, so the caller's list grows as well, then re-binds
     * everything.
     */
    public void addItem(ArrayList<T> beans) {
        mGoodsListBean.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying it; later changes through this adapter act
     * on the new list.
     */
    public void upData(ArrayList<T> goodsListBean) {
        mGoodsListBean = goodsListBean;
        notifyDataSetChanged();
    }


    /**
     * Same effect as addItem: appends in place and re-binds all rows.
     */
    public void add(ArrayList<T> strings) {
        mGoodsListBean.addAll(strings);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made to it by the caller show up only after a refresh such
     * as notifyDataSetChanged.
     */
    public ArrayList<T> getData() {
        return this.mGoodsListBean;
    }

    /**
     * Empties the caller's list in place as well, since both hold the same object.
     */
    public void clear() {
        mGoodsListBean.clear();
        notifyDataSetChanged();
    }

    /**
     * Reverses the current order without comparing items; for example [a, b, c] becomes [c, b, a],
     * and calling it twice restores the original order.
     */
    public void sort() {
        Collections.reverse(mGoodsListBean);
        notifyDataSetChanged();
    }

    /**
     * Receives plain row taps from MyOnClick, type 23 title edits and deletes, and type 24 look
     * taps. Most callers here reach it without a null check, so it should be set before such rows
     * can be used.
     */
    private onItemClickListener mOnItemClickListener;

    public void setOnItemClickItem(onItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives photo taps from types 22, 23 and 24; it is called without a null check.
     */
    private OnItemClickListener1 mOnItemphotoClickListener;

    public void setOnItemClickListener(OnItemClickListener1 listener) {
        mOnItemphotoClickListener = listener;//这里利用回调来给RecyclerView设置点击事件
    }

    public void setOnItemTypeClickListener(OnItemTypeClickListener listener) {
        mOnItemTypeClickListener = listener;//这里利用回调来给RecyclerView设置点击事件
    }

    /**
     * type is the tapped photo's index, or -1 for the add-photo button; list is passed only by
     * type 22 rows and is null otherwise.
     */
    public interface OnItemClickListener1 {
        void onItemClick(int position, int type, List<LocalMedia> list);
    }

    /**
     * type is a sub-target code: 1 or 2 from type 4 rows, 1 to 5 from type 23 rows.
     */
    public interface OnItemTypeClickListener {
        void onItemClick(int position, int type);
    }
}
