package com.belvovio.editor.internal.arrays;

import java.util.Arrays;

class ShortArrayFactory implements ArrayFactories.ArrayFactory {
	@Override
	public Object newArray(int length, Object initialValue) {
		short[] result = new short[length];
		if (initialValue instanceof Short) {
			short b = (Short) initialValue;
			// A new array is already zeroed, so a zero initial value skips the fill.
			if (b != 0) {
				Arrays.fill(result, b);
			}
		}
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		if (value instanceof Short) {
			short b = (Short) value;
			Arrays.fill((short[]) array, b);
		}
	}
}
