package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.io2.BinaryReader;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

/**
 * Reads metafile binary values
 */
public class MetafileIntReader extends BinaryReader {
    /**
     * Creates a new instance
     * 
     * @param stream
     *            The data source stream
     */
    public MetafileIntReader(SeekableStream stream) {
        super(stream);
    }

    private int checkLength(int length, int elementSize) {
        long remaining = getStream().getLength() - getStream().getPosition();
        if (length < 0 || (long) length * elementSize > remaining) {
            throw new InvalidOperationException("Invalid array length.");
        }
        return length;
    }

    /**
     * Reads Int32 array whose length precedes it
     * 
     * @return Array of int.
     */
    public final int[] readIntArray() {
        return readIntArrayOfLength(super.readInt32());
    }

    /**
     * Reads Int32 array of the requested length
     * 
     * @param length
     *            The array length
     * @return Array of read int.
     */
    public final int[] readIntArrayOfLength(int length) {
        checkLength(length, 4);
        int[] vals = new int[length];
        for (int i = 0; i < length; i++) {
            vals[i] = super.readInt32();
        }
        return vals;
    }

    /**
     * @param length
     *            array length
     * @return Array of int.
     */
    public final int[] readShortArray(int length) {
        checkLength(length, 2);
        int[] vals = new int[length];
        for (int i = 0; i < length; i++) {
            vals[i] = super.readInt16();
        }
        return vals;
    }

    /**
     * @param length
     *            string length
     * @return String
     */
    public final String readUnicodeString(int length) {
        checkLength(length, 2);
        int byteLength = length * 2;
        byte[] bval = super.readBytes(byteLength);
        int i = 0;
        while (i < byteLength) {
            if ((bval[i] & 0xFF) == 0 && (bval[i + 1] & 0xFF) == 0) {
                break;
            }

            i += 2;
        }

        return TextEncodings.getUnicode().decode(bval, 0, i);
    }

    /**
     * Read PointF object from metafile data stream.
     * 
     * @return PointF object
     */
    public final PointF readPoint() {
        int x = super.readInt32();
        int y = super.readInt32();
        return new PointF(x, y);
    }

    /**
     * Read SizeF object from metafile data stream.
     * 
     * @return SizeF object
     */
    public final SizeF readSize() {
        int x = super.readInt32();
        int y = super.readInt32();
        return new SizeF(x, y);
    }

    /**
     * Read Rectangle object from metafile data stream.
     * 
     * @return Rectangle object
     */
    public final RectangleF readRectangle() {
        int left = readInt32();
        int top = readInt32();
        int right = readInt32();
        int bottom = readInt32();
        return RectangleF.fromLeftTopRightBottom(left, top, right, bottom);
    }

    /**
     * Read Color object from metafile data stream.
     * 
     * @return Color object
     */
    public final Color readColorRef() {
        int r = super.readByte() & 0xFF;
        int g = super.readByte() & 0xFF;
        int b = super.readByte() & 0xFF;
        super.readByte();
        return Color.fromArgb(r, g, b);
    }

    /**
     * @return PointF array.
     */
    public final PointF[] readPointArray() {
        return readPointArrayOfLength(super.readInt32());
    }

    /**
     * Read PointF objects array from metafile data stream.
     * 
     * @param length
     *            array length
     * @return array of PointF objects
     */
    public final PointF[] readPointArrayOfLength(int length) {
        checkLength(length, 8);
        PointF[] res = (PointF[]) ArrayHelper.unwrap(ArrayHelper
                .createArray(TypeHelper.getTypeInfo(PointF.class), length));
        for (int i = 0; i < length; i++) {
            int x = super.readInt32();
            int y = super.readInt32();
            res[i] = new PointF(x, y);
        }

        return res;
    }

    /**
     * @return PointF array.
     */
    public final PointF[] readShortPointArray() {
        return readShortPointArrayOfLength(super.readInt32());
    }

    /**
     * Read PointF objects array from metafile data stream.
     * 
     * @param length
     *            array length
     * @return array of PointF objects
     */
    public final PointF[] readShortPointArrayOfLength(int length) {
        checkLength(length, 4);
        PointF[] res = (PointF[]) ArrayHelper.unwrap(ArrayHelper
                .createArray(TypeHelper.getTypeInfo(PointF.class), length));
        for (int i = 0; i < length; i++) {
            short x = super.readInt16();
            short y = super.readInt16();
            res[i] = new PointF(x, y);
        }

        return res;
    }

    /**
     * @return PointF array.
     */
    public final PointF[][] readPointMatrix() {
        int polCount = super.readInt32();
        // total point count, not needed
        super.readInt32();
        checkLength(polCount, 4);
        PointF[][] result = new PointF[polCount][];
        int[] lines = readIntArrayOfLength(polCount);
        for (int i = 0; i < polCount; i++) {
            result[i] = readPointArrayOfLength(lines[i]);
        }
        return result;
    }

    /**
     * @return PointF array.
     */
    public final PointF[][] readShortPointMatrix() {
        int polCount = super.readInt32();
        // total point count, not needed
        super.readInt32();
        checkLength(polCount, 4);
        PointF[][] result = new PointF[polCount][];
        int[] lines = readIntArrayOfLength(polCount);
        for (int i = 0; i < polCount; i++) {
            result[i] = readShortPointArrayOfLength(lines[i]);
        }
        return result;
    }

    /**
     * Read Matrix object from metafile data stream.
     * 
     * @return Matrix object
     */
    public final Matrix readTransform() {
        float m11 = readFloat();
        float m12 = readFloat();
        float m21 = readFloat();
        float m22 = readFloat();
        float dx = readFloat();
        float dy = readFloat();
        return new Matrix(m11, m12, m21, m22, dx, dy);
    }

    /**
     * Read byte array from metafile data stream.
     * 
     * @param length
     *            array length
     * @return array of read bytes
     */
    public final int[] readByteArray(int length) {
        checkLength(length, 1);
        int[] vals = new int[length];
        for (int i = 0; i < length; i++) {
            vals[i] = super.readByte() & 0xFF;
        }
        return vals;
    }
}
