/*
 * Splits a block of EMF+ data into records, decoding each one with the handler that
 * EmfPlusRecordCodecs returns for its type and keeping the records the handler accepts. It reads
 * through the given BinaryReader2 and watches the position of that reader's own stream. This lets
 * it skip bytes a handler left unread inside a record, and reject a handler that read past the
 * record's declared size. The EmfPlusState is passed to every decode call, so state set while
 * decoding one record is available to later ones.
 */
package com.belvovio.editor.internal.c.a.i.internal.plus;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/// <summary>
/// EMF+ records reader
/// </summary>
public class EmfPlusRecordReader {
    private final Stream stream;
    private final EmfPlusState context;
    private final BinaryReader2 reader;

    public EmfPlusRecordReader(EmfPlusState context, BinaryReader2 reader) {
        this.context = context;

        // Taking the stream from the reader keeps the position checks on the same stream the
        // reader consumes.
        stream = reader.getBaseStream();
        this.reader = reader;
    }

    /// <summary>
    /// Read EMF+ records from the EMF+ stream
    /// </summary>
    /// <param name="streamLength">The EMF+ data length in bytes</param>
    /// <returns>EMF+ records collection, or null when the data is shorter than a record header</returns>
    public EmfPlusRecord[] readRecords(int streamLength) {
        int leftBytes;
        // 12 bytes: the size of one record header
        if (streamLength < 12) {
            return null;
        }

        List<EmfPlusRecord> list = new List<EmfPlusRecord>();
        int lengthLeft = streamLength;
        int recordNumber = 0;
        do {
            EmfPlusRecord record = new EmfPlusRecord();
            // The position is captured before the header is read, so readBytes below counts the 12
            // header bytes as well as the body. That matches the size field, which the writer sets
            // to the data size plus 12.
            long startStreamPosition = stream.getPosition();

            EmfPlusRecordCodec.readHeader(record, reader);
            EmfPlusRecordCodec codec = EmfPlusRecordCodecs.getCodec(record.getType());

            // The one-element array lets decode replace the record object, and the result is read
            // back from index 0. When decode returns false, the record is left out of the list,
            // but its bytes are still consumed.
            EmfPlusRecord[] resarr = {record};

            boolean result = codec.decode(resarr, reader, context);
            record = resarr[0];
            if (result) {
                list.addItem(record);
            }

            // Check the stream position after the record is read
            int readBytes = (int) (stream.getPosition() - startStreamPosition);
            // Example: with size 28 and 20 bytes read, the result is 8; those 8 bytes are skipped
            // and traced because more than 4 remain. With 32 bytes read, the result is -4 and an
            // exception is thrown.
            leftBytes = record.getSize() - readBytes;
            if (leftBytes > 0) {
                // origin 1: skip relative to the current position
                stream.seek(leftBytes, 1);
                Trace.writeTraceLineIf(leftBytes > 4, StringHelper.format(
                        StringHelper.concat(new String[]{ReferenceHelper.getType(this).getFullName(),
                                " Too much left bytes. LeftBytes = {0}, Emf+ type = {1}, StreamPosition = {2}, RecordIndex = {3}"}),
                        new Object[]{leftBytes, record.getType(), stream.getPosition(),
                                recordNumber}));
            } else if (leftBytes < 0) {
                throw new EmfException("Read bytes count is greater than the record size.");
            }

            // The count drops by the declared size, not by the bytes read, so a skipped remainder
            // still counts. The loop continues only while another 12-byte header could fit.
            lengthLeft -= record.getSize();
            recordNumber++;
        } while (lengthLeft >= 12);

        return list.toArray(new EmfPlusRecord[0]);
    }
}
