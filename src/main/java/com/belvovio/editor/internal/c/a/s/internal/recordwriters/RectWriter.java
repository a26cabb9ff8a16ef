/*
 * Writes a short rectangle as x, y, width and height, each through writeShort, in that order.
 * ArcWriter writes the same four fields as singles instead.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RectWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        ShortRectangle rect = (ShortRectangle) sizedObject;
        output.writeShort(rect.getX());
        output.writeShort(rect.getY());
        output.writeShort(rect.getWidth());
        output.writeShort(rect.getHeight());
    }
}
