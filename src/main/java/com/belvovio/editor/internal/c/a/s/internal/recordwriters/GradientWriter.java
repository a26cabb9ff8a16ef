/*
 * Writes linear gradient data in order. It writes three rectangle floats, a gamma flag as 1 or 0,
 * and the start, end and reserved colors as unsigned 32-bit values. The rectangle height and angle
 * follow, then the start and end brush points. ObjectDispatchWriter routes type 1 here.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.LinearGradientBrushData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class GradientWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        LinearGradientBrushData rec = (LinearGradientBrushData) sizedObject;
        output.writeSingle(rec.getRectX());
        output.writeSingle(rec.getRectY());
        output.writeSingle(rec.getRectWidth());
        output.writeInt(rec.isGammaCorrected() ? 1 : 0);
        output.writeInt(rec.getStartColor() & 4294967295L);
        output.writeInt(rec.getEndColor() & 4294967295L);
        output.writeInt(rec.getReserved() & 4294967295L);
        // The height is written after the colors, separate from x, y and width, and must stay in
        // this position.
        output.writeSingle(rec.getRectHeight());
        output.writeSingle(rec.getAngle());
        new PointWriter().write(rec.getStartBrush(), output);
        new PointWriter().write(rec.getEndBrush(), output);
    }
}
