/*
 * Reads and writes a set-clip-rectangle record whose payload is one floating-point rectangle,
 * decoded and encoded by RectangleFCodec. readRecord builds the typed record from the incoming
 * one, fills its clip rectangle and places it back in record[0]; writeRecord casts the record and
 * hands the rectangle to the same codec, so the byte layout is defined in one place.
 */
package com.belvovio.editor.internal.emfplus.handlers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusSetClipRect;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.emfplushandling.EmfPlusRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.RectangleFCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class SetClipRectHandler extends EmfPlusRecordHandler {
    @Override
    public boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context) {
        EmfPlusSetClipRect emfPlusSetClipRect = new EmfPlusSetClipRect(record[0]);
        // This handler reads nothing else, so RectangleFCodec alone decides how far binaryReader
        // advances.
        emfPlusSetClipRect.setClipRect(RectangleFCodec.readRectangleF(binaryReader));
        record[0] = emfPlusSetClipRect;
        return true;
    }

    @Override
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, Counter2 context) {
        // Uses the same codec as readRecord, so whatever layout it reads is the layout written
        // back.
        RectangleFCodec.writeRectangleF(TypeHelper.cast(record,
                EmfPlusSetClipRect.class).getClipRect(), binaryWriter);
    }
}
