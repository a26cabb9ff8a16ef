/*
 * Writes the body of a sized comment: when its data size exceeds 8, it writes width and height,
 * then moves the output past the rest of the declared size.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfSizedRecord;

public class SpoolCommentRecordWriter {
    public final boolean writeRecord(EmfCommentRecord record, BinaryWriter writer) {
        EmfSizedRecord rec = (EmfSizedRecord) record;
        // With a data size of 20, the two values are written and the seek moves 12 ahead; a size
        // of 8 or less writes nothing and still returns true.
        if ((rec.getDataSize() & 0xffffffffL) > 8) {
            writer.write(rec.getWidth() & 0xffffffffL);
            writer.write(rec.getHeight() & 0xffffffffL);
            Debug2.write("Writing EmfCommentEmfSpool record is not implemented");
            // Skip the remaining payload from the current position
            writer.getOutput().seek(((rec.getDataSize() & 0xffffffffL) - 8) & 0xffffffffL, 1);
        }
        return true;
    }
}
