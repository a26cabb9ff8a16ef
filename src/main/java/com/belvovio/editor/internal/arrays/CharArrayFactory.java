/*
 * Creates and refills char arrays, applying the value only when it is a Character; other values,
 * null included, are ignored.
 */
package com.belvovio.editor.internal.arrays;

import java.util.Arrays;

class CharArrayFactory implements ArrayFactories.ArrayFactory {
	@Override
	public Object newArray(int length, Object initialValue) {
		char[] result = new char[length];
		if (initialValue instanceof Character) {
			char b = (Character) initialValue;
			// The zero char is already the array default.
			if (b != 0) {
				Arrays.fill(result, b);
			}
		}
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		if (value instanceof Character) {
			char b = (Character) value;
			Arrays.fill((char[]) array, b);
		}
	}
}
