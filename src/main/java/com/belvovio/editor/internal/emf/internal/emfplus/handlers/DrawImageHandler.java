/*
 * Reads and writes the payload of an EMF+ draw-image record. decode turns the generic record in
 * records[0] into a typed draw-image record filled from the stream, and setResultState writes the
 * same fields back in the same order. The record's compressed flag chooses between 16-bit integer
 * and float encoding for the destination rectangle only; the source rectangle is always read and
 * written as floats.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawImage;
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
 * EMF+ DrawImage record handler.
 */
public class DrawImageHandler extends EmfPlusRecordCodec {

    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // The typed record is built from the header record already in records[0], so its
        // compressed flag is known before any payload byte is read.
        EmfPlusDrawImage record = new EmfPlusDrawImage(records[0]);
        record.setImageAttributesId(reader.readInt());
        record.setSrcUnit(reader.readInt());
        // The source rectangle is read as floats whatever the compressed flag says.
        record.setSrcRect(RectangleFCodec.readRectangleF(reader));
        if (record.getCompressed()) {
            record.setRectData(RectangleFInt16Codec.readInt16RectangleF(reader));
        } else {
            record.setRectData(RectangleFCodec.readRectangleF(reader));
        }

        // The typed record goes back to the caller through the same array slot, and the boolean
        // result is always true here.
        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter) {
        EmfPlusDrawImage r = TypeHelper.cast(record, EmfPlusDrawImage.class);
        // The field order must mirror decode exactly, or a stream written here would be misread.
        writer.writeInt(r.getImageAttributesId());
        writer.writeInt(r.getSrcUnit());
        RectangleFCodec.writeRectangleF(r.getSrcRect(), writer);
        if (r.getCompressed()) {
            RectangleFInt16Codec.writeInt16RectangleF(r.getRectData(), writer);
        } else {
            RectangleFCodec.writeRectangleF(r.getRectData(), writer);
        }
    }
}
