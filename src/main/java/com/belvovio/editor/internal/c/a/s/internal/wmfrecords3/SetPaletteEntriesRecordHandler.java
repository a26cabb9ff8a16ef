/*
 * Reads a color through BrushRecordReader and then two signed 16-bit values into a
 * RefShortShortRecord built from record[0], stores it back and returns true. The color must be
 * read first because the two shorts follow it in the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefShortShortRecord;
import com.belvovio.editor.internal.c.a.s.internal.records2.BrushRecordReader;

public class SetPaletteEntriesRecordHandler extends RecordHandler {
    public SetPaletteEntriesRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        RefShortShortRecord varRecord = new RefShortShortRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // readBrush must return an RgbQuad, or the cast throws ClassCastException before record[0]
        // is replaced.
        RgbQuad colObj = (RgbQuad) new BrushRecordReader().readBrush(reader);
        varRecord.setTarget(colObj);
        varRecord.setFirst(reader.readInt16());
        varRecord.setSecond(reader.readInt16());

        record[0] = varRecord;

        return true;
    }
}
