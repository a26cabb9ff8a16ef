/*
 * Parses an image-drawing record: image attributes id, source unit, source rectangle, then a
 * counted list of points. The count is checked against the data size, and two flags select the
 * point layout. The result is a DrawImagePointsRecord that replaces record[0].
 */
package com.belvovio.editor.internal.c.a.s.internal.handlers4;

import com.belvovio.editor.internal.emfplus.records.DrawImagePointsRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.ArrayReaders;
import com.belvovio.editor.internal.c.a.s.internal.recordreaders.RecordReader;
import com.belvovio.editor.internal.c.a.s.internal.records3.FloatRectangleReader;

public class MultiBranchHandler extends RecordReader {
    @Override
    public boolean read(EmfPlusRecord2[] record, SeekableStream stream) {
        final DrawImagePointsRecord drawImagePointsRecord = new DrawImagePointsRecord(record[0]);
        final BinaryReader2 reader = new BinaryReader2(stream);
        drawImagePointsRecord.setImageAttributesId(reader.readUInt32());
        drawImagePointsRecord.setSrcUnit(reader.readInt32());
        // The source rectangle sits between the unit and the count, so the count read below
        // depends on this reader consuming exactly the rectangle's bytes.
        drawImagePointsRecord.setSrcRect((FloatRectangle) new FloatRectangleReader().read(reader));
        drawImagePointsRecord.setCount(reader.readUInt32());
        // The count is bounded by the data size in bytes, so a count of 500 in a 100-byte record
        // throws before any point is read.
        if (drawImagePointsRecord.getCount() < 0 || drawImagePointsRecord.getCount() > drawImagePointsRecord.getDataSize()) {
            throw new WmfStructureException("Element count exceeds the record size.");
        }
        // The relative flag is tested first, so if both flags are set the points are read with
        // readTriples and the compressed layout is not used.
        if (drawImagePointsRecord.isRelative()) {
            drawImagePointsRecord.setPointData(ArrayReaders.readTriples(drawImagePointsRecord.getCount(), reader));
        } else if (drawImagePointsRecord.isCompressed()) {
            drawImagePointsRecord.setPointData(ArrayReaders.readEntries(drawImagePointsRecord.getCount(), reader));
        } else {
            // With neither flag set, readSlots reads the default point layout.
            drawImagePointsRecord.setPointData(ArrayReaders.readSlots(drawImagePointsRecord.getCount(), reader));
        }
        record[0] = drawImagePointsRecord;
        return true;
    }
}
