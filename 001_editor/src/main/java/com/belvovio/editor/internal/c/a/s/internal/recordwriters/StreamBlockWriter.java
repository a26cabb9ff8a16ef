/*
 * Writes a boundary path record as a declared size followed by its data through ArrayRecordWriter.
 * It then checks that the data did not run past that size.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.BoundaryPathRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;

public class StreamBlockWriter extends RecordWriter {
    public void write(SizedObject sizedObject, BinaryWriter output) {
        BoundaryPathRecord pathRecord = (BoundaryPathRecord) sizedObject;
        output.writeInt(pathRecord.getSize());
        // The position is read after the size field, so the check covers data bytes only.
        long startPosition = output.getOutput().getPosition();
        new ArrayRecordWriter().write(pathRecord.getData(), output);
        // Example: a size of 40 with 44 data bytes throws, while 36 bytes passes, so shorter data
        // is accepted.
        if (((int) (output.getOutput().getPosition() - startPosition)) > pathRecord.getSize()) {
            throw new WmfStructureException("Stream position is out of object bounds.");
        }
    }
}
