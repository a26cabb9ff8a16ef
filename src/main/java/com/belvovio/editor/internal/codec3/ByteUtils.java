/*
 * Reads and writes little-endian integers, shorts and floats in a byte array at a given offset,
 * and builds AWT and local geometry values from them. Each reader takes a fixed number of bytes
 * from pos onward, and the array's own bounds check is the only range check.
 */
package com.belvovio.editor.internal.codec3;

import com.belvovio.editor.internal.c.a.s.internal.structs.Point2;
import com.belvovio.editor.internal.c.a.s.internal.structs.Point3D;
import com.belvovio.editor.internal.c.a.s.internal.structs.Spec;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteUtils {
	/**
	 * Maps a signed byte to 0..255, so -1 becomes 255.
	 */
	public static int readUnsignedByte(byte[] buffer, int pos) {
		int v = buffer[pos];
		if (v < 0)
			v += 256;
		return v;
	}

	public static short readShort(byte[] buffer, int pos) {
		// Low byte first; the cast sign-extends, so the bytes FF 80 give 0x80FF, which is -32513.
		return (short) (readUnsignedByte(buffer, pos++) | (readUnsignedByte(buffer, pos) << 8));
	}

	public static int readUnsignedShort(byte[] buffer, int pos) {
		// Same byte order as readShort without the cast, so the range is 0..65535.
		return readUnsignedByte(buffer, pos++) | (readUnsignedByte(buffer, pos) << 8);
	}

	public static int readInt(byte[] buffer, int pos) {
		// Shifting the fourth byte by 24 sets the sign bit when that byte is 0x80 or higher, so
		// the result can be negative.
		return readUnsignedByte(buffer, pos++) | (readUnsignedByte(buffer, pos++) << 8)
				| (readUnsignedByte(buffer, pos++) << 16) | (readUnsignedByte(buffer, pos) << 24);
	}

	public static long readUnsignedInt(byte[] buffer, int pos) {
		// Widening each byte to long before shifting keeps the result in 0..4294967295.
		return ((long) readUnsignedByte(buffer, pos++)) | (((long) readUnsignedByte(buffer, pos++)) << 8)
				| (((long) readUnsignedByte(buffer, pos++)) << 16) | (((long) readUnsignedByte(buffer, pos)) << 24);
	}

	/**
	 * Reads 16 bytes as two corners x1, y1, x2, y2, and the size is their difference, so 10, 20,
	 * 50, 80 gives width 40 and height 60.
	 */
	public static Rectangle readRectangle(byte[] buffer, int pos) {
		int x1 = readInt(buffer, pos);
		int y1 = readInt(buffer, pos + 4);
		int x2 = readInt(buffer, pos + 8);
		int y2 = readInt(buffer, pos + 12);
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	/**
	 * Same corner layout as readRectangle, but with 2-byte fields, 8 bytes in all.
	 */
	public static Rectangle readRectangleShort(byte[] buffer, int pos) {
		short x1 = readShort(buffer, pos);
		short y1 = readShort(buffer, pos + 2);
		short x2 = readShort(buffer, pos + 4);
		short y2 = readShort(buffer, pos + 6);
		return new Rectangle(x1, y1, x2 - x1, y2 - y1);
	}

	public static Point readPoint(byte[] buffer, int pos) {
		return new Point(readInt(buffer, pos), readInt(buffer, pos + 4));
	}

	public static Point readPointShort(byte[] buffer, int pos) {
		return new Point(readShort(buffer, pos), readShort(buffer, pos + 2));
	}

	public static Dimension readDimension(byte[] buffer, int pos) {
		return new Dimension(readInt(buffer, pos), readInt(buffer, pos + 4));
	}

	public static AffineTransform readAffineTransform(byte[] buffer, int pos) {
		// Reads 24 bytes as six floats in stored order and passes them positionally to the
		// AffineTransform float constructor, whose parameters are m00, m10, m01, m11, m02, m12.
		// The call fails if fewer than 24 bytes follow pos.
		ByteBuffer bb = ByteBuffer.wrap(buffer, pos, 4 * 6).order(ByteOrder.LITTLE_ENDIAN);
		float scaleX = bb.getFloat();
		float rotShearX = bb.getFloat();
		float scaleY = bb.getFloat();
		float rotShearY = bb.getFloat();
		float translateX = bb.getFloat();
		float translateY = bb.getFloat();
		return new AffineTransform(scaleX, rotShearX, scaleY, rotShearY, translateX, translateY);
	}

	/**
	 * Reads three bytes in R, G, B order, and alpha is always 255.
	 */
	public static Color readColor(byte[] buffer, int pos) {
		int r = readUnsignedByte(buffer, pos);
		int g = readUnsignedByte(buffer, pos + 1);
		int b = readUnsignedByte(buffer, pos + 2);
		return new Color(r, g, b, 255);
	}

	public static char readChar(byte[] buffer, int pos) {
		// Reads a 2-byte little-endian UTF-16 code unit.
		return (char) readShort(buffer, pos);
	}

	/**
	 * Reads a 16-byte record: two ints at offsets 0 and 4, then four shorts at offsets 8, 10, 12
	 * and 14.
	 */
	public static Spec readBounds(byte[] data, int offset) {
		int xMin = readInt(data, offset);
		offset += 4;
		int xMax = readInt(data, offset);
		offset += 4;
		short yMin = readShort(data, offset);
		offset += 2;
		short yMax = readShort(data, offset);
		offset += 2;
		short zMin = readShort(data, offset);
		offset += 2;
		short zMax = readShort(data, offset);

		return new Spec(xMin, xMax, yMin, yMax, zMin, zMax);
	}

	public static Point2 readIntPair(byte[] data, int offset) {
		int v1 = readInt(data, offset);
		offset += 4;
		int v2 = readInt(data, offset);
		return new Point2(v1, v2);
	}

	public static Point3D readIntTriple(byte[] data, int offset) {
		int v1 = readInt(data, offset);
		offset += 4;
		int v2 = readInt(data, offset);
		offset += 4;
		int v3 = readInt(data, offset);
		return new Point3D(v1, v2, v3);
	}

	/**
	 * Inverse of readShort: the low byte goes to pos and the high byte to pos+1.
	 */
	public static void writeShort(byte[] buffer, int pos, short value) {
		buffer[pos] = (byte) (value & 0xFF);
		buffer[pos + 1] = (byte) (value >> 8);

	}

	/**
	 * Inverse of readInt, writing from the least significant byte to the most significant.
	 */
	public static void writeInt(byte[] buffer, int pos, int value) {
		buffer[pos] = (byte) (value & 0xFF);
		buffer[pos + 1] = (byte) (value >> 8);
		buffer[pos + 2] = (byte) (value >> 16);
		buffer[pos + 3] = (byte) (value >> 24);

	}

}
