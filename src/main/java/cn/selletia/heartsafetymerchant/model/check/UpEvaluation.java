/*
 * Holds a merchant key, a type, remarks and an image list that the constructor starts empty.
 */
package cn.selletia.heartsafetymerchant.model.check;

import java.util.ArrayList;

public class UpEvaluation {

    public int merchantPkey;
    /**
     * Integer rather than int, so type can be left null.
     */
    public Integer type;
    public String rems;
    public ArrayList<String> image;


    public UpEvaluation(){
        image=new ArrayList<>();
    }
}
