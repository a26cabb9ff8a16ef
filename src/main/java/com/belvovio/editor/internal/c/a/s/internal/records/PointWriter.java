/*
 * Writes a LongPoint as x then y, each held as an unsigned 32-bit value in a long.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes the x and y coordinates.
 */

public class PointWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        LongPoint emfPlusPen = (LongPoint) record;
        // The 32-bit pattern is kept, so a y of -1 is written as 4294967295.
        writer.write((emfPlusPen.getX() & 0xFFFFFFFFL));
        writer.write((emfPlusPen.getY() & 0xFFFFFFFFL));
    }
}
