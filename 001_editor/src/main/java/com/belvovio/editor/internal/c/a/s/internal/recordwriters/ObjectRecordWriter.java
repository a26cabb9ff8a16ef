/*
 * Writes a brush reference as its unsigned 32-bit id followed by the referenced target.
 * ObjectDispatchWriter handles the target as a custom line cap.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushReference;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ObjectRecordWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        BrushReference reference = (BrushReference) sizedObject;
        output.writeInt(reference.getId() & 0xFFFFFFFFL);
        // The target is cast to CustomLineCap2 in ObjectDispatchWriter, so it must be of that
        // type.
        new ObjectDispatchWriter().write(reference.getTarget(), output);
    }
}
