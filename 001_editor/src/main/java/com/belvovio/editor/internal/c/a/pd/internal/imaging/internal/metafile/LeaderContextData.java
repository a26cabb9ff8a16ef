/*
 * Reads typed values and length-prefixed arrays from a metafile stream on top of BinaryReader2,
 * adding a bounds check before any array is allocated. Each array reader first calls checkLength,
 * which compares the element count times the element size with the bytes still left in the stream,
 * so a corrupt count fails with InvalidOperationException instead of allocating a huge array or
 * reading past the end. Readers without a length argument take a 32-bit count from the stream and
 * delegate to the overload that takes one. The poly-point readers chain these: a list count, a
 * table of per-list point counts, then each point list in turn.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io.streams.Stream2;

class LeaderContextData extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2 {
    /**
     * The same stream given to the base reader, kept here so checkLength can compare its position
     * with its length.
     */
    private final Stream2 dataStream;

    LeaderContextData(Stream2 stream) {
        super(stream);
        this.dataStream = stream;
    }

    /**
     * Negative counts, and counts whose byte size exceeds what is left, both throw; zero passes
     * and gives an empty array. The product is taken as a long so that, for example, a count of
     * 0x40000000 with 4-byte elements gives 2^32 instead of wrapping to 0 in int. With 10 bytes
     * left, a count of 3 with size 4 needs 12 and throws. The count is returned unchanged.
     */
    private int checkLength(int length, int elementSize) {
        long remaining = dataStream.getLength() - dataStream.getPosition();
        if (length < 0 || (long) length * elementSize > remaining) {
            throw new InvalidOperationException("Invalid array length.");
        }
        return length;
    }

    int[] readIntArray() {
        return ensureCapacity(super.readInt32());
    }

    /**
     * Reads length consecutive 32-bit values after checking that 4 * length bytes remain; used
     * both directly and for the count tables of the poly-point readers.
     */
    int[] ensureCapacity(int length) {
        checkLength(length, 4);
        int[] data = new int[length];
        for (int i = 0; i < length; i++) {
            data[i] = super.readInt32();
        }
        return data;
    }

    /**
     * Each element is the signed 16-bit value from readInt16 widened to int, so a stored 0xFFFF
     * comes out as -1.
     */
    int[] readUShortArray(int length) {
        checkLength(length, 2);
        int[] data = new int[length];
        for (int i = 0; i < length; i++) {
            data[i] = super.readInt16();
        }
        return data;
    }

    float[] readFloatArray() {
        return readFloatArray(super.readInt32());
    }

    float[] readFloatArray(int length) {
        checkLength(length, 4);
        float[] data = new float[length];
        for (int i = 0; i < length; i++) {
            data[i] = super.readSingle();
        }
        return data;
    }

    /**
     * length counts 16-bit units, so 2 * length bytes are read and cannot overflow, since
     * checkLength already bounded it by the remaining bytes. The text ends at the first aligned
     * pair of zero bytes: for bytes 41 00 42 00 00 00 43 00 the loop stops at i = 4 and only the
     * first four bytes are decoded, though all eight are consumed.
     */
    String readUnicodeString(int length) {
        checkLength(length, 2);
        int byteCount = length * 2;
        byte[] data = super.readByteArray(byteCount);
        int i = 0;
        for (; i < byteCount; i+=2) {
            if ((data[i] & 0xFF) == 0 && (data[i + 1] & 0xFF) == 0) {
                break;
            }
        }
        return TextEncoding.getUnicode().getString(data, 0, i);
    }

    /**
     * Both coordinates are stored as 32-bit integers, x first, and become float coordinates.
     */
    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2 readPoint() {
        int x = super.readInt32();
        int y = super.readInt32();
        return new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(x, y);
    }

    SizeF2 readSize() {
        int width = super.readInt32();
        int height = super.readInt32();
        return new SizeF2(width, height);
    }

    /**
     * Java evaluates the arguments left to right, so the four values are taken in the stream order
     * left, top, right, bottom.
     */
    RectangleF2 readRectangle() {
        return RectangleF2.fromLeftTopRightBottom(
        		readInt32(),
        		readInt32(),
        		readInt32(),
        		readInt32());
    }

    /**
     * Four bytes per color: red, green, blue, then one byte that is read and dropped to keep the
     * stream aligned.
     */
    DrawingColor readColor() {
        int r = super.readByte() & 0xFF;
        int g = super.readByte() & 0xFF;
        int b = super.readByte() & 0xFF;
        super.readByte();
        return new DrawingColor(r, g, b);
    }

    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] readPointArray() {
        return readPointArray(super.readInt32());
    }

    /**
     * Eight bytes per point (two 32-bit coordinates), which is the element size given to
     * checkLength.
     */
    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] readPointArray(int length) {
        checkLength(length, 8);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] data = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[length];
        for (int i = 0; i < length; i++) {
            int x = super.readInt32();
            int y = super.readInt32();
            data[i] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(x, y);
        }
        return data;
    }

    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] readShortPointArray() {
        return readShortPointArray(super.readInt32());
    }

    /**
     * Four bytes per point (two 16-bit coordinates), so the same count covers half the bytes of
     * readPointArray.
     */
    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] readShortPointArray(int length) {
        checkLength(length, 4);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[] data = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[length];
        for (int i = 0; i < length; i++) {
            short x = super.readInt16();
            short y = super.readInt16();
            data[i] = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2(x, y);
        }
        return data;
    }

    /**
     * Layout: list count, one 32-bit value that is skipped, count 32-bit point counts, then the
     * points of each list. The count is checked once before the outer array is built and again
     * inside ensureCapacity, and each point count is checked separately by readPointArray.
     */
    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[][] readPolyPolygonPoints() {
        int polygonsCount = super.readInt32();
        super.readInt32();
        checkLength(polygonsCount, 4);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[][] data = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[polygonsCount][];
        int[] pointCounters = ensureCapacity(polygonsCount);
        for (int i = 0; i < polygonsCount; i++) {
            data[i] = readPointArray(pointCounters[i]);
        }
        return data;
    }

    /**
     * Same layout as readPolyPolygonPoints, but each point list uses 16-bit coordinates.
     */
    com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[][] readPolyPolylinePoints() {
        int polylinesCount = super.readInt32();
        super.readInt32();
        checkLength(polylinesCount, 4);
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[][] data = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2[polylinesCount][];
        int[] pointCounters = ensureCapacity(polylinesCount);
        for (int i = 0; i < polylinesCount; i++) {
            data[i] = readShortPointArray(pointCounters[i]);
        }
        return data;
    }

    /**
     * Six floats in the order m11, m12, m21, m22, dx, dy.
     */
    com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 readMatrix() {
        float m11 = super.readSingle();
        float m12 = super.readSingle();
        float m21 = super.readSingle();
        float m22 = super.readSingle();
        float dx = super.readSingle();
        float dy = super.readSingle();
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Masking with 0xFF keeps each value in 0..255 instead of the signed byte range.
     */
    int[] readUByteArray(int length) {
        checkLength(length, 1);
        int[] data = new int[length];
        for (int i = 0; i < length; i++) {
            data[i] = super.readByte() & 0xFF;
        }
        return data;
    }
}
