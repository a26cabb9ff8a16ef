package com.belvovio.editor.internal.emf.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads primitive types arrays from the binary reader and stream
 */
public class PrimitiveArrayReader {

	public static short[] readInt16Array(int count, BinaryReader2 binaryReader) {
		short[] ints = new short[count];
		for (int i = 0; i < ints.length; i++) {
			ints[i] = binaryReader.readInt16();
		}
		return ints;
	}

	public static String readInt16Array(short[] chars) {
		byte[] bytes = new byte[chars.length << 1];
		for (int i = 0; i < chars.length; i++) {
			bytes[i << 1] = (byte) chars[i];
			bytes[(i << 1) + 1] = (byte) (chars[i] >> 8);
		}
		return TextEncodings.getUnicode().getString(bytes);
	}

	public static int[] readInt32Array(int count, BinaryReader2 binaryReader) {
		int[] ints = new int[count];
		for (int i = 0; i < ints.length; i++) {
			ints[i] = binaryReader.readInt32();
		}
		return ints;
	}

	public static float[] readFloatArray(int count, BinaryReader2 binaryReader) {
		float[] floats = new float[count];
		for (int i = 0; i < floats.length; i++) {
			floats[i] = binaryReader.readSingle();
		}
		return floats;
	}

	/**
	 * Reads the UTF string with the given length
	 *
	 * @param charCount    length of string in chars (WORD)
	 * @param binaryReader binary reader.
	 * @return decoded string.
	 */
	public static String readString(int charCount, BinaryReader2 binaryReader) {
		byte[] bytes = binaryReader.readBytes(charCount << 1);
		return TextEncodings.getUnicode().getString(bytes);
	}

	/**
	 * Decodes the UTF-16 character bytes to a string and stops at the zero terminating character.
	 * @param bytes bytes array of UTF-16 characters
	 * @return String.
	 */
	public static String decodeTerminatedString(byte[] bytes) {
		int endChar = bytes.length - 1;
		for (int i = 0; i < bytes.length - 1; i += 2) {
			if (bytes[i] == 0 && bytes[i + 1] == 0) {
				endChar = i;
				break;
			}
		}

		return TextEncodings.getUnicode().getString(bytes, 0, endChar);
	}

	public static void alignStream(Stream stream, int x) {
		int paddingSize = (int) (stream.getPosition() % x);
		if (paddingSize > 0) {
			// origin 1: relative to the current position
			stream.seek(x - paddingSize, 1);
		}
	}
}
