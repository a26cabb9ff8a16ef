/*
 * Writes an EndpointsRecord as the header, then its pen through BoundsRectWriter, then its start
 * and end points, each through its own PointPairWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EndpointsRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class GlyphRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        writeHeader(record, writer);
        // A wrong record type throws here with the header already written. The pen, start and end
        // are written back to back, so their order fixes the layout.
        EndpointsRecord endpoints = (EndpointsRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, endpoints.getPen());
        (new PointPairWriter()).writeRecord(writer, endpoints.getStart());
        (new PointPairWriter()).writeRecord(writer, endpoints.getEnd());
        return true;
    }
}
