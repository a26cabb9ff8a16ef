/*
 * Wraps slot 0 as a TextRecord4 by reading three 32-bit fields and then one data block whose size
 * is the sum of the second and third fields. The block is read only if it fits in what is left of
 * the record; otherwise the method logs and returns false with slot 0 unchanged.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TextRecord4;

public class PolyPolygonRecordReader {

    public static boolean readPolyPolygon(EmfRecord2[] record, SeekableStream stream) {
        long recordStart = stream.getPosition() - 8L;
        TextRecord4 tr4 = new TextRecord4(record[0]);
        long recordEnd = recordStart + tr4.getSize();

        BinaryReader2 reader = new BinaryReader2(stream);
        tr4.setOffset16(reader.readUInt32());
        tr4.setStringLength(reader.readUInt32());
        tr4.setBufferLength(reader.readUInt32());

        // The two lengths are added before the mask, so the sum is cut to 32 bits. For example, 6
        // and 10 read 16 bytes, while a sum of 0 skips the read and leaves the data unset.
        long dataSize = (0x00000000FFFFFFFFL & tr4.getStringLength())
                + (0x00000000FFFFFFFFL & tr4.getBufferLength()) & 0x00000000FFFFFFFFL;

        if (dataSize > recordEnd - stream.getPosition()) {
            Debug2.write("Invalid data size for EmfRecord");
            return false;
        }

        if ((dataSize & 0x00000000FFFFFFFFL) > 0)
            tr4.setData(reader.readBytes((int) dataSize));

        record[0] = tr4;
        return true;
    }
}
