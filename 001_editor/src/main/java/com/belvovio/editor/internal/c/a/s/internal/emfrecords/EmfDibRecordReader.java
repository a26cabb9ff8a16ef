/*
 * Decodes a record made of an index, a byte count and a payload of that many bytes, and returns
 * false when the count exceeds what is left of the record.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.BinaryRecord;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;

public class EmfDibRecordReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        // The stream is positioned right after the 8-byte record prefix, so the record starts 8
        // bytes earlier.
        long recordStart = stream.getPosition() - 8;
        BinaryReader2 binaryReader = new BinaryReader2(stream);
        BinaryRecord binaryRecord = new BinaryRecord(records[0]);

        // Only the low 16 bits of the index field are kept.
        binaryRecord.setIndex((int)(binaryReader.readUInt32() & 0xffffL));
        binaryRecord.setValue(binaryReader.readUInt32());

        long dataLength = binaryRecord.getValue() & 0xffffffffL;
        // For example, a record at 100 with size 40 has its position at 116 after the prefix and
        // two fields, leaving 24 bytes, so a count of 30 is rejected.
        long remaining = recordStart + (records[0].getSize() & 0xffffffffL) - stream.getPosition();
        if (dataLength > remaining)
        {
            Debug2.write("Invalid data length for EmfDibRecord");
            return false;
        }

        binaryRecord.setData(binaryReader.readBytes((int)binaryRecord.getValue()));
        records[0] = binaryRecord;

        return true;
    }
}
