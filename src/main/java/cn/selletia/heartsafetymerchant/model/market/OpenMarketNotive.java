/*
 * Serializable holder of an appid and a type string with three int fields, none of them annotated
 * for Gson.
 */
package cn.selletia.heartsafetymerchant.model.market;

import java.io.Serializable;

public class OpenMarketNotive implements Serializable {

    public String appid;
    public String type;
    public int modeAbnormal;
    public int mode;
    public int pkey;
}
