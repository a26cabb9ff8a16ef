/*
 * Writes a BrushRecord2 as the shared header followed by its brush, which PointWriter encodes;
 * nothing else follows.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.metafile.records9.BrushRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records.PointWriter;

public class SelectObjectRecordWriter extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        // Any other record type fails this cast after the header has already been written.
        BrushRecord2 rec = (BrushRecord2) record;
        PointWriter logicWriter = new PointWriter();
        logicWriter.write(writer, rec.getBrush());
        return true;
    }
}
