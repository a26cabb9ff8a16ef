package com.belvovio.editor.internal.c.a.i.internal.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

/**
 * Base of the handlers that read and write the body of one EMF record type. RecordRegistry maps
 * each record type to its handler; the reader reads the record header, then hands the raw record
 * to the handler, which may replace it with the typed record.
 */
public abstract class EmfRecordHandler {

    /**
     * Reads the record header: the record type, then the record size in bytes (header included),
     * both 32-bit little-endian.
     */
    public static EmfRecord readRecordHeader(BinaryReader2 reader) {
        EmfRecord record = new EmfRecord(reader.readInt32());
        record.setSize(reader.readInt32());
        return record;
    }

    /**
     * Reads the body of record[0] from the reader, which stands after the header. The handler may
     * put the typed record in record[0]. Returns true when the record is to be kept.
     */
    public abstract boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState state);

    /**
     * Writes the body of the record (not its header). The handler reports failure or a record to
     * skip through the counter.
     */
    public abstract void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 state);
}
