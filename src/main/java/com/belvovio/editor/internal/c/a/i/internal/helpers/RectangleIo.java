/*
 * Reads and writes rectangles as four 16-bit integers in the order left, top, right, bottom,
 * either one at a time or as arrays. The read and write methods use the same field order, so a
 * rectangle that is written reads back with the same edges.
 */
package com.belvovio.editor.internal.c.a.i.internal.helpers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public final class RectangleIo {

    private RectangleIo() {
        // Hide constructor
    }

    public static Rectangle readRectangle(BinaryReader2 reader) {
        Rectangle rect = new Rectangle();
        rect.setLeft(reader.readInt16());
        rect.setTop(reader.readInt16());
        rect.setRight(reader.readInt16());
        rect.setBottom(reader.readInt16());
        return rect;
    }

    public static void writeRectangle(BinaryWriter writer, Rectangle rectangle) {
        writer.writeInt16(rectangle.getLeft());
        writer.writeInt16(rectangle.getTop());
        writer.writeInt16(rectangle.getRight());
        writer.writeInt16(rectangle.getBottom());
    }

    /**
     * Reads exactly count rectangles, with no count prefix. A count of zero returns an empty array
     * without reading anything, and a negative count throws NegativeArraySizeException.
     */
    public static Rectangle[] readRectangles(int count, BinaryReader2 reader) {
        Rectangle[] rectangles = new Rectangle[count];
        for (int i = 0; i < rectangles.length; i++) {
            Rectangle rect = new Rectangle();
            rect.setLeft(reader.readInt16());
            rect.setTop(reader.readInt16());
            rect.setRight(reader.readInt16());
            rect.setBottom(reader.readInt16());
            rectangles[i] = rect;
        }
        return rectangles;
    }

    /**
     * Writes no length, so the caller must store the count that readRectangles will need. A null
     * array or element throws NullPointerException.
     */
    public static void writeRectangles(BinaryWriter writer, Rectangle[] rectangles) {
        for (int i = 0; i < rectangles.length; i++) {
            writer.writeInt16(rectangles[i].getLeft());
            writer.writeInt16(rectangles[i].getTop());
            writer.writeInt16(rectangles[i].getRight());
            writer.writeInt16(rectangles[i].getBottom());
        }
    }
}
