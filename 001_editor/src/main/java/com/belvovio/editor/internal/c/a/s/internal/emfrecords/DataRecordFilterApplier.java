/*
 * Turns the record in record[0] into a DataRecord read from the stream: two 32-bit values are
 * read, the second is kept as the handle, and that handle is then used as the number of data bytes
 * that readData pulls next. The new record goes back into the same array slot and the method
 * returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import java.io.ByteArrayOutputStream;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.DataRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class DataRecordFilterApplier {
    public static boolean applyFilter(EmfRecord2[] record, SeekableStream stream) {
        DataRecord r2 = new DataRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        r2.setHandle(reader.readInt32() & 0xFFFF);
        r2.setHandle(reader.readInt32());
        r2.setData(readData(reader, (int)r2.getHandle()));
        record[0] = r2;              
        return true;
    }

    /**
     * Reads count bytes in one call when count is at most 64 KiB, otherwise in 64 KiB pieces;
     * 150000 is read as 65536, 65536 and 18928.
     */
    private static byte[] readData(BinaryReader2 reader, int count) {
        final int chunkSize = 0x10000;
        if (count <= chunkSize) {
            return reader.readBytes(count);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        while (count > 0) {
            int wanted = Math.min(count, chunkSize);
            byte[] part = reader.readBytes(wanted);
            out.write(part, 0, part.length);
            count -= part.length;
            // A short read ends the loop, so the result may hold fewer than count bytes.
            if (part.length < wanted) {
                break;
            }
        }
        return out.toByteArray();
    }
}
