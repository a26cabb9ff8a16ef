/*
 * Reads and writes the ANSI text-output record: bounds, graphics mode, two scale values and an
 * embedded text structure. TextRecordCodec handles the text structure. On both paths it is given
 * the absolute start of the record, because the positions inside the text structure are measured
 * from there.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtTextOutA;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.TextRecordCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfExtTextOutACodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // Backing up 8 bytes over the already-consumed type and size header yields the record
        // start.
        long recordStart = reader.getBaseStream().getPosition() - 8L;
        EmfExtTextOutA textOut = new EmfExtTextOutA(records[0]);
        textOut.setBounds(RectangleIo.readRectangle(reader));
        textOut.setIGraphicsMode(reader.readInt32());
        textOut.setExScale(reader.readInt32());
        textOut.setEyScale(reader.readInt32());
        // The constructor arguments match those in writeRecord, so both directions treat the text
        // the same way.
        textOut.setAEmrText(new TextRecordCodec(recordStart, 1).readText(reader));
        records[0] = textOut;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        // This assumes the 8-byte header is already in the stream when writeRecord runs; otherwise
        // the computed start would be off by 8.
        long recordStart = writer.getBaseStream().getPosition() - 8L;
        EmfExtTextOutA textOut = TypeHelper.cast(record, EmfExtTextOutA.class);
        RectangleIo.writeRectangle(writer, textOut.getBounds());
        writer.writeInt32(textOut.getIGraphicsMode());
        writer.write(textOut.getExScale());
        writer.write(textOut.getEyScale());
        // The text structure is written last, after the bounds, mode and both scales, in the order
        // readRecord consumes them.
        new TextRecordCodec(recordStart, 1).writeText(writer, textOut.getAEmrText());
    }
}
