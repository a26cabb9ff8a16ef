/*
 * Writes a solid brush as just its color: four bytes in blue, green, red, alpha order through
 * RectangleWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SolidBrushData;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RegionWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        SolidBrushData rec = (SolidBrushData) sizedObject;
        new RectangleWriter().write(rec.getColor(), output);
    }
}
