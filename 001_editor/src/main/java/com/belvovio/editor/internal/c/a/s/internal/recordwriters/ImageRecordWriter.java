/*
 * Writes path gradient brush data. It writes flags, wrap mode, center color, center point, and the
 * surrounding color count and colors. Boundary data follows in one of two forms, then flag-driven
 * optional parts through FillWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class ImageRecordWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        BrushData rec = (BrushData) sizedObject;
        output.writeInt(rec.getBrushDataFlags() & 0xFFFFFFFFL);
        output.writeInt(rec.getWrapMode() & 0xFFFFFFFFL);
        new RectangleWriter().write(rec.getCenterColor(), output);
        new PointWriter().write(rec.getCenterPointF(), output);
        output.writeInt(rec.getSurroundingColorCount() & 0xFFFFFFFFL);
        RecordArrayWriter.writeRecords(rec.getSurroundingColors(), output);
        // Flag bit 1 selects StreamBlockWriter, which prefixes a size and bounds-checks the data.
        // Otherwise CompoundBlockWriter writes the boundary.
        if ((rec.getBrushDataFlags() & 1) == 1) {
            new StreamBlockWriter().write(rec.getBoundaryData(), output);
        } else {
            new CompoundBlockWriter().write(rec.getBoundaryData(), output);
        }
        // The same flags also choose the transform, blend and focus parts. For example, flags 3
        // give a stream boundary plus a transform.
        new FillWriter(rec.getBrushDataFlags()).write(rec.getOptionalData(), output);
    }
}
