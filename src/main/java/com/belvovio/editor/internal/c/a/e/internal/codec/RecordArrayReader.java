/*
 * Reads a counted run of rectangles, each stored as four 32-bit ints in left, top, right, bottom
 * order, so a count of 3 consumes 48 bytes.
 */
package com.belvovio.editor.internal.c.a.e.internal.codec;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.e.system.Array;

public class RecordArrayReader {
    public static Rectangle2[] readItems(int count, BinaryReader2 reader) {
        // The array is created through the Array and TypeHelper helpers rather than with plain
        // new.
        Rectangle2[] items = (Rectangle2[]) Array.unbox(Array.createInstance(TypeHelper.getTypeInfo(Rectangle2.class), count));
        for (int i = 0; i < items.length; i++) {
            Rectangle2 item = new Rectangle2();

            item.setLeft(reader.readInt32());
            item.setTop(reader.readInt32());
            item.setRight(reader.readInt32());
            item.setBottom(reader.readInt32());

            // Copies the filled values into the element already at index i, instead of storing
            // item in the array.
            item.copyTo(items[i]);
        }
        return items;
    }
}
