package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

/**
 * Little-endian reads and writes of metafile record fields at an offset in a byte array: integers,
 * points, sizes, rectangles (stored as left, top, right, bottom), colours (red, green, blue, one
 * reserved byte), transforms (six floats) and the record size paddings.
 */
public final class BinaryIO {

    private BinaryIO() {
    }

    public static int readByte(byte[] b, int ptr) {
        return b[ptr] & 0xFF;
    }

    public static short readShort(byte[] b, int ptr) {
        return (short) ((b[ptr] & 0xFF) | (b[ptr + 1] & 0xFF) << 8);
    }

    public static short readInt16(byte[] b, int ptr) {
        return readShort(b, ptr);
    }

    public static int readUInt16(byte[] b, int ptr) {
        return readShort(b, ptr) & 0xFFFF;
    }

    public static int readUnsignedShort(byte[] b, int ptr) {
        return readUInt16(b, ptr);
    }

    public static int readInt(byte[] b, int ptr) {
        return (b[ptr] & 0xFF) | (b[ptr + 1] & 0xFF) << 8 | (b[ptr + 2] & 0xFF) << 16 | (b[ptr + 3] & 0xFF) << 24;
    }

    public static int readInt32(byte[] b, int ptr) {
        return readInt(b, ptr);
    }

    public static long readUInt32(byte[] b, int ptr) {
        return readInt(b, ptr) & 0xFFFFFFFFL;
    }

    /**
     * A UTF-16 code unit.
     */
    public static char readChar(byte[] b, int ptr) {
        return (char) readShort(b, ptr);
    }

    public static void writeShort(byte[] b, int ptr, short value) {
        b[ptr] = (byte) value;
        b[ptr + 1] = (byte) (value >> 8);
    }

    public static void writeInt16(byte[] b, int ptr, short value) {
        writeShort(b, ptr, value);
    }

    public static void writeInt(byte[] b, int ptr, int value) {
        b[ptr] = (byte) value;
        b[ptr + 1] = (byte) (value >> 8);
        b[ptr + 2] = (byte) (value >> 16);
        b[ptr + 3] = (byte) (value >> 24);
    }

    public static void writeInt32(byte[] b, int ptr, int value) {
        writeInt(b, ptr, value);
    }

    public static void write(byte[] b, int ptr, int value) {
        writeInt(b, ptr, value);
    }

    public static void writeChar(byte[] b, int ptr, char value) {
        writeShort(b, ptr, (short) value);
    }

    /**
     * A point of two 32-bit coordinates (8 bytes).
     */
    public static Point readPoint(byte[] b, int ptr) {
        return new Point(readInt(b, ptr), readInt(b, ptr + 4));
    }

    public static void writePoint(byte[] b, int ptr, Point p) {
        writeInt(b, ptr, p.x);
        writeInt(b, ptr + 4, p.y);
    }

    public static Point readPoint64(byte[] b, int ptr) {
        return readPoint(b, ptr);
    }

    public static void writePoint64(byte[] b, int ptr, Point p) {
        writePoint(b, ptr, p);
    }

    /**
     * A point of two 16-bit coordinates (4 bytes).
     */
    public static Point readPoint32(byte[] b, int ptr) {
        return new Point(readShort(b, ptr), readShort(b, ptr + 2));
    }

    public static void writePoint32(byte[] b, int ptr, Point p) {
        writeShort(b, ptr, (short) p.x);
        writeShort(b, ptr + 2, (short) p.y);
    }

    public static Point readPointShort(byte[] b, int ptr) {
        return readPoint32(b, ptr);
    }

    public static void writePointShort(byte[] b, int ptr, Point p) {
        writePoint32(b, ptr, p);
    }

    public static void writePointCoords(byte[] b, int ptr, Point p) {
        writePoint32(b, ptr, p);
    }

    /**
     * A size of two 32-bit values (8 bytes).
     */
    public static Dimension readDimension(byte[] b, int ptr) {
        return new Dimension(readInt(b, ptr), readInt(b, ptr + 4));
    }

    public static void writeDimension(byte[] b, int ptr, Dimension d) {
        writeInt(b, ptr, d.width);
        writeInt(b, ptr + 4, d.height);
    }

    public static Dimension readSize(byte[] b, int ptr) {
        return readDimension(b, ptr);
    }

    public static void writeSize(byte[] b, int ptr, Dimension d) {
        writeDimension(b, ptr, d);
    }

    /**
     * A rectangle stored as 32-bit left, top, right, bottom (16 bytes).
     */
    public static Rectangle readRectangle(byte[] b, int ptr) {
        int left = readInt(b, ptr);
        int top = readInt(b, ptr + 4);
        int right = readInt(b, ptr + 8);
        int bottom = readInt(b, ptr + 12);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    public static void writeRectangle(byte[] b, int ptr, Rectangle r) {
        writeInt(b, ptr, r.x);
        writeInt(b, ptr + 4, r.y);
        writeInt(b, ptr + 8, r.x + r.width);
        writeInt(b, ptr + 12, r.y + r.height);
    }

    /**
     * A rectangle stored as 16-bit left, top, right, bottom (8 bytes).
     */
    public static Rectangle readShortRectangle(byte[] b, int ptr) {
        int left = readShort(b, ptr);
        int top = readShort(b, ptr + 2);
        int right = readShort(b, ptr + 4);
        int bottom = readShort(b, ptr + 6);
        return new Rectangle(left, top, right - left, bottom - top);
    }

    public static void writeShortRectangle(byte[] b, int ptr, Rectangle r) {
        writeShort(b, ptr, (short) r.x);
        writeShort(b, ptr + 2, (short) r.y);
        writeShort(b, ptr + 4, (short) (r.x + r.width));
        writeShort(b, ptr + 6, (short) (r.y + r.height));
    }

    public static Rectangle readRectangleShort(byte[] b, int ptr) {
        return readShortRectangle(b, ptr);
    }

    public static void writeRectangleShort(byte[] b, int ptr, Rectangle r) {
        writeShortRectangle(b, ptr, r);
    }

    /**
     * A colour stored as red, green, blue and a reserved byte; it is read as opaque.
     */
    public static Color readColor(byte[] b, int ptr) {
        return new Color(b[ptr] & 0xFF, b[ptr + 1] & 0xFF, b[ptr + 2] & 0xFF, 255);
    }

    public static void writeColor(byte[] b, int ptr, Color c) {
        b[ptr] = (byte) c.getRed();
        b[ptr + 1] = (byte) c.getGreen();
        b[ptr + 2] = (byte) c.getBlue();
        b[ptr + 3] = 0;
    }

    /**
     * A transform stored as six floats: m11, m12, m21, m22, dx, dy (24 bytes).
     */
    public static AffineTransform readTransform(byte[] b, int ptr) {
        return new AffineTransform(readFloat(b, ptr), readFloat(b, ptr + 4), readFloat(b, ptr + 8),
                readFloat(b, ptr + 12), readFloat(b, ptr + 16), readFloat(b, ptr + 20));
    }

    public static void writeTransform(byte[] b, int ptr, AffineTransform t) {
        writeFloat(b, ptr, (float) t.getScaleX());
        writeFloat(b, ptr + 4, (float) t.getShearY());
        writeFloat(b, ptr + 8, (float) t.getShearX());
        writeFloat(b, ptr + 12, (float) t.getScaleY());
        writeFloat(b, ptr + 16, (float) t.getTranslateX());
        writeFloat(b, ptr + 20, (float) t.getTranslateY());
    }

    private static float readFloat(byte[] b, int ptr) {
        return Float.intBitsToFloat(readInt(b, ptr));
    }

    private static void writeFloat(byte[] b, int ptr, float value) {
        writeInt(b, ptr, Float.floatToIntBits(value));
    }

    /**
     * A record size rounded up to a multiple of 4 bytes.
     */
    public static int getPaddedSize(int size) {
        return (size + 3) & ~3;
    }

    public static int padToFour(int size) {
        return (size + 3) & ~3;
    }

    public static int padToTwo(int size) {
        return (size + 1) & ~1;
    }

    /**
     * A size rounded up to whole 16-bit words, in bytes.
     */
    public static int roundUpToWord(int size) {
        return (size + 1) & ~1;
    }

    /**
     * The number of 16-bit words that hold size bytes.
     */
    public static int sizeInWords(int size) {
        return (size + 1) / 2;
    }

    /**
     * A gradient vertex (TriVertex, 16 bytes): 32-bit x and y, then four 16-bit colour values
     * (red, green, blue, alpha), kept in Box as width, height, left and right.
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Box readBox(byte[] b, int ptr) {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Box(readInt(b, ptr), readInt(b, ptr + 4),
                readShort(b, ptr + 8), readShort(b, ptr + 10), readShort(b, ptr + 12), readShort(b, ptr + 14));
    }

    public static void writeBox(byte[] b, int ptr, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Box box) {
        writeInt(b, ptr, box.getX());
        writeInt(b, ptr + 4, box.getY());
        writeShort(b, ptr + 8, box.getWidth());
        writeShort(b, ptr + 10, box.getHeight());
        writeShort(b, ptr + 12, box.getLeft());
        writeShort(b, ptr + 14, box.getRight());
    }

    /**
     * Three 32-bit vertex indices (a gradient triangle, 12 bytes).
     */
    public static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Triple readTriple(byte[] b, int ptr) {
        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Triple(readInt(b, ptr), readInt(b, ptr + 4), readInt(b, ptr + 8));
    }

    public static void writeTriple(byte[] b, int ptr, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp.Triple t) {
        writeInt(b, ptr, t.getFirst());
        writeInt(b, ptr + 4, t.getSecond());
        writeInt(b, ptr + 8, t.getThird());
    }
}
