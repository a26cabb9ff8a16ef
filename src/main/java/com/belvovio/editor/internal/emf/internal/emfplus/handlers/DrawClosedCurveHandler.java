/*
 * Handles a closed-curve record. decode reads a 32-bit float tension, then a 32-bit point count,
 * then that many points. The point encoding is chosen by two record flags: delta points when
 * relative is set, otherwise 16-bit points when compressed is set, otherwise float points.
 * setResultState writes the tension, the array length as the count, and then the points with the
 * same choice. The relative test comes first on both sides, so a record with both flags set uses
 * the delta codec.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawClosedCurve;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFDeltaCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFInt16Codec;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DrawClosedCurveHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        EmfPlusDrawClosedCurve record = new EmfPlusDrawClosedCurve(records[0]);
        // The tension comes before the count in the stream, and setResultState writes them in the
        // same order.
        record.setTension(data.readSingle());
        int pointCount = data.readInt32();
        if (record.getRelative())
        {
            record.setPointData(PointFDeltaCodec.readDeltaPointFArray(pointCount, data));
        }
        else
        {
            if (record.getCompressed())
            {
                record.setPointData(PointFInt16Codec.readInt16PointFArray(pointCount, data));
            }
            else
            {
                record.setPointData(PointFCodec.readPointFArray(pointCount, data));
            }
        }
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
        EmfPlusDrawClosedCurve recSpec = TypeHelper.cast(record, EmfPlusDrawClosedCurve.class);
        data.writeSingle(recSpec.getTension());
        // The count is taken from the array length, so it always agrees with the number of points
        // written just after it.
        data.writeInt32(recSpec.getPointData().length);
        if (recSpec.getRelative())
        {
            PointFDeltaCodec.writeDeltaPointFArray(recSpec.getPointData(), data);
        }
        else
        {
            if (recSpec.getCompressed())
            {
                PointFInt16Codec.writeInt16PointFArray(recSpec.getPointData(), data);
            }
            else
            {
                PointFCodec.writePointFArray(recSpec.getPointData(), data);
            }
        }
    }
}
