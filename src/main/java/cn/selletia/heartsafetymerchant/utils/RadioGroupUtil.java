package cn.selletia.heartsafetymerchant.utils;

import android.widget.RadioButton;
import android.widget.RadioGroup;

public class RadioGroupUtil {

    //单选
    /**
     *
     * @Title: disableRadioGroup
     * @Description: 使RadioButton不能点击
     * @param testRadioGroup 要设置的RadioGroup
     */
    public static void disableRadioGroup(RadioGroup testRadioGroup) {
        // Disables every child, so all children must be RadioButtons for this to match the intent.
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    /**
     *
     * @Title: getRadioGroup
     * @Description: 获取选中的RadioButton的下标
     * @param testRadioGroup
     * @return 选中的下标，没有选中时返回-1
     */
    public static int getRadioGroup(RadioGroup testRadioGroup) {
        // Returns the child index, not the view id. Every child must be a RadioButton, or the cast
        // throws.
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            RadioButton radiobutton = (RadioButton) testRadioGroup.getChildAt(i);
            if (radiobutton.isChecked()){
               return i;
            }
        }
        return -1;
    }

    /**
     * 禁用所有单选按钮，并设置被选择的单选按钮
     * @param testRadioGroup
     * @param position
     * @return 始终返回-1
     */
    public static int setRadioGroup(RadioGroup testRadioGroup,int position){
        disableRadioGroup(testRadioGroup);
        // A negative or out-of-range position leaves every button unchecked. The return value is
        // always -1.
        if (position>=0 && position<testRadioGroup.getChildCount()){
            RadioButton radiobutton= (RadioButton) testRadioGroup.getChildAt(position);
            radiobutton.setChecked(true);
        }
        return -1;
    }

}
