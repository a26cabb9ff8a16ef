/*
 * Reads and writes a GLS record made of a data byte count followed by that many raw bytes. Reading
 * checks a positive count against the record size before consuming data. Writing emits the stored
 * count, then the data array when it holds bytes.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfGlsRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;

public class EmfGlsRecordCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfGlsRecord glsRecord = new EmfGlsRecord(records[0]);
        int dataSize = reader.readInt32();
        glsRecord.setCbData(dataSize);
        // A count of zero or less stores the count without reading any data.
        if (dataSize > 0) {
            // header and data size precede the data
            if (dataSize > glsRecord.getSize() - 12L) {
                // A 20-byte record leaves room for 8 data bytes (20 minus 12), so a count of 9
                // throws here.
                throw new IllegalArgumentException("GLS data size exceeds the EMF record size.");
            }

            glsRecord.setData(reader.readBytes(dataSize));
        }

        records[0] = glsRecord;
        return true;
    }

    /** Writes what readRecord reads: data size, then the data when there is any. */
    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfGlsRecord glsRecord = TypeHelper.cast(record, EmfGlsRecord.class);
        writer.writeInt(glsRecord.getCbData());
        // A null or empty array writes nothing after the count.
        if (glsRecord.getData() != null && glsRecord.getData().length > 0) {
            writer.write(glsRecord.getData(), 0, glsRecord.getData().length);
        }
    }
}
