/*
 * Creates and refills boolean arrays; a value that is not a Boolean, including null, leaves the
 * array untouched.
 */
package com.belvovio.editor.internal.arrays;

class BooleanArrayFactory implements ArrayFactories.ArrayFactory {
	@Override
	public Object newArray(int length, Object initialValue) {
		boolean[] result = new boolean[length];
		if (initialValue instanceof Boolean) {
			boolean b = (Boolean) initialValue;
			// Only true needs filling, since new arrays already hold false.
			if (b)
				java.util.Arrays.fill(result, b);
		}
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		if (value instanceof Boolean) {
			boolean b = (Boolean) value;
			java.util.Arrays.fill((boolean[]) array, b);
		}
	}
}
