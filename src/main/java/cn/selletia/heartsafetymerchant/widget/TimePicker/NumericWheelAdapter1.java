package cn.selletia.heartsafetymerchant.widget.TimePicker;

import com.contrarywind.adapter.WheelAdapter;

public class NumericWheelAdapter1 implements WheelAdapter {
	private int maxValue;
	private int[] mstringValue;

	public NumericWheelAdapter1(int[] value) {
		this.mstringValue = value;
	}

	@Override
	public Object getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return mstringValue[index];
		} else {
			return 0;
		}

	}
	@Override
	public int getItemsCount() {
		// Always four items, so the constructor array needs at least four entries or getItem
		// throws.
		return 4;
	}

	@Override
	public int indexOf(Object o) {
		return -1;
	}
}
