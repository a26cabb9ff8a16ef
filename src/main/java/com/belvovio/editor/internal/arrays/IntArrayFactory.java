/*
 * Creates and refills int arrays, applying only an Integer value; a Long such as 5L is ignored.
 */
package com.belvovio.editor.internal.arrays;

import java.util.Arrays;

class IntArrayFactory implements ArrayFactories.ArrayFactory {
	@Override
	public Object newArray(int length, Object initialValue) {
		int[] result = new int[length];
		if (initialValue instanceof Integer) {
			int b = (Integer) initialValue;
			// Zero needs no fill since new int arrays start zeroed.
			if (b != 0) {
				Arrays.fill(result, b);
			}
		}
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		if (value instanceof Integer) {
			int b = (Integer) value;
			Arrays.fill((int[]) array, b);
		}
	}
}
