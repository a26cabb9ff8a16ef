package com.belvovio.editor.internal.core.drawing.imaging.internal.util;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.IntPoint;
import com.belvovio.editor.internal.core.common.imaging.internal.structs.Placement;
import com.belvovio.editor.internal.core.common.imaging.internal.structs.Triple;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ByteUtil contains methods for extracting information from arrays of bytes.
 *
 */
public class ByteUtil {

	/**
	 * Aligns a 4-byte longword to the next longword boundary.
	 * @param aValue  the unaligned value
	 * @return  the aligned value
	 */
	public static int align4(int aValue) {
        int align = (aValue & 3);
        // The value is unchanged when it is already a multiple of 4. For example, 5 becomes 8 and
        // 8 stays 8.
        if( align == 0) return aValue;
		return aValue + 4 - align;
	}

    /**
	 * Aligns a short to the next word boundary.
	 * @param aValue  the unaligned value
	 * @return  the aligned value
     */
    public static int align2(int aValue) {
        // Adds 1 only to odd values. For example, 7 becomes 8 and 6 stays 6.
        return aValue + (aValue & 1);
    }

	/**
	 * Reads an unsigned byte from a buffer at a given offset.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
     * @return the value at the specified offset
	 */
	public static int readUnsignedByte(byte[] aBuffer, final int aOffset) {
		int value = aBuffer[aOffset];
		// Java bytes are signed, so 0xFF reads as -1 here and is corrected to 255.
		if (value < 0) value += 256;
		return value;
	}

	/**
	 * Reads a short from a buffer at a given offset.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
     * @return  the value at the specified offset
	 */
	public static short readShort(byte[] aBuffer, int aOffset) {
		// Little-endian: the low byte comes first. The cast to short restores the sign, so bytes
		// FF FF give -1.
		return (short) (readUnsignedByte(aBuffer, aOffset++) | (readUnsignedByte(aBuffer, aOffset)) << 8);
	}

    /**
	 * Reads an unsigned short from a buffer at a given offset.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
     * @return  the value at the specified offset
     */
    public static int readUnsignedShort(byte[] aBuffer, int aOffset) {
        // Same layout as readShort without the cast, so the result ranges from 0 to 65535.
        return (readUnsignedByte(aBuffer, aOffset++) | (readUnsignedByte(aBuffer, aOffset)) << 8);
    }

	/**
	 * Reads an integer from a buffer at the integer given offset.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
     * @return the value at the specified offset
	 */
	public static int readInt(byte[] aBuffer, int aOffset) {
		// Little-endian. The top byte shifted by 24 sets the sign bit, so FF FF FF FF gives -1.
		return (readUnsignedByte(aBuffer, aOffset++) |
          	(readUnsignedByte(aBuffer, aOffset++)) << 8 |
          	(readUnsignedByte(aBuffer, aOffset++)) << 16 |
          	(readUnsignedByte(aBuffer, aOffset)) << 24);
	}

    /**
     * Reads an unsigned 32-bit value from a buffer at a given offset
     * @param aBuffer  a buffer to be read
     * @param aOffset  an index into the buffer
     * @return the value at the specified offset, as a long
     */
    public static long readLong(byte[] aBuffer, int aOffset) {
        // The upper bytes are widened to long before shifting, so the result stays unsigned. FF FF
        // FF FF gives 4294967295, not -1.
        return (readUnsignedByte(aBuffer, aOffset++) |
          	(long)readUnsignedByte(aBuffer, aOffset++) << 8 |
          	(long)readUnsignedByte(aBuffer, aOffset++) << 16 |
          	(long)readUnsignedByte(aBuffer, aOffset) << 24);
    }

	/**
	 * Reads a rectangle from a buffer at the given integer offset.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
	 * @return the rectangle described in the buffer
	 */
	public static Rectangle readRect(byte[] aBuffer, final int aOffset) {
		// The buffer holds left, top, right, bottom. Width and height are derived: 10, 20, 110, 70
		// gives width 100 and height 50.
		int x = readInt(aBuffer, aOffset),
		    y = readInt(aBuffer, aOffset + 4),
		    x1 = readInt(aBuffer, aOffset + 8),
		    y1 = readInt(aBuffer, aOffset + 12);
		return new Rectangle(x, y, x1 - x, y1 - y);
	}

	/**
	 * Reads a rectangle from a buffer at the given integer offset, using 16-bit values.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
	 * @return the rectangle described in the buffer
	 */
	public static Rectangle readRectShort(byte[] aBuffer, final int aOffset) {
		short x = readShort(aBuffer, aOffset),
		    y = readShort(aBuffer, aOffset + 2),
		    x1 = readShort(aBuffer, aOffset + 4),
		    y1 = readShort(aBuffer, aOffset + 6);
		// The shorts are promoted to int before subtracting, so the difference cannot wrap at 16
		// bits.
		return new Rectangle(x, y, x1 - x, y1 - y);
	}

   /**
    * Reads a point from a buffer at the given integer offset.
    * @param aBuffer  a buffer to be read
     * @param aOffset  an index into the buffer
     * @return the point pointed to by a given offset into the buffer
    */
	public static Point readPoint(byte[] aBuffer, final int aOffset) {
		return new Point(readInt(aBuffer, aOffset), readInt(aBuffer, aOffset + 4));
	}

	/**
	 * Reads a point from a buffer at a given offset, using 16-bit values.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  the index into the buffer
	 * @return the point
	 */
	public static Point readPointShort(byte[] aBuffer, final int aOffset) {
		return new Point(readShort(aBuffer, aOffset), readShort(aBuffer, aOffset + 2));
	}

    /**
     * Reads a Dimension from a buffer at the given integer offset.
     * @param aBuffer  a buffer to be read
     * @param aOffset  an index into the buffer
     * @return the dimension pointed to by a given offset into the buffer
     */
	public static Dimension readDimension(byte[] aBuffer, final int aOffset) {
		return new Dimension(readInt(aBuffer, aOffset), readInt(aBuffer, aOffset + 4));
	}

	/**
	 * Reads a Dimension from a buffer at the given integer offset, using shorts.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
	 * @return the dimension
     */
	public static Dimension readDimensionShort(byte[] aBuffer, final int aOffset) {
		return new Dimension(readShort(aBuffer, aOffset), readShort(aBuffer, aOffset + 2));
	}

	/**
	 * Reads an AffineTransform from a buffer.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
	 * @return the AffineTransform represented by the range of bytes beginning at the offset
     */
	public static AffineTransform readTransform(byte[] aBuffer, final int aOffset) {
		// The buffer must hold 24 bytes starting at the offset, or wrap throws
		// IndexOutOfBoundsException.
		ByteBuffer buf = ByteBuffer.wrap(aBuffer, aOffset, 24).order(ByteOrder.LITTLE_ENDIAN);
		// Six floats in the order m00, m10, m01, m11, m02, m12. This is the same order
		// writeTransform uses.
		return new AffineTransform(buf.getFloat(),
					buf.getFloat(),
			buf.getFloat(),
					buf.getFloat(),
					buf.getFloat(),
					buf.getFloat());
	}
	/**
	 * Reads a color value from a buffer.  Color is expected to be in 3-byte Windows format.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
	 * @return the color represented by the three bytes beginning at the offset
     */
	public static Color readColor(byte[] aBuffer, final int aOffset) {
		// Reads red, green, blue in that order and always returns an opaque color. The fourth byte
		// written by writeColor is not read.
		return new Color(readUnsignedByte(aBuffer, aOffset),
					readUnsignedByte(aBuffer, aOffset + 1),
					readUnsignedByte(aBuffer, aOffset + 2), 0xFF);
	}

	/**
	 * Reads a character from a buffer.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
	 * @return the character represented by a short value beginning at the offset
	 */
	public static char readChar(byte[] aBuffer, final int aOffset) {
		// The cast keeps the low 16 bits, so the sign from readShort is lost. Bytes 41 00 give
		// 'A'.
		return (char) readShort(aBuffer, aOffset);
	}

	/**
	 * Reads a Placement header from a buffer.
	 * @param aBuffer  a buffer to be read
	 * @param aOffset  an index into the buffer
	 * @return a Placement instance
	 */
	public static Placement readHeader(byte[] aBuffer, int aOffset) {
		// Java evaluates arguments left to right, so each += moves to the next field in order. The
		// layout is two ints then four shorts, 16 bytes, which is the same layout writeHeader
		// fills.
		return new Placement(readInt(aBuffer, aOffset),
			readInt(aBuffer, (aOffset += 4)),
			readShort(aBuffer, (aOffset += 4)),
			readShort(aBuffer, (aOffset += 2)),
			readShort(aBuffer, (aOffset += 2)),
			readShort(aBuffer, (aOffset += 2)));
	}

	/**
	 * Reads a binary representation of an IntPoint from a byte buffer
	 *
	 * @param aBuffer	the buffer with the IntPoint
	 * @param aOffset	the IntPoint should start from this offset
	 * @return a re-constructed pt
	 */
	public static IntPoint readIntPoint(byte[] aBuffer, final int aOffset) {
		 int x = readInt(aBuffer, aOffset);
		 int y = readInt(aBuffer, aOffset + 4);
		return new IntPoint(x, y);
	}

	/**
	 * Reads a triple from a buffer at the given integer offset.
     * @param aBuffer  a buffer to be read
     * @param aOffset  an index into the buffer
     * @return the triple pointed to by a given offset into the buffer
    */
	public static Triple readTriple(byte[] aBuffer, int aOffset) {
		// Three consecutive ints, 12 bytes in all. The offsets advance left to right, as in
		// readHeader.
		return new Triple(readInt(aBuffer, aOffset),
			readInt(aBuffer, (aOffset += 4)),
			readInt(aBuffer, (aOffset += 4)));
	}

	/**
	 * Writes a short to a buffer at a given offset.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the short value to be written
	 */
	public static void writeShort(byte[] aBuffer, int aOffset, short aValue) {
		// Only the low 16 bits are kept. The shift promotes to int, and the byte cast drops
		// everything above bit 7.
		aBuffer[aOffset]   = (byte) (aValue & 255);
		aBuffer[aOffset+1] = (byte) (aValue >> 8);
	}

	/**
	 * Writes an integer to a buffer at the integer given offset.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the integer value to be written
	 */
	public static void writeInt(byte[] aBuffer, int aOffset, int aValue) {
		// Little-endian. For example, 0x12345678 is stored as 78 56 34 12.
		aBuffer[aOffset] = (byte) (aValue & 255);
		aBuffer[aOffset + 1] = (byte) (aValue >> 8);
		aBuffer[aOffset + 2] = (byte) (aValue >> 16);
		aBuffer[aOffset + 3] = (byte) (aValue >> 24);
	}

	/**
	 * Writes a rectangle into a buffer beginning at the given integer offset.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the Rectangle to be written
	 */
	public static void writeRect(byte[] aBuffer, int aOffset, Rectangle aValue) {
		// Stores right and bottom, not width and height, so that readRect can rebuild the same
		// rectangle.
		writeInt(aBuffer, aOffset, aValue.x);
		writeInt(aBuffer, (aOffset += 4), aValue.y);
		writeInt(aBuffer, (aOffset += 4), aValue.x + aValue.width);
		writeInt(aBuffer, (aOffset += 4), aValue.y + aValue.height);
	}

	/**
	 * Writes a rectangle into a buffer, using 16-bit values.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  the index into the buffer
	 * @param aValue  The value to be written
	 */
	public static void writeRectShort(byte[] aBuffer, int aOffset, Rectangle aValue) {
		// Each value is truncated to 16 bits. Coordinates outside -32768 to 32767 wrap around.
		writeShort(aBuffer, aOffset, (short) aValue.x);
		writeShort(aBuffer, (aOffset += 2), (short) aValue.y);
		writeShort(aBuffer, (aOffset += 2), (short) (aValue.x + aValue.width));
		writeShort(aBuffer, (aOffset += 2), (short) (aValue.y + aValue.height));
	}

	/**
	 * Writes a rectangle into a buffer using 16-bit values in reversed order (bottom, right, top, left).
	 * @param aBuffer  a buffer to be written
     * @param aOffset  the index into the buffer
	 * @param aValue  The value to be written
	 */
	public static void writeRectReversed(byte[] aBuffer, int aOffset, Rectangle aValue) {
		// Writes the same four edges as writeRectShort, but starting from the bottom edge and
		// ending with the left.
		writeShort(aBuffer, aOffset, (short) (aValue.y + aValue.height));
		writeShort(aBuffer, (aOffset += 2), (short) (aValue.x + aValue.width));
		writeShort(aBuffer, (aOffset += 2), (short) aValue.y);
		writeShort(aBuffer, (aOffset += 2), (short) aValue.x);
	}

	/**
	 * Writes a point into a buffer beginning at the given integer offset.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the Point to be written
	 */
	public static void writePoint(byte[] aBuffer, int aOffset, Point aValue) {
		writeInt(aBuffer, aOffset, aValue.x);
		writeInt(aBuffer, (aOffset += 4), aValue.y);
	}

	/**
	 * Writes a point into a buffer beginning at the given offset, using 16-bit values.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the Point to be written
	 */
	public static void writePointShort(byte[] aBuffer, int aOffset, Point aValue) {
		writeShort(aBuffer, aOffset, (short) aValue.x);
		writeShort(aBuffer, (aOffset += 2), (short) aValue.y);
	}

	/**
	 * Writes a point into a buffer beginning at the given offset, using 16-bit values, with the x and y values reversed.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the Point to be written
	 */
	public static void writePointReversed(byte[] aBuffer, int aOffset, Point aValue) {
		// y is written before x. This layout does not match readPointShort, which reads x first.
		writeShort(aBuffer, aOffset, (short) aValue.y);
		writeShort(aBuffer, (aOffset += 2), (short) aValue.x);
	}

	/**
	 * Writes a Dimension instance into a buffer beginning at the given integer offset.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the dimension to be written
	 */
	public static void writeDimension(byte[] aBuffer, int aOffset, Dimension aValue) {
		writeInt(aBuffer, aOffset, aValue.width);
		writeInt(aBuffer, (aOffset += 4), aValue.height);
	}

	/**
	 * Writes a Dimension instance into a buffer beginning at the given integer offset, using shorts.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue  the dimension to be written
	 */
	public static void writeDimensionShort(byte[] aBuffer, int aOffset, Dimension aValue) {
		writeShort(aBuffer, aOffset, (short) aValue.width);
		writeShort(aBuffer, (aOffset += 2), (short) aValue.height);
	}

	/**
	 * Writes a Dimension instance into a buffer beginning at the given integer offset, using 16-bit values,
     * with the height written before the width.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue  the dimension to be written
	 */
	public static void writeDimensionReversed(byte[] aBuffer, int aOffset, Dimension aValue) {
		// Height comes first, the reverse of readDimensionShort.
		writeShort(aBuffer, aOffset, (short) aValue.height);
		writeShort(aBuffer, (aOffset += 2), (short) aValue.width);
	}

	    /**
	 * Writes the values in a AffineTransform object into a buffer beginning at the offset.
	 * @param aBuffer  a buffer to be written
	 * @param aOffset  an index into the buffer
	 * @param aValue   the transform values to be written
	 */
	public static void writeTransform(byte[] aBuffer, int aOffset, AffineTransform aValue) {
		// Needs 24 bytes from the offset. The doubles are narrowed to float, so precision beyond
		// float is lost.
		ByteBuffer buf = ByteBuffer.wrap(aBuffer, aOffset, 24).order(ByteOrder.LITTLE_ENDIAN);
		buf.putFloat((float) aValue.getScaleX());
		buf.putFloat((float) aValue.getShearY());
		buf.putFloat((float) aValue.getShearX());
		buf.putFloat((float) aValue.getScaleY());
		buf.putFloat((float) aValue.getTranslateX());
		buf.putFloat((float) aValue.getTranslateY());
	}

	/**
	 * Writes a color value into a buffer as red, green, blue and a zero byte.
	 * @param aBuffer  a buffer to be written
	 * @param aOffset  an index into the buffer
	 * @param aValue   the color to be written
	*/
	public static void writeColor(byte[] aBuffer, int aOffset, Color aValue) {
		// Writes 4 bytes, not 3, so the caller must reserve room for the trailing zero.
		aBuffer[aOffset++] = (byte) aValue.getRed();
		aBuffer[aOffset++] = (byte) aValue.getGreen();
		aBuffer[aOffset++] = (byte) aValue.getBlue();
		aBuffer[aOffset] = 0;
	}

	/**
	 * Writes a character to a buffer.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the character to be written
	 */
	public static void writeChar(byte[] aBuffer, int aOffset, char aValue) {
		writeShort(aBuffer, aOffset, (short) aValue);
	}


	/**
	 * Write a Placement header into a byte buffer
	 * occupying 16 bytes
	 * starting from the specified offset
	 * @param tmp the array to store the header in
	 * @param offset pointer within array
	 * @param aHeader the data to turn to bytes
	 */
	public static void writeHeader(byte[] tmp, int offset, Placement aHeader) {
		// The local copy is advanced instead of the parameter. The total written is 4 + 4 + 2 + 2
		// + 2 + 2 = 16 bytes.
		int offSet = offset;
		writeInt(tmp, offSet, aHeader.getOriginX());
		writeInt(tmp, (offSet += 4), aHeader.getOriginY());
		writeShort(tmp, (offSet += 4), aHeader.getLeft());
		writeShort(tmp, (offSet += 2), aHeader.getTop());
		writeShort(tmp, (offSet += 2), aHeader.getRight());
		writeShort(tmp, (offSet += 2), aHeader.getBottom());
	}

	/**
	 * Writes a binary representation of an IntPoint to a byte buffer, from a specified offset
	 *
	 * @param aBuffer   a buffer to be written
	 * @param aOffset		the IntPoint should start from this offset
	 * @param aValue    data to write
	 */
	public static void writeIntPoint(byte[] aBuffer, final int aOffset, IntPoint aValue) {
		// Fills 8 bytes, x then y, matching readIntPoint.
		writeInt(aBuffer, aOffset, aValue.getX());
		writeInt(aBuffer, aOffset + 4, aValue.getY());
	}

	/**
	 * Writes a triple into a buffer beginning at the given integer offset.
	 * @param aBuffer  a buffer to be written
     * @param aOffset  an index into the buffer
     * @param aValue   the triple to be written
	 */
	public static void writeTriple(byte[] aBuffer, int aOffset, Triple aValue) {
		writeInt(aBuffer, aOffset, aValue.getFirst());
		writeInt(aBuffer, (aOffset += 4), aValue.getSecond());
		writeInt(aBuffer, (aOffset += 4), aValue.getThird());
	}
}
