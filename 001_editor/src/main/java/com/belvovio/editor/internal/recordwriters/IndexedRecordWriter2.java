/*
 * Writes the shared header followed by one unsigned 32-bit text alignment value taken from an
 * EmfTextAlignRecord.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfTextAlignRecord;

public class IndexedRecordWriter2 extends RecordVisitor
{
    @Override
    public boolean visit(EmfRecord2 value, BinaryWriter cw)
    {
        writeHeader(value, cw);
        EmfTextAlignRecord rec = (EmfTextAlignRecord)value;
        // The mask keeps the bit pattern while widening to long, so an alignment of -1 goes out as
        // 4294967295.
        cw.writeInt(rec.getTextAlignment() & 0xffffffffL);
        return true;
    }
}
