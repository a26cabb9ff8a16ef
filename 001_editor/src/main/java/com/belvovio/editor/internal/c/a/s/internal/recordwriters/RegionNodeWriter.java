/*
 * Writes a region node as its unsigned type field, then writes the node's data through a writer
 * chosen by that type.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.RegionNodeData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;

public class RegionNodeWriter extends RecordWriter {

    @Override
    public void write(SizedObject obj, BinaryWriter writer) {
        RegionNodeData regionNode = (RegionNodeData) obj;
        writer.writeUInt32(regionNode.getType() & 0xFFFFFFFFL);

        // 0x10000000 goes to ArcWriter and 0x10000001 goes to SimpleRecordWriter. Types 1 to 5 go
        // to a PatternWriter whose argument is the type minus one; for example, type 3 uses
        // PatternWriter(2).
        switch ((int) regionNode.getType()) {
            case 0x10000000:
                new ArcWriter().write(regionNode.getData(), writer);
                return;
            case 0x10000001:
                new SimpleRecordWriter().write(regionNode.getData(), writer);
                return;
            case 1:
                new PatternWriter(0).write(regionNode.getData(), writer);
                return;
            case 2:
                new PatternWriter(1).write(regionNode.getData(), writer);
                return;
            case 3:
                new PatternWriter(2).write(regionNode.getData(), writer);
                return;
            case 4:
                new PatternWriter(3).write(regionNode.getData(), writer);
                return;
            case 5:
                new PatternWriter(4).write(regionNode.getData(), writer);
                return;
            // Any other type writes only the four type bytes and no data. No exception is raised.
            default:
                return;
        }
    }
}
