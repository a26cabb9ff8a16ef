/*
 * Writes a LongPoint2 as two unsigned 32-bit values, x first then y.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.LongPoint2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Writes the x and y coordinates.
 */

public class PairWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        LongPoint2 emfPlusPen = (LongPoint2) record;
        // Masking with 0xFFFFFFFFL keeps the 32-bit pattern, so an x of -5 is written as
        // 4294967291.
        writer.write((emfPlusPen.getXCoord() & 0xFFFFFFFFL));
        writer.write((emfPlusPen.getYCoord() & 0xFFFFFFFFL));


    }

}
