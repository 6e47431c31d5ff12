package cn.selletia.heartsafetymerchant;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.selletia.heartsafetymerchant";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "rel";
  public static final int VERSION_CODE = 104;
  public static final String VERSION_NAME = "1.0.4";
  public static final String versionNameCheck = "1.0.0";
  public static final String versionNameCourier = "1.0.0";
  public static final String versionNameMarket = "1.0.1";
  public static final String versionNameMerchant = "1.0.3";
  public static final String SERVER_TYPE = "1";
}
