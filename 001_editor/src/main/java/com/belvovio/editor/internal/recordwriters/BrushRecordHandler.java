/*
 * Writes a WmfPenRecord as the inherited header followed by its pen, serialized by a fresh
 * PointPairWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.WmfPenRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class BrushRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        // The cast throws ClassCastException for any other record type, so this handler must only
        // receive pen records.
        WmfPenRecord penRecord = (WmfPenRecord) record;
        (new PointPairWriter()).writeRecord(writer, penRecord.getPen());
        return true;
    }
}
