/*
 * Creates and refills long arrays, applying only a Long value; an Integer such as 5 is ignored and
 * the array stays zeroed.
 */
package com.belvovio.editor.internal.arrays;

import java.util.Arrays;

class LongArrayFactory implements ArrayFactories.ArrayFactory {
	@Override
	public Object newArray(int length, Object initialValue) {
		long[] result = new long[length];
		if (initialValue instanceof Long) {
			long b = (Long) initialValue;
			// Zero is the default, so no fill.
			if (b != 0) {
				Arrays.fill(result, b);
			}
		}
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		if (value instanceof Long) {
			long b = (Long) value;
			Arrays.fill((long[]) array, b);
		}
	}
}
