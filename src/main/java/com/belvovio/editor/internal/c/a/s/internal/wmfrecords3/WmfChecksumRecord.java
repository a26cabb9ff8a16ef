/*
 * Reads an unsigned 16-bit count, then that many int cells, then a member array through
 * ArrayReader. The array read is given the sum of the cells' low 16 bits, and everything is stored
 * in a TableRecord.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.readers2.ArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.readers2.PrimitiveArrayReader;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TableRecord;

public class WmfChecksumRecord extends RecordHandler {
    @Override
    public boolean handle(RecordBase[] newRecord, SeekableStream oldStream) {
        TableRecord tableRecord = new TableRecord(newRecord[0]);

        final BinaryReader2 reader = new BinaryReader2(oldStream);
        tableRecord.setRowCount(reader.readUInt16());

        // Masking with 0xffff turns the stored count back into the range 0 to 65535, whatever its
        // sign.
        tableRecord.setCells(PrimitiveArrayReader.readIntArray(tableRecord.getRowCount() & 0xffff, reader));

        long checksum = 0;
        for (int item : tableRecord.getCells()) {
            // Each cell adds only its low 16 bits, and the running total wraps at 2^32; for
            // example, cells 3 and 0x10002 sum to 3 + 2 = 5.
            checksum = (checksum & 0xffffffffL) + (item & 0xffff) & 0xffffffffL;
        }

        // The rows can only be read after every cell has been read and summed.
        tableRecord.setRows(ArrayReader.readMemberArray(checksum, reader));

        newRecord[0] = tableRecord;
        return true;
    }
}
