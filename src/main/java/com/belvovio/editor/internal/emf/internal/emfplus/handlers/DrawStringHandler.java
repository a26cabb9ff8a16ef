/*
 * Handles EMF+ draw-string payloads: brush id, format id, character length, layout rectangle and
 * string data. decode notes the stream position, reads these fields, then skips whatever bytes
 * remain in the record's data so the reader ends at the record's end. setResultState writes the
 * same fields and then calls writePadding(writer, 4) where the skipped bytes were.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawString;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * EMF+ DrawString record handler.
 */
public class DrawStringHandler extends EmfPlusRecordCodec {

    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusDrawString record = new EmfPlusDrawString(records[0]);

        // This marks the start of the payload and is used later to measure how many bytes the
        // fields took.
        long pos = reader.getStream().getPosition();

        record.setBrushId(reader.readInt());
        record.setFormatId(reader.readInt());
        record.setLength(reader.readInt());
        record.setLayoutRect(RectangleFCodec.readRectangleF(reader));

        // The length must be set before this call, because it tells readString how much to read.
        record.setStringData(ByteArrayCodec.readString(record.getLength(), reader));

        // Remaining bytes are the data size minus the bytes consumed; for example a data size of
        // 40 with 38 consumed skips 2.
        int size = record.getDataSize() - (int) (reader.getStream().getPosition() - pos);
        reader.getStream().seek(size, 1); // skip the rest of the record's data

        records[0] = record;
        return true;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter) {
        EmfPlusDrawString r = TypeHelper.cast(record, EmfPlusDrawString.class);
        writer.writeInt(r.getBrushId());
        writer.writeInt(r.getFormatId());
        // The stored length is written, not one derived from the string data, so whoever edits the
        // record must keep the two in step.
        writer.writeInt(r.getLength());
        RectangleFCodec.writeRectangleF(r.getLayoutRect(), writer);
        ByteArrayCodec.writeString(r.getStringData(), writer);

        ByteArrayCodec.writePadding(writer, 4);

    }
}
