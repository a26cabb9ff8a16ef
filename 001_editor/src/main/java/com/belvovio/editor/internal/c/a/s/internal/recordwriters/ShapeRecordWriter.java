/*
 * Writes linear gradient brush data in a fixed order. It writes flags, wrap mode, the rectangle as
 * four floats through ArcWriter, and the end color then start color as four-byte colors. Two
 * reserved ints follow, then flag-driven optional data through BrushOptionsWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ShapeRecordWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        LinearGradientBrushData2 rec = (LinearGradientBrushData2) sizedObject;
        output.writeInt(rec.getBrushDataFlags() & 0xFFFFFFFFL);
        output.writeInt(rec.getWrapMode() & 0xFFFFFFFFL);
        new ArcWriter().write(rec.getRectF(), output);
        // The end color is written before the start color, and this order is part of the layout.
        new RectangleWriter().write(rec.getEndColor(), output);
        new RectangleWriter().write(rec.getStartColor(), output);
        output.writeInt(rec.getReserved1());
        output.writeInt(rec.getReserved2());
        new BrushOptionsWriter(rec.getBrushDataFlags()).write(rec.getOptionalData(), output);
    }
}
