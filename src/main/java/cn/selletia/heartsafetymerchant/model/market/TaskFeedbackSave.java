/*
 * Holds feedback being composed on the device: the merchant and the text, plus lists of locally
 * picked photos, local files and combined file models, all three of which start empty.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.ess.filepicker.model.EssFile;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class TaskFeedbackSave {


    public String merchant;//反馈商户
    public String content;//反馈内容
    public List<LocalMedia> selectListphoto = new ArrayList<>();//本地图片

    public List<EssFile> selectListfile = new ArrayList<>();//本地文件

    public List<FileModel2> selectListAll = new ArrayList<>();//列表中文件模型 模型中img 标识是图片与文件
}
