/*
 * Creates and refills byte arrays; only a Byte value is applied, so an Integer or null leaves the
 * contents as they were.
 */
package com.belvovio.editor.internal.arrays;

import java.util.Arrays;

class ByteArrayFactory implements ArrayFactories.ArrayFactory {
	@Override
	public Object newArray(int length, Object initialValue) {
		byte[] result = new byte[length];
		if (initialValue instanceof Byte) {
			byte b = (Byte) initialValue;
			// Zero is skipped because new arrays are already zeroed.
			if (b != 0) {
				Arrays.fill(result, b);
			}
		}
		return result;
	}

	@Override
	public void fill(Object array, Object value) {
		if (value instanceof Byte) {
			byte b = (Byte) value;
			Arrays.fill((byte[]) array, b);
		}
	}
}
