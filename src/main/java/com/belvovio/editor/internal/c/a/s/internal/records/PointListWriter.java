/*
 * Writes a timestamp record as three unsigned 32-bit values: seconds, fraction, then offset.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontTimestamp;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class PointListWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        FontTimestamp emfPlusPen = (FontTimestamp) record;
        // Each value is masked, so only its low 32 bits reach the writer and higher bits are
        // dropped.
        writer.write(emfPlusPen.getSeconds() & 0xFFFFFFFFL);
        writer.write(emfPlusPen.getFraction() & 0xFFFFFFFFL);
        writer.write(emfPlusPen.getOffset() & 0xFFFFFFFFL);
    }
}
