/*
 * Writes FocusScales as an unsigned scale count, followed by the X and Y focus scales as
 * single-precision floats.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FocusScales;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class ShapeGeometry extends RecordWriter {

    public void write(SizedObject obj, BinaryWriter writer) {
        FocusScales focusScales = (FocusScales) obj;
        // Both scales are written whatever the count says.
        writer.writeUInt32(focusScales.getFocusScaleCount() & 0xFFFFFFFFL);
        writer.writeSingle(focusScales.getFocusScaleX());
        writer.writeSingle(focusScales.getFocusScaleY());
    }
}
