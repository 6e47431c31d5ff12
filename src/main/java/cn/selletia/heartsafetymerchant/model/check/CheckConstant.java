/*
 * Holds string keys; as interface fields they are implicitly public, static and final.
 */
package cn.selletia.heartsafetymerchant.model.check;

public interface CheckConstant {
    String screenImagePath = "screenImagePath";
    String scanResult = "scanResult";
    String marketId = "market";
    String proPkey = "proPkey";
    String proName = "proName";
}
