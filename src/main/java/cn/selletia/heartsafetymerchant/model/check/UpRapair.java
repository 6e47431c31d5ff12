/*
 * Repair report payload built on the client: exception and repair types, a text description, two
 * image fields and a list of affected devices.
 */
package cn.selletia.heartsafetymerchant.model.check;

import java.util.ArrayList;

/**
 * 上报报修数据
 */

public class UpRapair {
    public String exceptionType ;
    public String repairType;
    public String content;
    public String img1;
    public String img2;
    /**
     * Starts empty, so devices can be appended right after construction.
     */
    public ArrayList<Lines> lines = new ArrayList<>() ;
    public static class Lines{
        public String deviceId;
        public String deviceType;//D-指纹仪，I-IC卡，S-人脸仪
        public String booth;
        public int merchant;
        public String merchantName;
        public String mobile;
    }
}
