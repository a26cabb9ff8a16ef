/*
 * Writes a transform as six floats: m11, m12, m21 and m22, followed by dx and dy.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class PenWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        TransformData rec = (TransformData) sizedObject;
        // The matrix elements are written row by row before the translation. FillWriter writes
        // this when flag bit 2 is set.
        output.writeSingle(rec.getM11());
        output.writeSingle(rec.getM12());
        output.writeSingle(rec.getM21());
        output.writeSingle(rec.getM22());
        output.writeSingle(rec.getDx());
        output.writeSingle(rec.getDy());
    }
}
