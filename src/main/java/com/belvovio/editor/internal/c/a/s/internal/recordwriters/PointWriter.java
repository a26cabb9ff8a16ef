/*
 * Writes a point as two singles, x then y. It is used for hot spots, center points and brush
 * endpoints.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class PointWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        PointRecord point = (PointRecord) sizedObject;
        output.writeSingle(point.getX());
        output.writeSingle(point.getY());
    }
}
