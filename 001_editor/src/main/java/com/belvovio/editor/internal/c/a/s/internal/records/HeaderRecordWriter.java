/*
 * Writes a pen record in a fixed order: the style as an unsigned 32-bit value, the width through
 * PointPairWriter, then the color through SizeWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;

public class HeaderRecordWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        EmfPen emfPen = (EmfPen) record;
        // The mask keeps the 32-bit pattern, so a style of -1 is written as 4294967295.
        writer.write(emfPen.getStyle() & 0xFFFFFFFFL);
        new PointPairWriter().writeRecord(writer, emfPen.getWidth());
        new SizeWriter().writeRecord(writer, emfPen.getColor());
    }
}
