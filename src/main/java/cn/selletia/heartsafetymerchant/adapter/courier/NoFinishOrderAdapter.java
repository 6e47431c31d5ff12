/*
 * Lists courier orders that are still open. Each row shows the order and has an action button, a
 * phone line and an address line. The type given to the constructor chooses the button label.
 * Tapping the button passes the row position to the OnClickItem listener, if one is set. Tapping
 * the phone line stores the number and opens the dialer, first asking for CALL_PHONE on newer
 * systems. Tapping the address shows a two-item sheet that routes the address in a map app if its
 * package is installed, or else opens that app's web page. The list comes from the caller and can
 * be appended to, replaced or removed from.
 */
package cn.selletia.heartsafetymerchant.adapter.courier;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.selletia.heartsafetymerchant.R;
import cn.selletia.heartsafetymerchant.adapter.OnClickItem;
import cn.selletia.heartsafetymerchant.model.courier.CourierOrderBean;
import cn.selletia.heartsafetymerchant.utils.MyLog;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;

public class NoFinishOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int CODE = 1;
    private LayoutInflater mLayoutInflater;

    private OnClickItem onClickItem;

    private Context context;

    private List<CourierOrderBean.Data.OrderDetails> list;

    /**
     * Chooses the button label in onBindViewHolder. Only 1 and 2 set a label, so any other value
     * leaves whatever text the recycled view last had.
     */
    private int type;

    public NoFinishOrderAdapter(Context context, List<CourierOrderBean.Data.OrderDetails> list, int type) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_order2, parent, false);
        return new MyView(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyView mHolder = (MyView) holder;
        mHolder.id.setText(list.get(position).orderNumber);
        mHolder.market.setText(list.get(position).market);
        mHolder.address.setText(list.get(position).addr);
        // Name and number are joined with one space, so a null field shows as the text "null".
        mHolder.call.setText(list.get(position).rname + " " + list.get(position).tel);
        mHolder.name.setText("商品名称：" + list.get(position).name);
        mHolder.time.setText("下单时间：" + list.get(position).dtime);
        mHolder.weight.setText("商品重量：" + list.get(position).weight);
        mHolder.time_to.setText(list.get(position).qtime);
        // Labels are set on every bind, because a recycled holder may carry the label of another
        // row.
        if (type == 1) {
            mHolder.button.setText("确认揽货");
        } else if (type == 2) {
            mHolder.button.setText("确认送达");
        }

        // Each bind makes a fresh listener holding this position, so a recycled holder reports its
        // current row.
        mHolder.button.setOnClickListener(new MyOnClick(position, mHolder));

        mHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the last tapped number in a public field before the permission check. When
                // the check only requests permission, no dialer opens and this is the number that
                // remains.
                tel1 = list.get(position).tel;
                Permissions(list.get(position).tel);
            }
        });
        mHolder.address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionSheetDialogNoTitle(list.get(position).addr);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public void remove(int position) {
        list.remove(position);
        notifyItemRemoved(position + 1);
        notifyItemRangeChanged(position + 1, list.size() - position);
    }

    public void addItem(List<CourierOrderBean.Data.OrderDetails> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void upData(List<CourierOrderBean.Data.OrderDetails> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it show up here without a
     * notify call.
     */
    public List<CourierOrderBean.Data.OrderDetails> getData() {
        return list;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Forwards the captured row position to the adapter-wide OnClickItem when one is set. The
     * holder reference is stored but not read.
     */
    class MyOnClick implements View.OnClickListener {
        private int i;
        Intent intent = null;
        private MyView mHolder;

        MyOnClick(int i, MyView mHolder) {
            this.i = i;
            this.mHolder = mHolder;
        }

        @Override
        public void onClick(View v) {
            if (onClickItem != null) {
                onClickItem.onClickItem(i);
            }
            switch (v.getId()) {
            }
        }
    }

    public static class MyView extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        private TextView id, market, address, call, time, weight, time_to, name;
        private Button button;

        public MyView(View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.id);
            market = (TextView) itemView.findViewById(R.id.market);
            address = (TextView) itemView.findViewById(R.id.address);
            call = (TextView) itemView.findViewById(R.id.call);
            time = (TextView) itemView.findViewById(R.id.time);
            weight = (TextView) itemView.findViewById(R.id.weight);
            time_to = (TextView) itemView.findViewById(R.id.time_to);
            button = (Button) itemView.findViewById(R.id.button);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public String tel1;

    /**
     * From Marshmallow (API 23) on, the dialer opens only if CALL_PHONE is already granted.
     * Otherwise the method just asks for it with request code 1 and returns. Below API 23 it
     * always opens the dialer directly.
     */
    public void Permissions(String tel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The context is cast to Activity, so on this path the adapter must have been
                // built with an Activity, or the cast throws ClassCastException.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                MyLog.e("Permissions", "1");
                // ACTION_DIAL only fills in the number in the dialer. The user still has to press
                // call.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                context.startActivity(dialIntent);
            }
        } else {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
            context.startActivity(dialIntent);
            MyLog.e("Permissions", "2");
        }
    }


    /**
     * Both install checks run before the sheet is built, so the labels match what the chosen
     * handler will do: route in the app, or open its web page.
     */
    private void ActionSheetDialogNoTitle(final String addr) {
        final String mapAppName = "com.autonavi.minimap";//高德地图包名
        final boolean gaodeAppInstalled = isInstalled(mapAppName);
        String baiduMapAppName = "com.baidu.BaiduMap";//百度地图包名
        final boolean baiduappInstalled = isInstalled(baiduMapAppName);

        // Index 0 is always the package com.autonavi.minimap and index 1 is always
        // com.baidu.BaiduMap. Each label says whether that package is installed.
        String[] stringItems = {gaodeAppInstalled == true ? "高德地图" : "下载高德地图", baiduappInstalled == true ? "百度地图" : "下载百度地图"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, stringItems, null);
        dialog.itemTextColor(ContextCompat.getColor(context, R.color.text2))
                .cancelText(ContextCompat.getColor(context, R.color.text2))
                .isTitleShow(false)
                .show();

        // The item position maps straight to a handler: 0 to the first map app and 1 to the
        // second. Any other position only closes the sheet.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // 高德地图
                        setUpGaodeAppByName(addr);
                        break;

                    case 1:
                        //百度地图
                        setUpBaiduAPPByMine(addr);
                        break;
                    default:
                        break;
                }
                // Closes the sheet after every choice, even an unknown position.
                dialog.dismiss();
            }
        });
    }

    private void startGaoDeMap() {
        double mEndLat = 26.57;
        double mEndLng = 106.72;
        if (mEndLng != 0 && mEndLat != 0) {
            String amapUri = "amapuri://route/plan/?sid=BGVIS1&sname=A" + "&did=BGVIS2&dlat=" + mEndLat + "&dlon=" + mEndLng + "&dname=B&dev=0&t=3";
            Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(amapUri));
            intent.setPackage("com.autonavi.minimap");
            if (isInstalled("com.autonavi.minimap")) {
                context.startActivity(intent);
            }
        }
    }

    private void startBaiduMap() {
        double mEndLat = 26.57;
        double mEndLng = 106.72;
        Intent intent = null;
        try {
            intent = Intent.getIntent("intent://map/navi?location=" + mEndLat + "," + mEndLng + "&" +
                    "type" + "=TIME" + "&" + "src" + "=thirdapp.navi.hndist.sydt#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (isInstalled("com.baidu.BaiduMap")) {
            context.startActivity(intent);
        }
    }

    /**
     * Parses a route URI whose destination is the encoded address. It starts the URI only when
     * com.autonavi.minimap is installed. If the URI cannot be parsed, the exception is printed and
     * nothing starts.
     */
    private void setUpGaodeAppByName(String add) {
        try {
            // The address is encoded before it goes into the URI, so it stays inside the query.
            Intent intent = Intent.getIntent("amapuri://route/plan/?sourceApplication=softname&sname=我的位置&dname=" + Uri.encode(add) + "&dev=0&t=3");
            if (isInstalled("com.autonavi.minimap")) {
                context.startActivity(intent);
            } else {
                // Not installed: a plain VIEW intent on a web link, which the system hands to
                // whatever app handles web links.
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://daohang.amap.com/index.php?id=201&CustomID=C021100017443");
                intent.setData(content_url);

                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for com.baidu.BaiduMap. Intent.getIntent reads the package and scheme from the
     * #Intent;...;end suffix of the URI string.
     */
    private void setUpBaiduAPPByMine(String add) {
        try {
            // The address is encoded here too, so it cannot end the URI before the intent part.
            Intent intent = Intent.getIntent("intent://map/direction?origin=我的位置&destination=" + Uri.encode(add) + "&mode=riding&src=yourCompanyName|yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            if (isInstalled("com.baidu.BaiduMap")) {
                context.startActivity(intent);
            } else {
                // Not installed: the parsed intent is thrown away and a web page is opened
                // instead.
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://map.baidu.com/zt/qudao/newfengchao/1019801e/html/index.html");
                intent.setData(content_url);

                context.startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    // an app counts as installed when the package manager knows it
    private boolean isInstalled(String packageName) {
        try {
            // Flag 0 asks for no extra package details. The call matters only for whether it
            // throws NameNotFoundException, which isInstalled turns into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
