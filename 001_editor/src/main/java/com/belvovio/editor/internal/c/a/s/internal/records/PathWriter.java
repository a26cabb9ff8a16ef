/*
 * Writes an extended pen record: pen style, width, brush style, brush color, hatch and style-entry
 * count, then any pattern values.
 */
package com.belvovio.editor.internal.c.a.s.internal.records;

import com.belvovio.editor.internal.c.a.s.internal.font3.EmfPen2;
import com.belvovio.editor.internal.c.a.s.internal.font3.FontStructure;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.SizeWriter;

public class PathWriter extends RecordWriter {
    public void write(BinaryWriter writer, FontStructure record) {
        EmfPen2 emfPen = (EmfPen2) record;
        writer.write(emfPen.getPenStyle() & 0xFFFFFFFFL);
        writer.write(emfPen.getWidth() & 0xFFFFFFFFL);
        // Only the low 16 bits of the brush style are kept, widened to a long.
        writer.write((long) (emfPen.getBrushStyle() & 0xFFFF));
        new SizeWriter().writeRecord(writer, emfPen.getBrush());
        writer.write(emfPen.getBrushHatch() & 0xFFFFFFFFL);
        writer.write(emfPen.getNumStyleEntities() & 0xFFFFFFFFL);
        // A null pattern writes nothing after the count; the count comes from getNumStyleEntities,
        // not the array length, so the two must agree.
        if (emfPen.getPatternData() != null) {
            for (long e : emfPen.getPatternData())
                writer.write(e & 0xFFFFFFFFL);
        }
    }
}
