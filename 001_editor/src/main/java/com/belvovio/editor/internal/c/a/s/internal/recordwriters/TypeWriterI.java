/*
 * Writes a custom end cap as its declared size (an int), then the cap through
 * ObjectDispatchWriter. It then checks the bytes actually written against that declared size.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomEndCapData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class TypeWriterI extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        CustomEndCapData typedObject = (CustomEndCapData) obj;
        writer.writeInt(typedObject.getCustomEndCapSize());

        // The position is taken after the size field, so the 4 size bytes do not count toward the
        // comparison.
        long start = writer.getOutput().getPosition();
        new ObjectDispatchWriter().write(typedObject.getCustomEndCap(), writer);
        int writtenBytes = (int) (writer.getOutput().getPosition() - start);
        // Any difference, larger or smaller, throws WmfStructureException after the cap bytes have
        // already been written.
        if (typedObject.getCustomEndCapSize() != writtenBytes) {
            throw new WmfStructureException("Writeed more bytes than the object size.");
        }
    }
}
