package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.BitConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

/**
 * Contains methods to convert byte values to primitive types and vice versa using big-endian byte order.
 */

public class BigEndianConverter {

	/**
	 * Writes the int32 value.
	 *
	 * @param value  The value.
	 * @param bytes  The bytes.
	 * @param offset The byte array offset.
	 */
	public static void writeInt(int value, byte[] bytes, int offset) {
		bytes[offset] = (byte) (((value >> 24)) & 0xFF);
		bytes[offset + 1] = (byte) (((value >> 16)) & 0xFF);
		bytes[offset + 2] = (byte) (((value >> 8)) & 0xFF);
		bytes[offset + 3] = (byte) (value & 0xFF);
	}

	/**
	 * Writes the low 32 bits of the value.
	 *
	 * @param value  The value.
	 * @param bytes  The bytes.
	 * @param offset The byte array offset.
	 */
	public static void writeLong(long value, byte[] bytes, int offset) {
		// Bits above 31 are dropped, so 0x1_00000002L is written as 00 00 00 02.
		bytes[offset] = (byte) (((((value & 0xFFFFFFFFL)) >> 24)) & 0xFF);
		bytes[offset + 1] = (byte) (((((value & 0xFFFFFFFFL)) >> 16)) & 0xFF);
		bytes[offset + 2] = (byte) (((((value & 0xFFFFFFFFL)) >> 8)) & 0xFF);
		bytes[offset + 3] = (byte) ((value & 0xFFFFFFFFL) & 0xFF);
	}

	/**
	 * Writes the float value.
	 *
	 * @param value  The value.
	 * @param bytes  The bytes.
	 * @param offset The byte array offset.
	 */
	public static void writeSingle(float value, byte[] bytes, int offset) {
		// Four bytes are written in the reverse of the order getBytesSingle returns. readSingle
		// reverses them back.
		byte[] src = BitConverter.getBytesSingle(value);
		bytes[offset] = src[3];
		bytes[offset + 1] = src[2];
		bytes[offset + 2] = src[1];
		bytes[offset + 3] = src[0];
	}

	/**
	 * Writes the double value.
	 *
	 * @param value  The value.
	 * @param bytes  The bytes.
	 * @param offset The byte array offset.
	 */
	public static void writeDouble(double value, byte[] bytes, int offset) {
		// Eight bytes are written in the reverse of the order getBytesDouble returns. readDouble
		// reverses them back.
		byte[] src = BitConverter.getBytesDouble(value);
		bytes[offset + 0] = src[7];
		bytes[offset + 1] = src[6];
		bytes[offset + 2] = src[5];
		bytes[offset + 3] = src[4];
		bytes[offset + 4] = src[3];
		bytes[offset + 5] = src[2];
		bytes[offset + 6] = src[1];
		bytes[offset + 7] = src[0];
	}

	/**
	 * Writes the int16 value.
	 *
	 * @param value  The value.
	 * @param bytes  The bytes.
	 * @param offset The byte array offset.
	 */
	public static void writeShort(short value, byte[] bytes, int offset) {
		bytes[offset] = (byte) ((value >> 8) & 0xFF);
		bytes[offset + 1] = (byte) (value & 0xFF);
	}

	/**
	 * Writes the uint16 value.
	 *
	 * @param value  The value.
	 * @param bytes  The bytes.
	 * @param offset The byte array offset.
	 */
	public static void writeUInt16(int value, byte[] bytes, int offset) {
		// Only the low 16 bits are written, so 0x12345 becomes 23 45.
		bytes[offset] = (byte) (((value & 0xFFFF) >> 8) & 0xFF);
		bytes[offset + 1] = (byte) ((value & 0xFFFF) & 0xFF);
	}

	/**
	 * Reads the int32 value.
	 *
	 * @param bytes  The bytes.
	 * @param offset The array offset.
	 * @return The int32 value.
	 */
	public static int readInt(byte[] bytes, int offset) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		if (!(offset >= 0 && offset + 4 <= bytes.length)) {
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}

		// Bytes 01 02 03 04 read as 0x01020304, and FF FF FF FE reads as -2.
		return (int) (((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16) | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF));
	}

	/**
	 * Reads the float value.
	 *
	 * @param bytes  The bytes.
	 * @param offset The array offset.
	 * @return The float value.
	 */
	public static float readSingle(byte[] bytes, int offset) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		if (!(offset >= 0 && offset + 4 <= bytes.length)) {
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}

		final int BYTES_COUNT = 4;
		byte[] temp = new byte[BYTES_COUNT];
		// Reversed into a temporary array so the source bytes are left untouched. This mirrors
		// writeSingle.
		temp[0] = bytes[offset + 3];
		temp[1] = bytes[offset + 2];
		temp[2] = bytes[offset + 1];
		temp[3] = bytes[offset + 0];
		return BitConverter.toSingle(temp, 0);
	}

	/**
	 * Reads the double value.
	 *
	 * @param bytes  The bytes.
	 * @param offset The array offset.
	 * @return The double value.
	 */
	public static double readDouble(byte[] bytes, int offset) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		if (!(offset >= 0 && offset + 8 <= bytes.length)) {
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}

		final int BYTES_COUNT = 8;
		byte[] temp = new byte[BYTES_COUNT];
		temp[0] = bytes[offset + 7];
		temp[1] = bytes[offset + 6];
		temp[2] = bytes[offset + 5];
		temp[3] = bytes[offset + 4];
		temp[4] = bytes[offset + 3];
		temp[5] = bytes[offset + 2];
		temp[6] = bytes[offset + 1];
		temp[7] = bytes[offset + 0];

		return BitConverter.toDouble(temp, 0);
	}

	/**
	 * Reads the int16 value.
	 *
	 * @param bytes  The bytes.
	 * @param offset The array offset.
	 * @return The int16 value.
	 */
	public static short readShort(byte[] bytes, int offset) {
		if (bytes == null) {
			throw new ArgumentNullException("bytes");
		}

		if (!(offset >= 0 && offset + 2 <= bytes.length)) {
			throw new ArgumentOutOfRangeException("index", "The index falls outside the bytes array.");
		}

		// The cast keeps the sign, so FF FE reads as -2. Use & 0xFFFF for the unsigned value.
		return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
	}
}
