/*
 * Parses a counted list of points and picks one of three element layouts from the record's flags.
 * Polygon is tested before poly-Bézier, so it wins when both are set. The result is a
 * PolyPointRecord that replaces record[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.emfplus.records.PolyPointRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class SelectDispatchHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final PolyPointRecord polyPointRecord = new PolyPointRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        // The point count is read as a signed 32-bit value, so a negative count from a corrupt
        // stream fails the check below.
        polyPointRecord.setPointCount(reader.readInt32());
        // The count is bounded by the data size in bytes, so a count of 64 in a 32-byte record
        // throws before any point is read.
        if (polyPointRecord.getPointCount() < 0 || polyPointRecord.getPointCount() > polyPointRecord.getDataSize()) {
            throw new WmfStructureException("Element count exceeds the record size.");
        }
        if (polyPointRecord.isPolygon()) {
            polyPointRecord.setPoints(ArrayReaders.readEntries(polyPointRecord.getPointCount(), reader));
        } else if (polyPointRecord.isPolyBezier()) {
            polyPointRecord.setPoints(ArrayReaders.readRecordArray(polyPointRecord.getPointCount(), reader));
        } else {
            // Records that are neither polygon nor poly-Bézier use readTriples.
            polyPointRecord.setPoints(ArrayReaders.readTriples(polyPointRecord.getPointCount(), reader));
        }

        record[0] = polyPointRecord;
        return true;
    }
}
