/*
 * Writes only the shared record header, for records that carry no fields beyond it, and always
 * reports success.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class EmptyRecordWriter extends RecordVisitor
{
    @Override
    public boolean visit(EmfRecord2 value, BinaryWriter cw)
    {
        writeHeader(value, cw);
        return true;
    }
}
