/*
 * Writes CompoundLineData as its int size field, followed by the compound line floats.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CompoundLineData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;

public class TypeWriterG extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        CompoundLineData typedObject = (CompoundLineData) obj;
        // The size comes from its getter, not from the array length. The written count matches the
        // floats only when the two agree.
        writer.writeInt(typedObject.getCompoundLineDataSize());
        PrimitiveArrayWriter.writeFloats(typedObject.getCompoundLineData(), writer);
    }
}
