package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.io2.BinaryReader;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper;

/**
 * Reads metafile binary values
 */
public class MetafileShortReader extends BinaryReader {
    /**
     * Creates a new instance
     * 
     * @param stream
     *            The data source stream
     */
    public MetafileShortReader(SeekableStream stream) {
        super(stream);
    }

    /**
     * @param length
     *            The array length
     * @return The read Int16 values
     */
    public final int[] readShortArray(int length) {
        int[] vals = new int[length];
        for (int i = 0; i < length; i++) {
            vals[i] = super.readInt16();
        }
        return vals;
    }

    /**
     * Reads C string from the metafile record
     * 
     * @param length
     *            The maximum stream length
     * @param encoding
     *            The string encoding
     * @return The read C string
     */
    public final String readString(int length, TextEncodings encoding) {
        byte[] buf = super.readBytes(length);
        int i = 0;
        while (i < length) {
            if ((buf[i] & 0xFF) == 0) {
                break;
            }
            i += 1;
        }

        return encoding.decode(buf, 0, i);
    }

    /**
     * @return The read short point
     */
    public final PointF readPointShort() {
        short y = super.readInt16();
        short x = super.readInt16();
        return new PointF(x, y);
    }

    /**
     * @return The read size
     */
    public final SizeF readSize() {
        short y = super.readInt16();
        short x = super.readInt16();
        return new SizeF(x, y);
    }

    /**
     * @return The read rectangle.  Order: left, top, right, bottom
     */
    public final RectangleF readRectangle() {
        int[] ext = readShortArray(4);
        return RectangleF.fromLeftTopRightBottom(ext[0], ext[1], ext[2], ext[3]);
    }

    /**
     * @return The read rectangle.  Order: bottom, right, top, left
     */
    public final RectangleF readRectangleReversed() {
        int[] ext = readShortArray(4);
        return RectangleF.fromLeftTopRightBottom(ext[3], ext[2], ext[1], ext[0]);
    }

    /**
     * @return The read rectangle built from the four values in reverse order
     */
    public final RectangleF readBoundsReversed() {
        int[] ext = readShortArray(4);
        return new RectangleF(ext[3], ext[2], ext[1], ext[0]);
    }

    /**
     * Reads an RGB color followed by a reserved byte
     * 
     * @return The read color
     */
    public final Color readColorRef() {
        int r = super.readByte() & 0xFF;
        int g = super.readByte() & 0xFF;
        int b = super.readByte() & 0xFF;
        super.readByte();
        return Color.fromArgb(r, g, b);
    }

    /**
     * @return The read point array. Length from stream
     */
    public final PointF[] readPointArray() {
        return readPointArrayOfLength(super.readUInt16() & 0xffff);
    }

    /**
     * Reads specified number of points from stream
     * 
     * @param length
     *            The array
     * @return The read points array
     */
    public final PointF[] readPointArrayOfLength(int length) {
        if (length < 0 || (long) length * 4 > getStream().getLength() - getStream().getPosition()) {
            throw new InvalidOperationException("Invalid array length.");
        }
        PointF[] res = (PointF[]) ArrayHelper.unwrap(ArrayHelper
                .createArray(TypeHelper.getTypeInfo(PointF.class), length));
        for (int i = 0; i < length; i++) {
            short y = super.readInt16();
            short x = super.readInt16();
            res[i] = new PointF(y, x);
        }

        return res;
    }

    /**
     * @return The read point matrix
     */
    public final PointF[][] readPointMatrix() {
        int polCount = super.readUInt16() & 0xffff;
        final PointF[][] result = new PointF[polCount][];
        final int[] lines = readShortArray(polCount & 0xffff);
        for (int i = 0; i < (polCount & 0xffff); i++) {
            result[i] = readPointArrayOfLength(lines[i]);
        }
        return result;
    }
}
