/*
 * Writes a nested record as a count followed by its child, which ArrayRecordWriter writes.
 * FlagsWriter calls it for the primary item when flag bit 1 is set.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.NestedRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class ClipWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        NestedRecord rec = (NestedRecord) sizedObject;
        // The count is written as is, without the unsigned mask used by other writers.
        output.writeInt(rec.getCount());
        new ArrayRecordWriter().write(rec.getChild(), output);
    }
}
