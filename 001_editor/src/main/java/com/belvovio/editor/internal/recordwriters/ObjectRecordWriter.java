/*
 * Serializes an EmfOriginRecord as the shared header followed by its origin, which a
 * PointPairWriter writes.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.metafile.records9.EmfOriginRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ObjectRecordWriter extends RecordVisitor
{
    @Override
    public boolean visit(EmfRecord2 value, BinaryWriter cw)
    {
        writeHeader(value, cw);
        // A record of any other type fails this cast with ClassCastException after only the header
        // has been written.
        EmfOriginRecord rec = (EmfOriginRecord)value;
        new PointPairWriter().writeRecord(cw, rec.getOrigin());
        return true;
    }
}
