/*
 * Writes a PairRecord as its start point and then its end point, each through a fresh
 * PointPairWriter, followed by two 16-bit indices with the start index first.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.records6.PointPairWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.binary.records2.PairRecord;

public class TwoPointHandler extends RecordHandler {
    @Override
    protected boolean process(ColorRecord node, BinaryWriter writer) {
        PairRecord casted = (PairRecord) node;
        new PointPairWriter().writeRecord(writer, casted.getStart());
        new PointPairWriter().writeRecord(writer, casted.getEnd());
        // The indices are masked to their low 16 bits, so an index of 65536 is written as 0.
        writer.writeShort(casted.getStartIndex() & 0xFFFF);
        writer.writeShort(casted.getEndIndex() & 0xFFFF);
        return true;
    }
}
