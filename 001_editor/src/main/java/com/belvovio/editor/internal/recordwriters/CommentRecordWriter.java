/*
 * Writes a comment record: the shared header and data size first, then the rest of the body
 * through a writer chosen from the record's runtime type. readIdentifier turns that type into a
 * number and visit branches on the same numbers, so the two must stay in step. The chosen writer's
 * result becomes the visit result.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.CommentRecord;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfCommentRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfSizedRecord;

public class CommentRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        EmfCommentRecord rec = (EmfCommentRecord) record;
        // The data size is written here, before dispatch, so each delegated writer emits only what
        // follows it.
        writer.write(rec.getDataSize() & 0xffffffffL);
        boolean result = false;
        {
            // A record matching none of the checked types yields 1, which no branch tests for, so
            // it falls through to ItemWriter.
            long identifier = this.readIdentifier(rec);
            if ((identifier) == (long) 0) {
                SpoolCommentRecordWriter logicWriter = new SpoolCommentRecordWriter();
                result = logicWriter.writeRecord(rec, writer);
            }
            else if ((identifier) == (long) 1128875079) {
                EmfCommentWriter logicWriter = new EmfCommentWriter();
                result = logicWriter.writeRecord(rec, writer);
            }
            else if ((identifier) == (long) 726027589) {
                RecordWriter logicWriter = new RecordWriter();
                result = logicWriter.write(rec, writer);
            }
            else {
                ItemWriter recordWriter = new ItemWriter();
                result = recordWriter.writeItem(rec, writer);
            }
        }

        return result;
    }

    // Maps the comment record type to its comment identifier
    private long readIdentifier(EmfCommentRecord record) {
        // The checks run in order and the first match wins, so a record that is an instance of
        // several of these types is classed by the earliest test.
        if (TypeHelper.isInstance2(record, EmfSizedRecord.class)) {
            return 0L;
        }
        else if (TypeHelper.isInstance2(record, CommentRecord.class)) {
            return 726027589L;
        }
        else if (TypeHelper.isInstance2(record, CommentRecord2.class)) {
            return 1128875079L;
        }
        else {
            return 1;
        }
    }
}
