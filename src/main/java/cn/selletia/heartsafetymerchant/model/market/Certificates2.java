/*
 * Holds the media items picked for upload; the list starts empty.
 */
package cn.selletia.heartsafetymerchant.model.market;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class Certificates2 {
    public List<LocalMedia> selectList = new ArrayList<>();
}
