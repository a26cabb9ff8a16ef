/*
 * Turns the generic record in slot 0 into an EmfBitmapRecord by reading four 32-bit fields and
 * then a data block whose size is checked against the bytes left in the record. On a bad size it
 * logs and returns false, and slot 0 keeps its old value.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfBitmapRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class ArcRecordReader {

    public static boolean readArc(EmfRecord2[] records, SeekableStream stream) {
        // The stream is expected to sit just past the 8-byte record header, so stepping back 8
        // gives the record start used for the end bound.
        long recordStart = stream.getPosition() - 8L;
        EmfBitmapRecord emfBitmapRecord = new EmfBitmapRecord((EmfRecord2) records[0]);
        long recordEnd = recordStart + emfBitmapRecord.getSize();

        BinaryReader2 reader = new BinaryReader2(stream);
        emfBitmapRecord.setLeft(reader.readUInt32() & 4294967295L);
        emfBitmapRecord.setTop(reader.readUInt32() & 4294967295L);
        emfBitmapRecord.setOffset14(reader.readUInt32());
        emfBitmapRecord.setLength(reader.readUInt32());

        // Addition binds before the mask, so the two fields are summed and then cut to 32 bits;
        // for example, 16 and 100 give 116 bytes to read.
        long dataSize = (0x00000000FFFFFFFFL & emfBitmapRecord.getOffset14())
                + (0x00000000FFFFFFFFL & emfBitmapRecord.getLength()) & 0x00000000FFFFFFFFL;

        if (dataSize > recordEnd - stream.getPosition()) {
            Debug2.write("Invalid data size for EmfRecord");
            return false;
        }

        if ((dataSize & 0x00000000FFFFFFFFL) > 0)
            emfBitmapRecord.setData(reader.readBytes((int) dataSize));

        records[0] = emfBitmapRecord;
        return true;
    }
}
