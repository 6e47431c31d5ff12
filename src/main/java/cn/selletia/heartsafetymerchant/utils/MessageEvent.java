/*
 * Holds an integer code, optional text and an optional object payload in public mutable fields;
 * each constructor sets only the fields it takes, leaving the rest null or 0.
 */
package cn.selletia.heartsafetymerchant.utils;

public class MessageEvent {
    public String msg;
    public int what;
    public Object obj;

    public MessageEvent(int what){
        this.what = what;
    }

    public MessageEvent(String str){
        this.msg = str;
    }

    public MessageEvent(int what,String str){
        this.what = what;
        this.msg = str;
    }

    public MessageEvent(int what,Object obj){
        this.what = what;
        this.obj = obj;
    }

    public MessageEvent(int what,String str,Object obj){
        this.what = what;
        this.msg = str;
        this.obj = obj;
    }
}
