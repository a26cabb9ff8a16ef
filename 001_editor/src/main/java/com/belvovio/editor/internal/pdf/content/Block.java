/*
 * Extends the binary stream reader with helpers that decode arrays, strings, points, sizes,
 * rectangles, colours and matrices from the underlying source. Each helper pulls its fields
 * strictly in sequence through the inherited primitive reads, so the order of calls must follow
 * the stored layout exactly. Count-prefixed variants read their element count from the stream
 * first and then hand it to the fixed-count variants.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.core.common.shapes.base.common.io.BinaryStreamReader;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

public class Block extends BinaryStreamReader {
    public Block(InputStreamSource source) {
        super(source);
    }

    /**
     * The count comes from the stream itself, so a stored count of 3 consumes four ints in total.
     */
    public int[] readIntArray() throws Exception {
        return readInts(super.readInt());
    }

    /**
     * A negative count makes the array allocation throw NegativeArraySizeException; a zero count
     * reads nothing and returns an empty array.
     */
    public int[] readInts(int count) throws Exception {
        int[] values = new int[count];
        for (int i = 0; i < count; ++i) {
            values[i] = super.readInt();
        }
        return values;
    }

    public int[] readUIntArray(int count) throws Exception {
        int[] values = new int[count];
        for (int i = 0; i < count; ++i) {
            values[i] = super.readUInt();
        }
        return values;
    }

    public float[] readFloats(int count) throws Exception {
        float[] values = new float[count];
        for (int i = 0; i < count; ++i) {
            values[i] = super.readFloat();
        }
        return values;
    }

    /**
     * Reads two bytes per character, so 5 characters consume 10 bytes; after decoding, only
     * trailing NUL characters are trimmed, so zero padding at the end disappears while NULs inside
     * the text stay.
     */
    public String readUnicodeString(int charsCount) throws Exception {
        int byteCount = charsCount * 2;
        byte[] bytes = super.readBytes(byteCount);
        return StringHelper.trimEnd(Encoding.getUnicode().getString(bytes, 0, byteCount), (char) 0);
    }

    /**
     * Coordinates are stored as integers and widened to float when passed to PointF2.
     */
    public PointF2 readPointF2() throws Exception {
        int x = super.readInt();
        int y = super.readInt();
        return new PointF2(x, y);
    }

    public SizeF2 readSizeF2() throws Exception {
        int width = super.readInt();
        int height = super.readInt();
        return new SizeF2(width, height);
    }

    /**
     * The four ints are taken as left, top, right, bottom, not as a position plus width and
     * height.
     */
    public RectF readRectF() throws Exception {
        int[] r1 = this.readInts(4);
        return RectF.fromLTRB(r1[0], r1[1], r1[2], r1[3]);
    }

    // Reads red, green and blue bytes, then skips one more byte; the result is always opaque.
    public Color readColor() throws Exception {
        byte red = super.readByte();
        byte green = super.readByte();
        byte blue = super.readByte();
        super.readByte();
        return Color.fromArgb(255, red & 0xFF, green & 0xFF, blue & 0xFF);
    }


    public PointF2[] readPointArray() throws Exception {
        return readPointArray(super.readInt());
    }

    /**
     * Each point consumes an X int followed by a Y int, so a count of 2 reads four ints.
     */
    public PointF2[] readPointArray(int count) throws Exception {
        PointF2[] points = new PointF2[count];
        for (int i = 0; i < count; ++i) {
            points[i] = new PointF2();
            points[i].setX(super.readInt());
            points[i].setY(super.readInt());
        }
        return points;
    }

    public PointF2[] readUPointArray() throws Exception {
        return readUPointArray(super.readInt());
    }

    public PointF2[] readUPointArray(int count) throws Exception {
        PointF2[] points = new PointF2[count];
        for (int i = 0; i < count; ++i) {
            points[i] = new PointF2();
            points[i].setX(super.readUInt());
            points[i].setY(super.readUInt());
        }
        return points;
    }

    /**
     * Layout: array count, one skipped int, a table of per-array point counts, then every array's
     * points back to back; for counts {3, 1} the first array takes three points and the second
     * one, all read after the whole count table.
     */
    public PointF2[][] readPointArrays() throws Exception {
        int count = super.readInt();
        // the value after the array count is not used
        super.readInt();

        PointF2[][] arrays = new PointF2[count][];
        int[] counts = this.readInts(count);
        for (int i = 0; i < count; ++i) {
            arrays[i] = this.readPointArray(counts[i]);
        }

        return arrays;
    }

    public PointF2[][] readUPointArrays() throws Exception {
        int count = super.readInt();
        // the value after the array count is not used
        super.readInt();

        PointF2[][] arrays = new PointF2[count][];
        int[] counts = this.readInts(count);
        for (int i = 0; i < count; ++i) {
            arrays[i] = this.readUPointArray(counts[i]);
        }

        return arrays;
    }

    /**
     * Six floats in the order m11, m12, m21, m22, m31, m32, passed straight to the Matrix2
     * constructor.
     */
    public Matrix2 readMatrix2() throws Exception {
        float m11 = this.readFloat();
        float m12 = this.readFloat();
        float m21 = this.readFloat();
        float m22 = this.readFloat();
        float m31 = this.readFloat();
        float m32 = this.readFloat();
        return new Matrix2(m11, m12, m21, m22, m31, m32);
    }

    public int[] readUnsignedBytes(int count) throws Exception {
        int[] values = new int[count];
        for (int i = 0; i < count; ++i) {
            // Masking turns a signed byte into 0..255, so a stored 0xFF gives 255 instead of -1.
            values[i] = super.readByte() & 0xFF;
        }
        return values;
    }


}
