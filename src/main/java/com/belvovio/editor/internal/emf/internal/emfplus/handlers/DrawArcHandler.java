/*
 * Handles an arc record. decode reads the start and sweep angles as 32-bit floats, then a bounding
 * rectangle: it uses the 16-bit rectangle reader when getRectFloat is true and the float reader
 * otherwise. setResultState writes the angles and the rectangle back, making the same choice. The
 * flag comes from the record built from records[0], not from the payload, so it is known before
 * the rectangle bytes are reached.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawArc;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFInt16Codec;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DrawArcHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        EmfPlusDrawArc record = new EmfPlusDrawArc(records[0]);
        // The angles come before the rectangle in the stream, and setResultState writes them in
        // this same order, so neither side can reorder them alone.
        record.setStartAngle(data.readSingle());
        record.setSweepAngle(data.readSingle());
        RectangleF rectData;
        if (record.getRectFloat())
        {
            rectData = RectangleFInt16Codec.readInt16RectangleF(data);
        }
        else
        {
            rectData = RectangleFCodec.readRectangleF(data);
        }
        record.setRectangleData(rectData);
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 counter)
    {
        EmfPlusDrawArc recSpec = TypeHelper.cast(record, EmfPlusDrawArc.class);
        data.writeSingle(recSpec.getStartAngle());
        data.writeSingle(recSpec.getSweepAngle());
        // The writer is chosen by the same getRectFloat test as in decode; if the two tests
        // differed, the bytes written would not match the layout that decode expects.
        if (recSpec.getRectFloat())
        {
            RectangleFInt16Codec.writeInt16RectangleF(recSpec.getRectangleData(), data);
        }
        else
        {
            RectangleFCodec.writeRectangleF(recSpec.getRectangleData(), data);
        }
    }
}
