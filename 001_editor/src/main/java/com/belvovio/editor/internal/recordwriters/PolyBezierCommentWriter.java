/*
 * Casts the comment record to EmfRecordCopy, throwing ClassCastException for other types, and
 * returns true without writing to the writer.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecordCopy;

public class PolyBezierCommentWriter {

    public final boolean writeRecord(CommentRecord2 record, BinaryWriter writer) {
        EmfRecordCopy rec = (EmfRecordCopy) record;
        return true;
    }
}
