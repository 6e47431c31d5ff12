/*
 * Fetches market info and the clearing return and commission results. The two clearing queries
 * build an ordered map from stored profile values plus the date range, sign it with getMD5, add
 * the signature as "sign", and post the map as JSON. getInfo sends only marketPkey, through an
 * app-token post. Replies reach mBaseNet.onRequestSuccess with the caller's requestCode, and the
 * clearing replies are first parsed into ClearQuery beans.
 */
package cn.selletia.heartsafetymerchant.presenter.merchant;

import android.app.Activity;

import cn.selletia.heartsafetymerchant.base.BaseNet;
import cn.selletia.heartsafetymerchant.base.BasePresenter;
import cn.selletia.heartsafetymerchant.httputils.Constants;
import cn.selletia.heartsafetymerchant.httputils.HttpUtil;
import cn.selletia.heartsafetymerchant.model.merchant.ClearQuery;
import cn.selletia.heartsafetymerchant.utils.MyLog;
import cn.selletia.heartsafetymerchant.utils.SharedPreferencesUtils;
import cn.selletia.heartsafetymerchant.utils.UIUtils;
import cn.selletia.heartsafetymerchant.widget.ZProgressHUD;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 * 二清查询
 */
public class ClearQueryPresenter extends BasePresenter {
    public ClearQueryPresenter(BaseNet baseNet) {
        super(baseNet);

    }

    /**
     * The raw reply text is forwarded without parsing, so the listener must read it itself.
     */
    public void getInfo(final Activity context, String marketPkey, ZProgressHUD pd, final int requestCode) {
        Map map = new HashMap();
        map.put("marketPkey",marketPkey);
        HttpUtil.getInstance().PostAppToken(context, Constants.getInfo, map,pd, requestCode,false, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------二清-----",response);
                //请求成功
                try {
                    mBaseNet.onRequestSuccess(requestCode,response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }

    public void getClearReturn(final Activity context, String dateStart, String dateEnd, String type, ZProgressHUD pd, final int requestCode, String url) {
        //按插入顺序参与签名
        Map map = new LinkedHashMap();
        map.put("name",SharedPreferencesUtils.getString(UIUtils.getContext(), "name",""));
        map.put("mobile",SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone",""));
        map.put("marketPkey",SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey",""));
        map.put("dateStart",dateStart);
        map.put("dateEnd",dateEnd);
        map.put("type",type);
        // The signature is computed before "sign" is put, so it covers exactly the six fields
        // above in that order. Adding, removing or reordering any put changes the digest.
        String sign =getMD5(map);
        map.put("sign",sign);
        HttpUtil.getInstance().PostJson(context,url, map,pd, requestCode,false, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------二清返还-----",response);
                try {
                    mBaseNet.onRequestSuccess(requestCode,new ClearQuery().toBean(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }

    /**
     * Signs the same way as getClearReturn but without "type", so the signed string holds five
     * fields.
     */
    public void getClearCommission(final Activity context, String dateStart, String dateEnd, String type, ZProgressHUD pd, final int requestCode, String url) {
        //按插入顺序参与签名
        Map map = new LinkedHashMap();
        map.put("name",SharedPreferencesUtils.getString(UIUtils.getContext(), "name",""));
        map.put("mobile",SharedPreferencesUtils.getString(UIUtils.getContext(), "user_phone",""));
        map.put("marketPkey",SharedPreferencesUtils.getString(UIUtils.getContext(), "marketPkey",""));
        map.put("dateStart",dateStart);
        map.put("dateEnd",dateEnd);
        String sign =getMD5(map);
        map.put("sign",sign);
        HttpUtil.getInstance().PostJson(context,url, map, pd, requestCode,false, new HttpUtil.HttpCall() {
            public void success(int what,String response) {
                MyLog.d("------二清佣金-----",response);
                try {
                    mBaseNet.onRequestSuccess(requestCode,new ClearQuery().toBean(response));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void error(String error) {

            }
        });
    }
    /**
     * Joins the entries as key=value pairs separated by "&" in the map's iteration order, appends
     * a fixed salt, and returns the MD5 digest as 32 lowercase hex characters. It returns null if
     * MD5 is unavailable. For example, {dateStart=x, dateEnd=y} is hashed as
     * "dateStart=x&dateEnd=y" followed by the salt. The map must not be empty, because the last
     * character is cut with length()-1.
     */
    public static String getMD5(Map<String ,String> map) {

        String a="";

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            System.out.println("Key: "+mapKey +" Value: "+ mapValue);
            a+=mapKey+"="+mapValue+"&";
        }

        // This cuts the trailing "&" left by the loop. A null value has already been appended as
        // the text "null".
        a=a.substring(0,a.length()-1)+"YOUR_SIGN_SALT";

        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(a.getBytes());
            byte[] bytes = md5.digest();
            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < bytes.length; i++) {
                // 字节转为无符号值
                int tmp = bytes[i];
                if (tmp < 0) {
                    tmp += 256;
                }
                // Values below 16 produce a single hex digit, so a leading 0 keeps two digits per
                // byte; 10 becomes "0a".
                if (tmp < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(tmp));
            }

            return new String(hexString.substring(0,hexString.length()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // This line is reached only after NoSuchAlgorithmException. The callers then put null as
        // "sign".
        return null;
    }


}
