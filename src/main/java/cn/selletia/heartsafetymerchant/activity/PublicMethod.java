/*
 * Holds a static roles() method whose empty body makes calling it have no effect.
 */
package cn.selletia.heartsafetymerchant.activity;

public class PublicMethod {

    public static void roles(){
    }
}
