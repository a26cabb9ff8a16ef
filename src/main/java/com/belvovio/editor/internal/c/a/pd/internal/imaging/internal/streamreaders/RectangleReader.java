/*
 * Reads rectangles stored as four signed 32-bit integers, x, y, width, height, which is 16 bytes
 * per rectangle. A single rectangle is returned directly. In the array form, each value is cloned
 * into the element already in its slot.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamreaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RectangleReader {
    public static Rectangle2 readRectangle(BinaryReader2 reader) {
        Rectangle2 rect = new Rectangle2();
        rect.setX(reader.readInt32());
        rect.setY(reader.readInt32());
        rect.setWidth(reader.readInt32());
        rect.setHeight(reader.readInt32());

        return rect;
    }

    /**
     * Reads length rectangles one after another, so three rectangles consume 48 bytes.
     */
    public static Rectangle2[] readRectangles(int length, BinaryReader2 reader) {
        Rectangle2[] result = (Rectangle2[]) ArrayUtils.unwrap(ArrayUtils.createArray(TypeHelper.<Rectangle2>typeOf(Rectangle2.class), length));

        for (int i = 0; i < result.length; i++) {

            Rectangle2 rect = new Rectangle2();
            rect.setX(reader.readInt32());
            rect.setY(reader.readInt32());
            rect.setWidth(reader.readInt32());
            rect.setHeight(reader.readInt32());

            // Copies into the existing element at result[i] instead of replacing it.
            rect.CloneTo(result[i]);
        }

        return result;
    }
}
