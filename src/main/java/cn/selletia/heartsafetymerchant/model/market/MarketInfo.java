/*
 * Gson model of one market's profile: identity and location, photos, contact and manager details,
 * capacities, and four enum fields for trade, market type, manager status and manager type.
 */
package cn.selletia.heartsafetymerchant.model.market;

import cn.selletia.heartsafetymerchant.enum1.ManagerStatus;
import cn.selletia.heartsafetymerchant.enum1.MarketType;
import cn.selletia.heartsafetymerchant.enum1.OManagerType;
import cn.selletia.heartsafetymerchant.enum1.TradeMoney;

import com.google.gson.annotations.SerializedName;

public class MarketInfo {

    /**
     * The four enum fields are filled by matching the JSON string to constant names; an unmatched
     * string leaves the field null, and a switch on a null enum throws NullPointerException.
     */
    @SerializedName("tradeType") public TradeMoney tradeType;
    @SerializedName("telService") public String telService;
    @SerializedName("name") public String name;
    @SerializedName("code") public String code;
    @SerializedName("marketIcon") public String marketIcon;
    /**
     * numTemp, numFixed, num and maximumCapacity are primitive ints, so each reads as 0 when its
     * key is absent.
     */
    @SerializedName("numTemp") public int numTemp;
    @SerializedName("adress") public String adress;
    @SerializedName("marketType") public MarketType marketType;
    @SerializedName("area") public String area;
    @SerializedName("city") public String city;
    /**
     * The photo fields are declared out of order, but Gson maps them by key, so their order in the
     * class has no effect on parsing.
     */
    @SerializedName("marketPhoto2") public String marketPhoto2;
    @SerializedName("marketPhoto1") public String marketPhoto1;
    @SerializedName("pkey") public int pkey;
    @SerializedName("numFixed") public int numFixed;
    @SerializedName("marketPhoto3") public String marketPhoto3;
    @SerializedName("introduce") public String introduce;
    @SerializedName("managerStatus") public ManagerStatus managerStatus;
    @SerializedName("mobile") public String mobile;
    @SerializedName("managerType") public OManagerType managerType;
    @SerializedName("maximumCapacity") public int maximumCapacity;
    @SerializedName("managerArea") public String managerArea;
    @SerializedName("managerName") public String managerName;
    @SerializedName("supervision") public String supervision;
    @SerializedName("num") public int num;
    @SerializedName("pro") public String pro;
    @SerializedName("supervisionTel") public String supervisionTel;
    @SerializedName("shopHours") public  String shopHours;
    @SerializedName("linkMan") public  String linkMan;



}
