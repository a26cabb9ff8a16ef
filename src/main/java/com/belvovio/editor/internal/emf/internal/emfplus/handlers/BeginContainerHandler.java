/*
 * Decodes and re-encodes the payload of a begin-container record. decode wraps the generic record
 * from records[0] in an EmfPlusBeginContainer, then reads a destination rectangle, a source
 * rectangle and a 32-bit stack index. setResultState casts the record back and writes the same
 * three values in the same order. The stream carries no field tags, so the two methods must keep
 * that order in step.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusBeginContainer;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFCodec;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BeginContainerHandler extends EmfPlusRecordCodec
{
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 data, EmfPlusState state)
    {
        // The typed record is built from the generic one in slot 0, and storing it back into
        // records[0] below is how the caller receives the decoded result; the method then reports
        // true.
        EmfPlusBeginContainer record = new EmfPlusBeginContainer(records[0]);
        record.setDestRect(RectangleFCodec.readRectangleF(data));
        record.setSrcRect(RectangleFCodec.readRectangleF(data));
        record.setStackIndex(data.readInt32());
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter data, Counter2 state)
    {
        EmfPlusBeginContainer recSpec = TypeHelper.cast(record, EmfPlusBeginContainer.class);
        RectangleFCodec.writeRectangleF(recSpec.getDestRect(), data);
        RectangleFCodec.writeRectangleF(recSpec.getSrcRect(), data);
        data.writeInt32(recSpec.getStackIndex());
    }
}
