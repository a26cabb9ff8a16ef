/*
 * Writes an ImageRecord2 as a version bit code, then an unsigned region count, then each region
 * node through a new RegionNodeWriter.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ImageRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RegionNodeData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class PkcsUnpadder extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        ImageRecord2 record = (ImageRecord2) obj;
        RecordArrayWriter.writeBitCode(record.getVersion(), writer);
        // The count comes from getRegionCount, not from the array length. The count written
        // matches the nodes that follow only when the two agree.
        writer.writeUInt32(record.getRegionCount() & 0xFFFFFFFFL);

        for (RegionNodeData regionNode : record.getRegions()) {
            new RegionNodeWriter().write(regionNode, writer);
        }
    }
}
