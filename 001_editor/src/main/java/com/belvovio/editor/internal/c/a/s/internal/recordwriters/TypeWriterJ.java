/*
 * Writes PenData as unsigned flags, unsigned unit and single-precision width. Its optional data
 * then goes through FlagsRecordWriter, which is built with the same flags value.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PenData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class TypeWriterJ extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        PenData typedObject = (PenData) obj;
        writer.writeUInt32(typedObject.getPenDataFlags() & 0xFFFFFFFFL);
        writer.writeUInt32(typedObject.getPenUnit() & 0xFFFFFFFFL);
        writer.writeSingle(typedObject.getPenWidth());

        new FlagsRecordWriter(typedObject.getPenDataFlags()).write(typedObject.getOptionalData(), writer);
    }
}
