/*
 * Writes a ChunkRecord's data array unchanged after the byte count that RecordHandler.execute has
 * written, adds no fields of its own, and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.ChunkRecord;

public class DoubleValueHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        ChunkRecord casted = (ChunkRecord) node;
        writer.writeBytes(casted.getData());
        return true;
    }
}
