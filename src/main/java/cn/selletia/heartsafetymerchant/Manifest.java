/*
 * Declares the app's push-message permission name as a string constant.
 */
package cn.selletia.heartsafetymerchant;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.selletia.heartsafetymerchant.np.permission.JPUSH_MESSAGE";
  }
}
