/*
 * Reads and writes the wide-character text-output record: bounds, graphics mode, two scale values
 * and an embedded text structure. The scales are read as 32-bit floats. TextRecordCodec handles
 * the text structure and is given the absolute start of the record on both paths, because
 * positions inside the text are measured from there.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtTextOutW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.TextRecordCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfExtTextOutWCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // Backing up 8 bytes over the already-consumed type and size header yields the record
        // start.
        long recordStart = reader.getBaseStream().getPosition() - 8L;
        EmfExtTextOutW textOut = new EmfExtTextOutW(records[0]);
        textOut.setBounds(RectangleIo.readRectangle(reader));
        textOut.setIGraphicsMode(reader.readInt32());
        // The two scales are single-precision floats, x before y.
        textOut.setExScale(reader.readSingle());
        textOut.setEyScale(reader.readSingle());
        // The constructor arguments match those in writeRecord, so reading and writing handle the
        // text the same way.
        textOut.setWEmrText(new TextRecordCodec(recordStart, 2).readText(reader));
        records[0] = textOut;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        // This assumes the 8-byte header is already in the stream when writeRecord runs; otherwise
        // the computed start would be off by 8.
        long recordStart = writer.getBaseStream().getPosition() - 8L;
        EmfExtTextOutW textOut = TypeHelper.cast(record, EmfExtTextOutW.class);
        RectangleIo.writeRectangle(writer, textOut.getBounds());
        writer.writeInt32(textOut.getIGraphicsMode());
        writer.write(textOut.getExScale());
        writer.write(textOut.getEyScale());
        new TextRecordCodec(recordStart, 2).writeText(writer, textOut.getWEmrText());
    }
}
