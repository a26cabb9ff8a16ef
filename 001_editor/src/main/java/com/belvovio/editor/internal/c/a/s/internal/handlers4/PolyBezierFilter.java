/*
 * Decodes a curve-point record into a PolyBezierRecord, which replaces slot 0 of the caller's
 * array. The record has four header fields followed by count point entries, and isCurved picks the
 * layout of those entries.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PolyBezierRecord;

public class PolyBezierFilter extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream buffer)
    {
        PolyBezierRecord polyBezier = new PolyBezierRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(buffer);

        // Tension, offset, segment count and point count come in this fixed stream order.
        // Reordering these calls would misread every later field.
        polyBezier.setTension(reader.readSingle());
        polyBezier.setOffset(reader.readInt32());
        polyBezier.setNumSegments(reader.readInt32());
        polyBezier.setCount(reader.readInt32());

        // Both array readers take the count read just above, so the count must be set before this
        // branch.
        if (polyBezier.isCurved()) {
            polyBezier.setPointData(ArrayReaders.readRecordArray(polyBezier.getCount(), reader));
        } else {
            polyBezier.setPointData(ArrayReaders.readTriples(polyBezier.getCount(), reader));
        }

        record[0] = polyBezier;
        return true;
    }
}
