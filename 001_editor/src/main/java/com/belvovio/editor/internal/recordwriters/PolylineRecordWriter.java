/*
 * Serializes a RegionRecord2: header, region data size, region mode, then the region data itself
 * only when that size is non-zero.
 */
package com.belvovio.editor.internal.recordwriters;

import com.belvovio.editor.internal.embedded.vendor.engine.internal.writerbase.RecordVisitor;
import com.belvovio.editor.internal.c.a.s.internal.records.RegionDataWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionRecord2;

public class PolylineRecordWriter extends RecordVisitor
{
    @Override
    public boolean visit(EmfRecord2 value, BinaryWriter cw)
    {
        writeHeader(value, cw);
        RegionRecord2 regionRec = (RegionRecord2)value;
        cw.writeInt(regionRec.getRgnDataSize() & 0xffffffffL);
        cw.writeInt(regionRec.getRegionMode() & 0xffffffffL);
        // The size is compared as unsigned, so 0 writes nothing more, while a negative int counts
        // as a large positive size and the data is written.
        if ((regionRec.getRgnDataSize() & 0xffffffffL) > 0)
        {
            new RegionDataWriter().write(cw, regionRec.getRgnData());
        }
        return true;
    }
}
