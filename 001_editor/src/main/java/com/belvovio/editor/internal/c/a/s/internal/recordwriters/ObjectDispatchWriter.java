/*
 * Writes a custom line cap object as version, type, then type-specific data. Type 0 goes to
 * ImageInfoWriter and type 1 to GradientWriter. Any other type writes only the version and type.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCap2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class ObjectDispatchWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        CustomLineCap2 rec = (CustomLineCap2) sizedObject;
        RecordArrayWriter.writeBitCode(rec.getVersion(), output);
        output.writeInt(rec.getType());
        // The type is written before the switch, so an unknown type still emits version and type,
        // with no body and no error.
        switch (rec.getType()) {
            case 0:
                new ImageInfoWriter().write(rec.getCustomLineCapData(), output);
                return;
            case 1:
                new GradientWriter().write(rec.getCustomLineCapData(), output);
                return;
            default:
                return;
        }
    }
}
