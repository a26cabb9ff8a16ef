/*
 * Reads rectangles stored as four 16-bit values, returned as a Rectangle2, as a Box, or as a
 * counted Rectangle2 array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

import java.util.Arrays;

public class RectFReader {
    private static final int INITIAL_CAPACITY = 1024;
    public static Rectangle2 readRectF(BinaryReader2 binaryReader) {
        // Java evaluates arguments left to right, so the four values reach the constructor in
        // stream order.
        return new Rectangle2(binaryReader.readInt16(), binaryReader.readInt16(), binaryReader.readInt16(), binaryReader
                .readInt16());
    }

    public static Box readRect(BinaryReader2 binaryReader) {
        return new Box(binaryReader.readInt16(), binaryReader.readInt16(), binaryReader.readInt16(), binaryReader
                .readInt16());
    }
    public static Rectangle2[] readRectFArray(int count, BinaryReader2 binaryReader) {
        // Grows from min(count, 1024) by doubling up to count, with the doubling done in long so
        // it cannot overflow. A negative count throws NegativeArraySizeException.
        Rectangle2[] rects = new Rectangle2[Math.min(count, INITIAL_CAPACITY)];
        for (int i = 0; i < count; i++) {
            if (i == rects.length) {
                rects = Arrays.copyOf(rects, (int) Math.min((long) count, 2L * rects.length));
            }
            rects[i] = new Rectangle2(binaryReader.readInt16(), binaryReader.readInt16(), binaryReader.readInt16(), binaryReader.readInt16());
        }
        return rects;
    }
}
