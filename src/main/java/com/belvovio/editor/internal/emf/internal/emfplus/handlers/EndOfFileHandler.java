/*
 * Handles the EMF+ end-of-file record, which has no payload: decode only wraps records[0] in a
 * typed record without touching the reader, and setResultState writes nothing.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusEndOfFile;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;

/**
 * EMF+ EndOfFile record handler.
 */
public class EndOfFileHandler extends EmfPlusRecordCodec {

    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        // No bytes are read here, so the reader stays where it was when decode was called.
        EmfPlusEndOfFile record = new EmfPlusEndOfFile(records[0]);
        records[0] = record;
        return true;
    }

    /**
     * The body is empty, so nothing is written for this record beyond what the caller itself
     * writes.
     */
    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 writeCounter) {

    }
}
