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
    public boolean read(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusDrawImage record = new EmfPlusDrawImage(records[0]);
        record.setImageAttributesId(reader.readInt());
        record.setSrcUnit(reader.readInt());
        record.setSrcRect(RectangleFCodec.readRect(reader));
        if (record.getCompressed()) {
            record.setRectData(RectangleFInt16Codec.readRect(reader));
        } else {
            record.setRectData(RectangleFCodec.readRect(reader));
        }

        records[0] = record;
        return true;
    }

    @Override
    public void write(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter) {
        EmfPlusDrawImage r = TypeHelper.cast(record, EmfPlusDrawImage.class);
        writer.writeInt(r.getImageAttributesId());
        writer.writeInt(r.getSrcUnit());
        RectangleFCodec.writeRect(r.getSrcRect(), writer);
        if (r.getCompressed()) {
            RectangleFInt16Codec.writeRect(r.getRectData(), writer);
        } else {
            RectangleFCodec.writeRect(r.getRectData(), writer);
        }
    }
}
