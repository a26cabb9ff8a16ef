/*
 * Creates and refills double arrays, applying only a Double value; an Integer or null is ignored.
 */
package com.belvovio.editor.internal.arrays;

import java.util.Arrays;

class DoubleArrayFactory implements ArrayFactories.ArrayFactory {
	@Override
	public Object newArray(int length, Object initialValue) {
		double[] result = new double[length];
		if (initialValue instanceof Double) {
			double b = (Double) initialValue;
			// Skips the fill for 0.0; -0.0 also compares equal to 0, so for it the array keeps
			// +0.0.
			if (b != 0) {
				Arrays.fill(result, b);
			}
		}
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		if (value instanceof Double) {
			double b = (Double) value;
			Arrays.fill((double[]) array, b);
		}
	}
}
