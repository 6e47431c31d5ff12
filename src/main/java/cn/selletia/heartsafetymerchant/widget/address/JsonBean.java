/*
 * Holds one province with its cities and each city's area names, three nested levels read from
 * JSON. No setters exist, so the values only ever come from the parsed data.
 */
package cn.selletia.heartsafetymerchant.widget.address;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json: {"name": ..., "city": [{"name": ..., "area": [...]}]}.
 * The picker's first wheel shows its name.
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {

        private String name;
        /**
         * Area names are plain strings, the innermost level, with nothing nested below them.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
