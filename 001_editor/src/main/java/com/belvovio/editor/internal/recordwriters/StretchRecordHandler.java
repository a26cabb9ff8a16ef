/*
 * Writes a RegionRecord as the header, then its brush through BoundsRectWriter, then its data size
 * and brush handle as unsigned 32-bit values. Its region data follows through ObjectRecordWriter.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records.ObjectRecordWriter;
import com.belvovio.editor.internal.metafile.records6.BoundsRectWriter;
import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;

public class StretchRecordHandler extends RecordVisitor {
    @Override
    public boolean visit(EmfRecord2 record, BinaryWriter writer) {
        this.writeHeader(record, writer);
        RegionRecord region = (RegionRecord) record;
        (new BoundsRectWriter()).writeRecord(writer, region.getBrush());
        // The data size is taken from the record as stored. It is not measured from what
        // ObjectRecordWriter writes below.
        writer.writeUInt32(region.getDataSize() & 4294967295L);
        writer.writeUInt32(region.getBrushHandle() & 4294967295L);
        (new ObjectRecordWriter()).write(writer, region.getRegionData());
        return true;
    }
}
