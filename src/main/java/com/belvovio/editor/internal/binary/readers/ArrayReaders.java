package com.belvovio.editor.internal.binary.readers;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Reads a various types of arrays.
 */
public class ArrayReaders {
	/**
	 * Parses short array.
	 * 
	 * @param count
	 *            The items count.
	 * @param reader
	 *            The binary reader stream.
	 * @return the read array.
	 */
	public static short[] readShortArray(int count, BinaryReader2 reader) {
		// A count of 0 gives an empty array and reads nothing; a negative count throws
		// NegativeArraySizeException.
		short[] container = new short[count];
		for (int index = 0; index < container.length; index++) {
			container[index] = reader.readInt16();
		}

		return container;
	}

	/**
	 * Parses float array.
	 * 
	 * @param count
	 *            The items count.
	 * @param reader
	 *            The binary reader stream.
	 * @return the read array.
	 */
	public static float[] readFloatArray(int count, BinaryReader2 reader) {
		// Reads count 4-byte floats in stream order.
		float[] container = new float[count];
		for (int index = 0; index < container.length; index++) {
			container[index] = reader.readFloat();
		}

		return container;
	}

	/**
	 * Reads a string with specified count of characters.
	 * 
	 * @param count
	 *            Count of Unicode characters (not bytes)
	 * @param reader
	 *            The reader.
	 * @return the text string.
	 */
	public static String readString(int count, BinaryReader2 reader) {
		// The count is in 16-bit units, two bytes each, so a count of 5 reads 10 bytes.
		byte[] buffer = reader.readBytes(count << 1);

		return TextEncodings.getUnicode().decode(buffer);
	}

	/**
	 * Converts an array of short (16-bit) numbers to string.
	 * 
	 * @param value
	 *            The array of integers to convert.
	 * @return string representation of the short array.
	 */
	public static String shortsToString(short[] value) {
		// Each short becomes two bytes, low byte first, the same layout that readString decodes.
		// Example: 0x0041 gives 0x41, 0x00.
		byte[] data = new byte[(value.length << 1)];
		for (int i = 0; i < value.length; i++) {
			data[i << 1] = (byte) value[i];
			// Casting to byte keeps only bits 8..15, so sign extension from the shift has no
			// effect.
			data[(i << 1) + 1] = (byte) (value[i] >> 8);
		}
		return TextEncodings.getUnicode().decode(data);
	}
}
