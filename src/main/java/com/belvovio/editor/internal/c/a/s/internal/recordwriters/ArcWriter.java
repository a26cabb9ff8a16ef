/*
 * Writes a float rectangle as x, y, width and height, four singles in that order.
 * ShapeRecordWriter uses it for the gradient rectangle.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ArcWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        FloatRectangle rect = (FloatRectangle) sizedObject;
        output.writeSingle(rect.getX());
        output.writeSingle(rect.getY());
        output.writeSingle(rect.getWidth());
        output.writeSingle(rect.getHeight());
    }
}
