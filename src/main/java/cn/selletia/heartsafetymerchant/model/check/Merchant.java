/*
 * Gson model of one merchant's full profile: contact and booth details, identity and bank data,
 * images, and lists of certificates, contracts, photos, clerks and devices. Several attributes
 * arrive as a typed value plus a separate *Name string, such as boothType with boothTypeName. The
 * class and its three static nested types are Serializable, so a Merchant can go through Java
 * serialization as long as Certificates and FileModel are Serializable too.
 */
package cn.selletia.heartsafetymerchant.model.check;

import cn.selletia.heartsafetymerchant.enum1.AgeType;
import cn.selletia.heartsafetymerchant.enum1.BoothType;
import cn.selletia.heartsafetymerchant.enum1.EducationType;
import cn.selletia.heartsafetymerchant.enum1.FaceType;
import cn.selletia.heartsafetymerchant.enum1.QrType;
import cn.selletia.heartsafetymerchant.enum1.ScaleType;
import cn.selletia.heartsafetymerchant.enum1.SexType;
import cn.selletia.heartsafetymerchant.enum1.WaterMeterType;
import cn.selletia.heartsafetymerchant.model.market.Certificates;
import cn.selletia.heartsafetymerchant.model.market.FileModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Merchant implements Serializable {

    /**
     * Enum fields like this one are filled by Gson from a JSON string; a value that matches no
     * constant leaves the field null, and the paired faceTypeName string is read independently.
     */
    @SerializedName("faceType")
    public FaceType faceType;
    /**
     * pkey is an int here, while the nested Scale and Pictures types keep their pkey as a string.
     */
    @SerializedName("pkey")
    public int pkey;
    @SerializedName("tel")
    public String tel;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("mainGoods")
    public String mainGoods;
    @SerializedName("manager")
    public String manager;
    @SerializedName("booth")
    public String booth;
    @SerializedName("boothType")
    public BoothType boothType;
    @SerializedName("status")
    public String status;
    @SerializedName("py")
    public String py;
    @SerializedName("ename")
    public String ename;
    @SerializedName("pinYin")
    public String pinYin;
    /**
     * Boolean rather than boolean, so a missing or null radio stays null instead of false;
     * unboxing it then throws NullPointerException.
     */
    @SerializedName("radio")
    public Boolean radio;
    @SerializedName("headIcon")
    public String headIcon;
    @SerializedName("certs")
    public ArrayList<Certificates> certs;
    @SerializedName("scaleno")
    public String scaleno;
    /**
     * merchantAge is an enum with merchantAgeName beside it; the plain age string is read from a
     * separate key.
     */
    @SerializedName("merchantAge")
    public AgeType merchantAge;
    @SerializedName("merchantIcon2")
    public String merchantIcon2;
    @SerializedName("merchantIcon1")
    public String merchantIcon1;
    @SerializedName("licenseType")
    public String licenseType;
    @SerializedName("merchantAgeName")
    public String merchantAgeName;
    @SerializedName("ppgIcon")
    public String ppgIcon;
    @SerializedName("socialNumber")
    public String socialNumber;
    @SerializedName("education")
    public String education;
    @SerializedName("individIcon")
    public String individIcon;
    /**
     * leasingContract and dutyManager are lists of FileModel, with leasingContractName and
     * dutyManagerName kept as separate strings.
     */
    @SerializedName("leasingContract")
    public ArrayList<FileModel> leasingContract;
    @SerializedName("bankMan")
    public String bankMan;
    @SerializedName("deviceId")
    public String deviceId;
    /**
     * sex and education are plain strings, distinct from the enum fields merchantSex and
     * merchantEducation.
     */
    @SerializedName("sex")
    public String sex;
    @SerializedName("hydrometerFactory")
    public String hydrometerFactory;
    @SerializedName("faceTypeName")
    public String faceTypeName;
    @SerializedName("cardId")
    public String cardId;
    @SerializedName("bankCode")
    public String bankCode;
    @SerializedName("idcardDown")
    public String idcardDown;
    @SerializedName("licenseIcon")
    public String licenseIcon;
    @SerializedName("pictures")
    public ArrayList<Pictures> pictures;
    @SerializedName("idcardUp")
    public String idcardUp;
    @SerializedName("merchantSex")
    public SexType merchantSex;
    @SerializedName("clerks")
    public ArrayList<Employee> clerks;
    @SerializedName("waterMeterName")
    public String waterMeterName;
    @SerializedName("bankCard")
    public String bankCard;
    /**
     * qrTypes is a single string, not a list; qrTypesChinese comes alongside it.
     */
    @SerializedName("qrTypes")
    public String qrTypes;
    @SerializedName("creditCode")
    public String creditCode;
    @SerializedName("year")
    public String year;
    @SerializedName("code")
    public String code;
    @SerializedName("waterMeterType")
    public WaterMeterType waterMeterType;
    @SerializedName("leasingContractName")
    public String leasingContractName;
    @SerializedName("merchantEducation")
    public EducationType merchantEducation;
    @SerializedName("dutyManagerName")
    public String dutyManagerName;
    @SerializedName("qrTypesChinese")
    public String qrTypesChinese;
    @SerializedName("boothTypeName")
    public String boothTypeName;
    @SerializedName("areaType")
    public String areaType;
    @SerializedName("waterMeterCode")
    public String waterMeterCode;
    @SerializedName("scales")
    public ArrayList<Scale> scales;
    @SerializedName("merchantIcon")
    public String merchantIcon;
    @SerializedName("bank")
    public String bank;
    @SerializedName("marketCode")
    public String marketCode;
    @SerializedName("merchantSexName")
    public String merchantSexName;
    @SerializedName("age")
    public String age;
    @SerializedName("qrType")
    public String qrType;
    @SerializedName("hydrometer")
    public String hydrometer;
    /**
     * market is an int, so an absent key leaves 0.
     */
    @SerializedName("market")
    public int market;
    @SerializedName("merchantEducationName")
    public String merchantEducationName;
    @SerializedName("areaTypeName")
    public String areaTypeName;
    @SerializedName("dutyManager")
    public ArrayList<FileModel> dutyManager;

    /**
     * This field has no annotation, yet Gson still maps a key named isShow by field name. Because
     * Gson builds a Merchant through its implicit no-argument constructor, the initializer runs
     * and the value stays true unless the JSON sets it. The field is not transient, so Java
     * serialization keeps it too.
     */
    public boolean isShow = true;

    /**
     * 商户设备
     */
    public static class Scale implements Serializable {
        /**
         * Scale is static, so it holds no reference to a Merchant and can be built or serialized
         * on its own.
         */
        @SerializedName("firmCode")
        public String firmCode;
        @SerializedName("pkey")
        public String pkey;
        @SerializedName("scaleType")
        public ScaleType scaleType;
        /**
         * vendor is an int, while venderName, spelled that way in its key, is a separate string.
         */
        @SerializedName("vendor")
        public int vendor;
        @SerializedName("venderName")
        public String venderName;
        @SerializedName("marketCode")
        public String marketCode;
        @SerializedName("scalePkey")
        public String scalePkey;
        /**
         * The key really is "scaleTypenName"; renaming the field is harmless, but the annotation
         * string must stay exactly as it is.
         */
        @SerializedName("scaleTypenName")
        public String scaleTypenName;
    }

    /**
     * 现场照片
     */
    public static class Pictures implements Serializable {
        @SerializedName("sort")
        public String sort;
        @SerializedName("merchant")
        public String merchant;
        @SerializedName("extension")
        public String extension;
        @SerializedName("pkey")
        public String pkey;
        /**
         * type is a QrType enum, with typeName beside it as a string.
         */
        @SerializedName("type")
        public QrType type;
        @SerializedName("typeName")
        public String typeName;
        @SerializedName("url")
        public String url;
    }

    /**
     * 雇员
     */
    public static class Employee implements Serializable {
        @SerializedName("mobile")
        public String mobile;
        @SerializedName("cardId")
        public String cardId;
        @SerializedName("photo")
        public String photo;
        @SerializedName("name")
        public String name;
        @SerializedName("remark")
        public String remark;
        /**
         * Bound to the key "adress" exactly as written, so the annotation must match that spelling
         * in the incoming JSON.
         */
        @SerializedName("adress")
        public String adress;
    }

    /**
     * 文件
     */
    public class Files implements Serializable {
        /**
         * Unlike the other nested types, Files is an inner class: each instance holds its
         * enclosing Merchant, so serializing a Files also writes that whole Merchant.
         */
        @SerializedName("url")
        public String url;
        @SerializedName("name")
        public String name;

    }


}
