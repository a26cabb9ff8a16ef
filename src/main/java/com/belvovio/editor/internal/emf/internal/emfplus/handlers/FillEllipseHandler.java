/*
 * Handles EMF+ fill-ellipse payloads: a brush id followed by one bounding rectangle. decode
 * replaces records[0] with a typed record, and setResultState writes the brush id and rectangle
 * back in the same order. The record's isCompressed() result chooses between 16-bit integer and
 * float rectangle coordinates on both sides.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusFillEllipse;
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
 * EMF+ FillEllipse record handler.
 */
public class FillEllipseHandler extends EmfPlusRecordCodec {

    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusFillEllipse record = new EmfPlusFillEllipse(records[0]);
        record.setBrushId(reader.readInt());
        // The flag comes from the header data carried over from records[0] by the constructor, not
        // from the payload being read.
        if (record.isCompressed()) {
            record.setRectData(RectangleFInt16Codec.readInt16RectangleF(reader));
        } else {
            record.setRectData(RectangleFCodec.readRectangleF(reader));
        }

        // The typed record is returned through the caller's array, and the method never returns
        // false.
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter) {
        EmfPlusFillEllipse r = TypeHelper.cast(record, EmfPlusFillEllipse.class);
        writer.writeInt(r.getBrushId());
        // This must test the same flag as decode, so the writer and reader agree on the
        // rectangle's size.
        if (r.isCompressed()) {
            RectangleFInt16Codec.writeInt16RectangleF(r.getRectData(), writer);
        } else {
            RectangleFCodec.writeRectangleF(r.getRectData(), writer);
        }
    }
}
