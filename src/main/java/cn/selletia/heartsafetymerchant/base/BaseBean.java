/*
 * Gives every bean a way to parse JSON into its own runtime class.
 */
package cn.selletia.heartsafetymerchant.base;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of the beans that declare their own envelope fields (success, msg, code, descript):
 * it only parses a server reply into the subclass it is called on.
 */
public class BaseBean implements Serializable {

    /**
     * Uses getClass(), so calling it on an X returns a new X; the receiver is left unchanged and T
     * must match or the assignment fails.
     */
    public <T extends BaseBean> T toBean(String jsonStr) {
        return (T) new Gson().fromJson(jsonStr, getClass());
    }
}
