/*
 * Decodes points stored with a variable-length byte form per coordinate into float points.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Delta-encoded PointF arrays serialization logic
 */
public final class PointFDeltaCodec {

    private PointFDeltaCodec() {
    }

    /**
     * Each coordinate starts with one byte. When its top bit is clear, the byte is an unsigned
     * offset added to the previous point's coordinate, or taken as is for the first point, so a
     * previous x of 100 and a byte of 0x05 give 105. When the top bit is set, its low seven bits
     * and the next byte form a 15-bit value used directly, so 0x81 0x02 gives 258.
     */
    public static PointF[] readDeltaPointFArray(int count, BinaryReader2 reader) {
        PointF[] result = new PointF[count];

        for (int i = 0; i < result.length; i++) {
            float x;
            byte firstPointX = reader.readByte();
            if ((firstPointX & 0x00FF & 0x000000080) == 0) {
                if (i > 0) {
                    x = result[i - 1].getX() + (firstPointX & 0x00FF);
                } else {
                    x = (firstPointX & 0x00FF);
                }
            } else {
                // This branch reads a second byte, so a point takes two to four bytes in total.
                x = ((firstPointX & 0x00FF & 0x0000007F) << 8) | (reader.readByte() & 0x00FF);
            }

            float y;
            byte firstPointY = reader.readByte();
            if ((firstPointY & 0x00FF & 0x000000080) == 0) {
                if (i > 0) {
                    y = result[i - 1].getY() + (firstPointY & 0x00FF);
                } else {
                    y = (firstPointY & 0x00FF);
                }
            } else {
                y = ((firstPointY & 0x00FF & 0x0000007F) << 8) | (reader.readByte() & 0x00FF);
            }

            result[i] = new PointF(x, y);
        }
        return result;
    }

    public static void writeDeltaPointFArray(PointF[] pointFArray, BinaryWriter writer) {
        throw new NotImplementedException();
    }

}
