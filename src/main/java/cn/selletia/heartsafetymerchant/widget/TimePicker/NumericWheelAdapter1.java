/*
 * Wheel adapter over an int array: it reports four items, returns the value at an index from 0 to
 * 3 or 0 otherwise, and answers -1 to every lookup by value.
 */
package cn.selletia.heartsafetymerchant.widget.TimePicker;

import com.contrarywind.adapter.WheelAdapter;

public class NumericWheelAdapter1 implements WheelAdapter {
	private int maxValue;
	private int[] mValues;

	public NumericWheelAdapter1(int[] value) {
		this.mValues = value;
	}

	@Override
	public Object getItem(int index) {
		// The count is fixed at 4, so indexes 0 to 3 read the array, and the array must hold at
		// least four values.
		if (index >= 0 && index < getItemsCount()) {
			return mValues[index];
		} else {
			return 0;
		}

	}
	@Override
	public int getItemsCount() {
		return 4;
	}

	@Override
	public int indexOf(Object o) {
		return -1;
	}
}
