/*
 * Writes a brush record: the style cut to 16 bits, the color through SizeWriter, then the hatch as
 * an unsigned 32-bit value.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfBrush;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;

public class ColorWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        EmfBrush emfBrush = (EmfBrush) record;
        // Masking with 0xFFFF keeps only the low 16 bits, so a style of -1 is written as 65535.
        writer.write((long) (emfBrush.getStyle() & 0xFFFF));
        new SizeWriter().writeRecord(writer, emfBrush.getColor());
        writer.write(emfBrush.getHatch() & 0xFFFFFFFFL);
    }
}
