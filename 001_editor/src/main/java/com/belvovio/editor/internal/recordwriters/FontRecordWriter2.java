/*
 * Writes an EmfTextRecord's font via BoundsRectWriter, then its flags as unsigned 32 bits, then
 * its text as bytes from the shared TextEncoding instance.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.CommentRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfTextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;

public class FontRecordWriter2 {
    public final boolean writeFontRecord(CommentRecord2 record, BinaryWriter writer) {
        EmfTextRecord textRecord = (EmfTextRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, textRecord.getFont());
        writer.writeUInt32(textRecord.getFlags() & 4294967295L);
        // This method writes no header and no length prefix, so the encoded bytes follow the flags
        // directly.
        writer.writeBytes(TextEncoding.getInstance().getBytes(textRecord.getText()));
        return true;
    }
}
