/*
 * Writes image attributes in order: version, wrap mode, clamp color as an unsigned 32-bit value,
 * and the object clamp color through RectangleWriter. The clamp flags and a reserved int come
 * last.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class DibWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        ImageAttributes2 attributes = (ImageAttributes2) sizedObject;
        RecordArrayWriter.writeBitCode(attributes.getVersion(), output);
        output.writeInt(attributes.getWrapMode());
        output.writeInt(attributes.getClampColor() & 0xFFFFFFFFL);
        // The object clamp goes out as blue, green, red and alpha bytes, whereas the clamp color
        // above is one 32-bit value.
        new RectangleWriter().write(attributes.getObjectClamp(), output);
        output.writeInt(attributes.getClampFlags());
        output.writeInt(attributes.getReserved());
    }
}
