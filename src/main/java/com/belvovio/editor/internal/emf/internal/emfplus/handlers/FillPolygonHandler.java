/*
 * Handles EMF+ fill-polygon payloads: brush id, point count and points. decode replaces records[0]
 * with a typed record and reads the points as 16-bit integers or floats depending on
 * isCompressed(); setResultState writes the same layout. Unlike the line and curve handlers, no
 * relative or delta encoding is read or written here.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillPolygon;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFInt16Codec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * EMF+ FillPolygon record handler.
 */
public class FillPolygonHandler extends EmfPlusRecordCodec {

    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusFillPolygon record = new EmfPlusFillPolygon(records[0]);
        record.setBrushId(reader.readInt());
        // The count is bounded before it sizes the array read.
        int count = checkCount(reader.readInt(), record.getDataSize());
        if (record.isCompressed()) {
            record.setPointData(PointFInt16Codec.readInt16PointFArray(count, reader));
        } else {
            record.setPointData(PointFCodec.readPointFArray(count, reader));
        }

        records[0] = record;
        return true;
    }

    /**
     * Throws IllegalArgumentException when the count is negative or exceeds getDataSize(); for
     * example a data size of 24 with a count of 30 throws, while a count of 0 passes.
     */
    private static int checkCount(int count, int dataSize) {
        if (count < 0 || count > dataSize) {
            throw new IllegalArgumentException("Invalid point count: " + count);
        }
        return count;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter) {
        EmfPlusFillPolygon r = TypeHelper.cast(record, EmfPlusFillPolygon.class);
        writer.writeInt(r.getBrushId());
        // The length of the held array becomes the count, so the count and the points match on
        // output.
        writer.writeInt(r.getPointData().length);
        if (r.isCompressed()) {
            PointFInt16Codec.writeInt16PointFArray(r.getPointData(), writer);
        } else {
            PointFCodec.writePointFArray(r.getPointData(), writer);
        }
    }
}
