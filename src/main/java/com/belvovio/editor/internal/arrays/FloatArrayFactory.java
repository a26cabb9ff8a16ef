/*
 * Creates and refills float arrays, applying only a Float value, so passing a Double such as 1.0
 * leaves the array unchanged.
 */
package com.belvovio.editor.internal.arrays;

import java.util.Arrays;

class FloatArrayFactory implements ArrayFactories.ArrayFactory {
	@Override
	public Object newArray(int length, Object initialValue) {
		float[] result = new float[length];
		if (initialValue instanceof Float) {
			float b = (Float) initialValue;
			// New arrays already hold zero.
			if (b != 0) {
				Arrays.fill(result, b);
			}
		}
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		if (value instanceof Float) {
			float b = (Float) value;
			Arrays.fill((float[]) array, b);
		}
	}
}
