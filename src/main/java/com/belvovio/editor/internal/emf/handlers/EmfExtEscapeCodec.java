/*
 * Reads and writes the escape record: an escape function code, a data byte count, then that many
 * raw bytes. Reading rejects counts that are negative or larger than the record can hold. Writing
 * emits the stored code, the stored count and the data array, in that order.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtEscape;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class EmfExtEscapeCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfExtEscape escape = new EmfExtEscape(records[0]);
        escape.setIEscape(reader.readInt32());
        escape.setCjIn(reader.readInt32());
        // header, escape function and data size precede the data
        if (escape.getCjIn() < 0 || escape.getCjIn() > escape.getSize() - 16L) {
            throw new IllegalArgumentException("Escape data size exceeds the EMF record size.");
        }

        // The data is read in one call of exactly cjIn bytes, now known to fit within the record.
        escape.setData(reader.readBytes(escape.getCjIn()));
        records[0] = escape;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfExtEscape escape = TypeHelper.cast(record, EmfExtEscape.class);
        writer.writeInt32(escape.getIEscape());
        writer.writeInt32(escape.getCjIn());
        writer.write(escape.getData());
    }
}
