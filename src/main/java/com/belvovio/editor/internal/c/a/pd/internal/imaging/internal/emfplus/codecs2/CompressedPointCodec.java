/*
 * Decodes a run of points whose coordinates each take one or two bytes, x then y. One-byte values
 * are added to the previous point's coordinate, and two-byte values are taken as they stand. The
 * previous point is the only state kept between iterations.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.codecs2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

/**
 * Implements serializer for compressed points.
 */
public final class CompressedPointCodec {
    
    private CompressedPointCodec() {        
    }

    /*
     * Reads compressed points.
     */
    public static PointF2[] readCompressedPoints(int pointCount, BinaryReader2 reader) {
        ObjectList<PointF2> points = new ObjectList<PointF2>();
        PointF2 previous = null;
        float x, y;
        // A pointCount of zero or less reads nothing and returns an empty array.
        for (int id = 0; id < pointCount; id++) {
            byte first = (byte) reader.readByte();
            // With the high bit clear, the byte is a 7-bit value from 0 to 127. For the first
            // point it is the x itself; otherwise it is added to the previous x, so 0x05 after an
            // x of 10 gives 15.
            if ((first & 0xff & 0x80) == 0) {
                if (id > 0) {
                    x = (float) (previous.getX() + (first & 0xff));
                } else {
                    x = (float) (first & 0xff);
                }
            } else {
                // high bit set: the value spans two bytes
                byte second = reader.readByte();
                // The low seven bits of the first byte form the high part and the second byte the
                // low part, giving 0 to 32767; the bytes 0x81 0x02 give 258. This value is not
                // added to the previous x.
                x = (float) (((first & 0xff & 0x7f) << 8) | (second & 0xff));
            }

            byte third = (byte) reader.readByte();
            // The same rule as for x is applied to the y bytes on their own, so x and y can each
            // use a different width.
            if ((third & 0xff & 0x80) == 0) {
                if (id > 0) {
                    y = (float) (previous.getY() + (third & 0xff));
                } else {
                    y = (float) (third & 0xff);
                }
            } else {
                // high bit set: the value spans two bytes
                byte fourth = (byte) reader.readByte();
                y = (float) (((third & 0xff & 0x7f) << 8) | (fourth & 0xff));
            }

            // This point is the base for the next point's one-byte deltas.
            previous = new PointF2(x, y);
            points.addItem(previous);
        }
        return points.<PointF2>toArray(new PointF2[0]);
    }
    
    /*
     * Write compressed points 
     */
    public static void writeCompressedPoints(PointF2[] points, BinaryWriter writer) {
        throw new NotImplementedException();
    }
    
}
