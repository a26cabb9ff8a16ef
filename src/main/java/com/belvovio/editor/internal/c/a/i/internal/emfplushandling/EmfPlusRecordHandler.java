package com.belvovio.editor.internal.c.a.i.internal.emfplushandling;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader;

/**
 * Base of the EMF+ record handlers: reads the payload of one record (its 12-byte header already
 * read into the generic record) and writes it back.
 */
public abstract class EmfPlusRecordHandler {

    /**
     * Reads the payload of the generic record in slot 0 of record; the typed record replaces it
     * there.
     *
     * @return Whether the record was read.
     */
    public abstract boolean readRecord(EmfPlusRecord[] record, BinaryReader binaryReader, EmfPlusState context);

    /**
     * Writes the payload of the record. A handler that writes nothing back leaves the record out:
     * context.count 2 tells the writer to skip it (as EmfPlusRecordCodec.setResultState).
     */
    public void writeRecord(EmfPlusRecord record, BinaryWriter binaryWriter, Counter2 context) {
        context.count = 2;
    }
}
