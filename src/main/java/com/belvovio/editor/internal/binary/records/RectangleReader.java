/*
 * Reads rectangles stored as four shorts each, either as a single RectangleF2 or as an array of
 * count Rectangle2 elements.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.Array;

public class RectangleReader {

    public static RectangleF2 readRectangleF(BinaryReader2 reader) {
        // Java evaluates the arguments left to right, so the four shorts reach the constructor in
        // the order they are stored.
        return new RectangleF2(
                reader.readShort(),
                reader.readShort(),
                reader.readShort(),
                reader.readShort());
    }

    public static Rectangle2[] readRectangleArray(int count, BinaryReader2 reader) {
        Rectangle2[] result = (Rectangle2[]) Array.unwrap(Array.createInstance(TypeHelper.getTypeInfo(Rectangle2.class), count));
        // Each element is overwritten through copyTo with four shorts, and a count of zero reads
        // no bytes.
        for (int i = 0; i < result.length; i++) {
            // Copy each freshly read rectangle into the preallocated element
            new Rectangle2(reader.readShort(), reader.readShort(), reader.readShort(), reader.readShort()).copyTo(result[i]);
        }
        return result;
    }

}
