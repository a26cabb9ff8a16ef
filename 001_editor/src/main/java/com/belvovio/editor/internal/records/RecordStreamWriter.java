/*
 * Writes an array of records to a seekable stream in order, each as a common header followed by a
 * type-specific body, then moves the position on to the record's declared size. The header comes
 * from RecordSerializer.writeHeader, and the body writer comes from RecordHandlers.getHandler,
 * keyed on the record's type.
 */
package com.belvovio.editor.internal.records;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.wmf.WmfStructureException;
import com.belvovio.editor.internal.io2.SeekableStream;

public class RecordStreamWriter {

    private final SeekableStream stream;

    public RecordStreamWriter(SeekableStream stream) {
        this.stream = stream;
    }

    public final void writeRecords(EmfPlusRecord2[] records) {
        for (EmfPlusRecord2 record: records)
        {
            // Taken before the header is written, so dataSize counts header and body together and
            // is compared with getSize as the whole record length. For example, a size of 40 with
            // 32 bytes written leaves a tail of 8.
            long startPos = stream.getPosition();

            RecordSerializer.writeHeader(record, stream);
            RecordSerializer writer = RecordHandlers.getHandler(record.getType());
            writer.writeBody(record, stream);

            int dataSize = (int) (stream.getPosition() - startPos);
            int tail = record.getSize() - dataSize;
            // Skip forward from the current position up to the declared record size.
            if (tail > 0)
                stream.seek(tail, 1);
            else if (tail < 0)
                throw new WmfStructureException("Writed more bytes than the record size.");
        }
    }
}
