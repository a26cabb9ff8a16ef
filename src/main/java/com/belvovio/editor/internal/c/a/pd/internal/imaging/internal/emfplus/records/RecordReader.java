/*
 * Splits a block of a given byte size into EMF+ records. For each record it reads the header,
 * looks up a handler for the record type in RecordRegistry, lets that handler read the data, and
 * then realigns the stream to the record's declared size. The stream field is the reader's own
 * stream, so positions taken from it count the bytes read through the reader. Records whose
 * handler returns false are consumed but left out of the result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ObjectException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.MetadataHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.io.streams.Stream2;

public class RecordReader {
    private final MetadataHolder context;
    private final Stream2 stream;
    private final BinaryReader2 input;

    public RecordReader(MetadataHolder context, BinaryReader2 input) {
        this.context = context;
        this.stream = input.getStream();
        this.input = input;
    }

    /**
     * Returns null, not an empty array, when size is under 12, the length of one header.
     */
    public PdfObject[] readRecords(int size) {
        if (size < 12) {
            return null;
        }

        ObjectList records = new ObjectList<>();
        int index = 0;
        int remaining = size;

        do {
            PdfObject record = new PdfObject();
            long pos = this.stream.getPosition();
            RecordBase.readHeader(record, this.input);
            RecordBase handler = RecordRegistry.getHandler(record.getType());

            PdfObject[] holder = {record};
            boolean write = handler.read(holder, this.input, this.context);
            record = holder[0];

            if (write) {
                records.addItem(record);
            }

            // pos is taken before readHeader, so the bytes counted include the header, and the
            // declared size is compared against header plus data.
            int read = (int) (this.stream.getPosition() - pos);
            int left = record.getSize() - read;
            if (left > 0) {
                // Skip the bytes of the record that the handler did not consume
                this.stream.seek(left, 1);
                // Up to 4 unread bytes pass silently; more than that emit a diagnostic. Example: a
                // size of 24 with 16 bytes consumed skips 8 bytes and logs a message.
                Diagnostics.writeMessageIf(left > 4,
                        StringUtils.format(
                                StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getFullName(),
                                        " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}"}),
                                new Object[]{left,
                                        record.getType(),
                                        this.stream.getPosition(),
                                        index}));
            } else if (left < 0) {
                throw new ObjectException("Was read more bytes than the record size.");
            }

            index++;
            // Example: a size of 40 with records of 16 and 20 bytes leaves remaining at 24, then
            // at 4, so the loop stops and the last 4 bytes are never read.
            remaining -= record.getSize();
        } while (remaining >= 12);

        return (PdfObject[]) records.toArray(new PdfObject[0]);
    }
}
