/*
 * Handles EMF+ fill-pie payloads: brush id, start and sweep angles, and a bounding rectangle.
 * decode replaces records[0] with a typed record and normalizes the start angle into [0, 360);
 * setResultState writes the fields back in stream order. The compressed flag chooses 16-bit
 * integer or float coordinates for the rectangle.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillPie;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFCodec;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFInt16Codec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * EMF+ FillPie record handler.
 */
public class FillPieHandler extends EmfPlusRecordCodec {

    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusFillPie record = new EmfPlusFillPie(records[0]);
        record.setBrushId(reader.readInt());

        // The start angle is held in a local so it can be normalized after the sweep, which
        // follows it in the stream, has been read.
        float startAngle = reader.readFloat();
        record.setSweepAngle(reader.readFloat());

        // normalize the start angle into [0, 360)
        startAngle = startAngle % 360;
        // Float remainder keeps the dividend's sign: -30 % 360 is -30, which becomes 330 here,
        // while 720 yields 0 and is left as is.
        if (startAngle < 0) {
            startAngle = 360 + startAngle;
        }

        record.setStartAngle(startAngle);

        if (record.getCompressed()) {
            record.setRectData(RectangleFInt16Codec.readInt16RectangleF(reader));
        } else {
            record.setRectData(RectangleFCodec.readRectangleF(reader));
        }

        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter) {
        EmfPlusFillPie r = TypeHelper.cast(record, EmfPlusFillPie.class);
        writer.writeInt(r.getBrushId());
        // The normalized value is what gets written, so a start angle of -30 read in comes out as
        // 330.
        writer.writeFloat(r.getStartAngle());
        writer.writeFloat(r.getSweepAngle());
        if (r.getCompressed()) {
            RectangleFInt16Codec.writeInt16RectangleF(r.getRectData(), writer);
        } else {
            RectangleFCodec.writeRectangleF(r.getRectData(), writer);
        }
    }
}
