/*
 * Handles EMF+ draw-rects payloads: a rectangle count followed by that many rectangles. decode
 * replaces records[0] with a typed record and reads the rectangles as 16-bit integers or floats
 * depending on the compressed flag; setResultState writes the count and rectangles back the same
 * way. No relative encoding is handled for rectangles, so only those two forms are read or
 * written.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawRects;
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
 * EMF+ DrawRects record handler.
 */
public class DrawRectsHandler extends EmfPlusRecordCodec {

    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusDrawRects record = new EmfPlusDrawRects(records[0]);
        // The count is checked against the data size before it sizes the array read.
        int count = checkCount(reader.readInt(), record.getDataSize());
        if (record.getCompressed()) {
            record.setRectData(RectangleFInt16Codec.readInt16RectangleFArray(count, reader));
        } else {
            record.setRectData(RectangleFCodec.readRectangleFArray(count, reader));
        }

        records[0] = record;
        return true;
    }

    /**
     * Throws IllegalArgumentException for a negative count or one above getDataSize(); for example
     * a data size of 36 with a count of 40 fails, while a count of 0 passes and reads nothing.
     */
    private static int checkCount(int count, int dataSize) {
        if (count < 0 || count > dataSize) {
            throw new IllegalArgumentException("Invalid rectangle count: " + count);
        }
        return count;
    }

    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter) {
        EmfPlusDrawRects r = TypeHelper.cast(record, EmfPlusDrawRects.class);
        // The written count comes from the array length, which keeps the count and the data
        // consistent on output.
        writer.writeInt(r.getRectData().length);
        if (r.getCompressed()) {
            RectangleFInt16Codec.writeInt16RectangleFArray(r.getRectData(), writer);
        } else {
            RectangleFCodec.writeRectangleFArray(r.getRectData(), writer);
        }
    }
}
