/*
 * Writes a SingleRefRecord as the inherited header followed by its brush, serialized through
 * BoundsRectWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.SingleRefRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class RegionRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        // The record must be a SingleRefRecord. Any other type throws ClassCastException with only
        // the header in the output.
        SingleRefRecord refRecord = (SingleRefRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, refRecord.getBrush());
        return true;
    }
}
