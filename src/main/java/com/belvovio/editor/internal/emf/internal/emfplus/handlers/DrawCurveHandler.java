/*
 * Handles a curve record: a float tension, then a 32-bit offset, segment count and point count,
 * then points in 16-bit or float form depending on the compressed flag. decode passes the offset
 * and count to the range readers, but keeps only the tension, the segment count and the returned
 * points on the record. setResultState always writes 0 as the offset and the stored array's length
 * as the count. So a record decoded with offset 2 and count 5 is re-encoded with offset 0 and a
 * count equal to however many points the range reader returned.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawCurve;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.PointFInt16Codec;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DrawCurveHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        EmfPlusDrawCurve record = new EmfPlusDrawCurve(records[0]);
        record.setTension(data.readSingle());
        // The offset stays a local variable: it is used only by the range reader below and is not
        // stored on the record.
        int offset = data.readInt32();
        record.setNumSegments(data.readInt32());
        int count = data.readInt32();
        if (record.getCompressed())
        {
            record.setPointData(PointFInt16Codec.readInt16PointFArrayRange(offset, count, data));
        }
        else
        {
            record.setPointData(PointFCodec.readPointFArrayRange(offset, count, data));
        }
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
        EmfPlusDrawCurve recSpec = TypeHelper.cast(record, EmfPlusDrawCurve.class);
        data.writeSingle(recSpec.getTension());
        // A fixed zero is written in the offset slot, because the record holds no offset value.
        data.writeInt32(0);
        data.writeInt32(recSpec.getNumSegments());
        data.writeInt32(recSpec.getPointData().length);
        if (recSpec.getCompressed())
        {
            // The checked 16-bit writer also receives 0 as its offset, which matches the zero
            // written in the offset slot above.
            PointFInt16Codec.writeInt16PointFArrayChecked(recSpec.getPointData(), 0, data);
        }
        else
        {
            PointFCodec.writePointFArray(recSpec.getPointData(), data);
        }
    }
}
