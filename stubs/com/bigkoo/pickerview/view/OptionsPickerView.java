package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

/**
 * Stands in for Android-PickerView's com.bigkoo.pickerview.view.OptionsPickerView: up to three
 * option wheels, either linked (setPicker: the second list is chosen by the first wheel, the third
 * by the first two) or apart (setNPicker). A missing list leaves its wheel out. The confirm hands
 * the indexes to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView[] wheels = new WheelView[3];
    private boolean linked;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = addWheel("options" + (i + 1));
            wheels[i].setVisibility(View.GONE);
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    if (linked) {
                        refreshLinked(level, false);
                    }
                    notifyChanged();
                }
            });
        }
        customLayoutReady();
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked = true;
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(items1));
        wheels[0].setCurrentItem(options.option1);
        setShown(wheels[0], items1 != null);
        setShown(wheels[1], items2 != null);
        setShown(wheels[2], items3 != null);
        refreshLinked(0, true);
    }

    /**
     * Three wheels that do not depend on each other.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        List<?>[] lists = {options1Items, options2Items, options3Items};
        int[] selected = {options.option1, options.option2, options.option3};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
            wheels[i].setCurrentItem(selected[i]);
            setShown(wheels[i], lists[i] != null);
        }
    }

    private static void setShown(WheelView wheel, boolean shown) {
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the wheels after the given level from the lists the wheels before them point at; with
     * keepSelection the indexes set by setSelectOptions are kept, otherwise they start at 0.
     */
    private void refreshLinked(int level, boolean keepSelection) {
        int index1 = wheels[0].getCurrentItem();
        if (level < 1 && items2 != null) {
            wheels[1].setAdapter(new ArrayWheelAdapter<>(index1 < items2.size() ? items2.get(index1) : null));
            wheels[1].setCurrentItem(keepSelection ? options.option2 : 0);
        }
        if (level < 2 && items3 != null) {
            int index2 = wheels[1].getCurrentItem();
            List<List<T>> lists = index1 < items3.size() ? items3.get(index1) : null;
            wheels[2].setAdapter(new ArrayWheelAdapter<>(lists != null && index2 < lists.size() ? lists.get(index2) : null));
            wheels[2].setCurrentItem(keepSelection ? options.option3 : 0);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        wheels[0].setCurrentItem(option1);
        if (linked) {
            refreshLinked(0, true);
        } else {
            wheels[1].setCurrentItem(option2);
            wheels[2].setCurrentItem(option3);
        }
    }

    private void notifyChanged() {
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }

    /**
     * Hands the selected indexes to the OnOptionsSelectListener.
     */
    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        }
    }
}
