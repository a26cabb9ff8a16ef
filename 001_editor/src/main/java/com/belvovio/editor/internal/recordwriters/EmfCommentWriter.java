/*
 * Writes the body of a comment record that carries a public comment identifier: both identifiers
 * go out first, then a writer chosen by the public identifier writes the rest and its result is
 * returned. Identifiers 64 and 128 and any unlisted value end in ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;

public class EmfCommentWriter {
    public final boolean writeRecord(EmfCommentRecord record, BinaryWriter writer) {
        CommentRecord2 rec = (CommentRecord2) record;
        // Both identifiers are written before the dispatch, so when an identifier is rejected
        // below, these values are already in the output.
        writer.write(rec.getCommentIdentifier() & 0xffffffffL);
        writer.write(rec.getPublicCommentIdentifier() & 0xffffffffL);

        boolean result = false;
        {
            // Dispatch on the public comment identifier
            if (((int) rec.getPublicCommentIdentifier()) == (int) -2147483647) {
                FontRecordWriter logicWriter = new FontRecordWriter();
                result = logicWriter.writeRecord(rec, writer);
            } else if (((int) rec.getPublicCommentIdentifier()) == (int) 2) {
                FontRecordWriter2 logicWriter = new FontRecordWriter2();
                result = logicWriter.writeFontRecord(rec, writer);
            } else if (((int) rec.getPublicCommentIdentifier()) == (int) 3) {
                PolyBezierCommentWriter logicWriter = new PolyBezierCommentWriter();
                result = logicWriter.writeRecord(rec, writer);
            } else if (((int) rec.getPublicCommentIdentifier()) == (int) 1073741828) {
                PolyPathRecordWriter logicWriter = new PolyPathRecordWriter();
                result = logicWriter.writeRecord(rec, writer);
            } else if (((int) rec.getPublicCommentIdentifier()) == (int) 64L || (int) rec.getPublicCommentIdentifier() == (int) 128) {
                {
                    throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
                }
            } else {
                {
                    throw new ArgumentOutOfRangeException("identefier");
                }
            }
        }

        CommentRecord2 alias = rec;

        return result;
    }
}
