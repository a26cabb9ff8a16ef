/*
 * Writes a BrushHandleRecord as the inherited header followed by its brush, serialized by
 * TextMetricsWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.BrushHandleRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.TextMetricsWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class PathRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        // Only this cast ties the handler to BrushHandleRecord. Any other record type throws
        // ClassCastException after the header has already been written.
        BrushHandleRecord brushRecord = (BrushHandleRecord) record;
        (new TextMetricsWriter()).write(writer, brushRecord.getBrush());
        return true;
    }
}
