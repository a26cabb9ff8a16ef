/*
 * Writes an ARGB color as four single bytes in blue, green, red, alpha order. Brush, attribute and
 * solid fill writers use it for their four-byte colors.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ArgbColor2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class RectangleWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        ArgbColor2 color = (ArgbColor2) sizedObject;
        output.writeByte(color.getBlue());
        output.writeByte(color.getGreen());
        output.writeByte(color.getRed());
        output.writeByte(color.getAlpha());
    }
}
