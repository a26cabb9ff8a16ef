/*
 * Writes a RectLong as four unsigned 32-bit values: index, left, top and right, with no bottom
 * written.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.RectLong;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RectWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure rectl) {
        RectLong rect = (RectLong) rectl;
        // Each value is masked to 32 bits, so a negative coordinate such as -1 is written as
        // 4294967295.
        writer.write((rect.getIndex() & 0xFFFFFFFFL));
        writer.write((rect.getLeft()) & 0xFFFFFFFFL);
        writer.write((rect.getTop() & 0xFFFFFFFFL));
        writer.write((rect.getRight() & 0xFFFFFFFFL));
    }
}
