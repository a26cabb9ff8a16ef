/*
 * Reads rectangles stored as four floats into Box objects, either one at a time through setters or
 * as a counted array through the Box constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Box;

import java.util.Arrays;

public class RectangleReader {
    private static final int INITIAL_CAPACITY = 1024;
    public static Box read(BinaryReader2 binaryReader) {
        Box rectangle = new Box();

        // The setters run in stream order: left, top, right, bottom.
        rectangle.setLeft(binaryReader.readSingle());
        rectangle.setTop(binaryReader.readSingle());
        rectangle.setRight(binaryReader.readSingle());
        rectangle.setBottom(binaryReader.readSingle());

        return rectangle;
    }

    public static Box[] readArray(int count, BinaryReader2 binaryReader) {
        // The array starts at min(count, 1024) and doubles up to count. The array form passes the
        // four floats to the constructor in stream order.
        Box[] boxes = new Box[Math.min(count, INITIAL_CAPACITY)];
        for (int index = 0; index < count; index++) {
            if (index == boxes.length) {
                boxes = Arrays.copyOf(boxes, (int) Math.min((long) count, 2L * boxes.length));
            }
            boxes[index] = new Box(binaryReader.readSingle(), binaryReader.readSingle(), binaryReader.readSingle(), binaryReader.readSingle());
        }
        return boxes;
    }
}
