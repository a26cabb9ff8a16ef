/*
 * Reads and writes rectangles as four consecutive 32-bit integers in left, top, right, bottom
 * order, one at a time or as a run of a given length.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

import java.util.ArrayList;
import java.util.List;

public final class RectangleSerializer {

    /**
     * Consumes 16 bytes in the same field order that writeRectangle emits, so the two round-trip.
     */
    public static Rectangle2 readRectangle(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2 reader)
    {
        Rectangle2 rectangle = new Rectangle2();

        rectangle.setLeft(reader.readInt32());
        rectangle.setTop(reader.readInt32());
        rectangle.setRight(reader.readInt32());
        rectangle.setBottom(reader.readInt32());

        return rectangle;
    }

    public static void writeRectangle(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter writer, Rectangle2 rectangle)
    {
        writer.writeInt32(rectangle.getLeft());
        writer.writeInt32(rectangle.getTop());
        writer.writeInt32(rectangle.getRight());
        writer.writeInt32(rectangle.getBottom());
    }

    public static Rectangle2[] readRectangles(int numberOfRectangles, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2 reader)
    {
        // A negative count is rejected before anything is read, so the reader's position is left
        // unchanged. A count of zero reads nothing and returns an empty array.
        if (numberOfRectangles < 0) {
            throw new IllegalArgumentException("numberOfRectangles");
        }

        List<Rectangle2> rectangles = new ArrayList<Rectangle2>();

        for (int index = 0; index < numberOfRectangles; index++) {
            Rectangle2 rectangle = new Rectangle2();
            rectangle.setLeft(reader.readInt32());
            rectangle.setTop(reader.readInt32());
            rectangle.setRight(reader.readInt32());
            rectangle.setBottom(reader.readInt32());

            rectangles.add(rectangle);
        }

        // For example, a count of 3 reads 48 bytes and returns three rectangles in stream order.
        return rectangles.toArray(new Rectangle2[rectangles.size()]);
    }

    /**
     * Writes no count before the rectangles, so the reader must get n from elsewhere to call
     * readRectangles. A null array or a null element throws NullPointerException, possibly after
     * earlier rectangles have already been written.
     */
    public static void writeRectangles(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter writer, Rectangle2[] rectangles)
    {
        for (int index = 0; index < rectangles.length; index++) {
            writer.writeInt32(rectangles[index].getLeft());
            writer.writeInt32(rectangles[index].getTop());
            writer.writeInt32(rectangles[index].getRight());
            writer.writeInt32(rectangles[index].getBottom());
        }
    }

    private RectangleSerializer() {
    }
}
