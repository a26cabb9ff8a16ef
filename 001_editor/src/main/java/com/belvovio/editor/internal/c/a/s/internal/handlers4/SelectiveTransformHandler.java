/*
 * Parses a polygon record as a counted list of points whose layout is chosen by two flags,
 * relative first and then compressed. The record is replaced by a DrawPolygonRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.DrawPolygonRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;

public class SelectiveTransformHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final DrawPolygonRecord drawPolygon = new DrawPolygonRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        drawPolygon.setCount(reader.readUInt32());
        // The count is bounded by the data size in bytes, so a count of 200 in a 50-byte record
        // throws before any point is read.
        if (drawPolygon.getCount() < 0 || drawPolygon.getCount() > drawPolygon.getDataSize()) {
            throw new WmfStructureException("Element count exceeds the record size.");
        }
        // If both flags are set, the relative flag wins and readTriples is used.
        if (drawPolygon.isRelative()) {
            drawPolygon.setPointData(ArrayReaders.readTriples(drawPolygon.getCount(), reader));
        } else if (drawPolygon.isCompressed()) {
            drawPolygon.setPointData(ArrayReaders.readEntries(drawPolygon.getCount(), reader));
        } else {
            // With neither flag set, readSlots reads the default point layout.
            drawPolygon.setPointData(ArrayReaders.readSlots(drawPolygon.getCount(), reader));
        }
        record[0] = drawPolygon;
        return true;
    }
}
