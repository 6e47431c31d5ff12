/*
 * Form state for handling an assignment, filled in on the client; selectList keeps the picked
 * media items next to the photos strings.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 指派处理
 */

public class AssignHandle {
    public String supervise;
    public int merchant;
    public String title;
    public String appid;
    public String processTime;
    public String violation;
    public String violationTime;
    public boolean clearOut = false;
    public boolean warnAnno = false;
    /**
     * Both explain fields start as "0", so an untouched form still carries a value for them.
     */
    public String explainAmt = "0";
    public String explainDay = "0";
    public String name = "";
    public ArrayList<String> photos = new ArrayList<>();
    public List<LocalMedia> selectList = new ArrayList<>();
}
