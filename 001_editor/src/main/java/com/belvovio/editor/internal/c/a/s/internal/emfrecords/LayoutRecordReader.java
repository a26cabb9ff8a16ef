/*
 * Decodes a record body holding one unsigned 32-bit value into a LongValueRecord built from the
 * caller's record, replaces recordWrapper[0] with it and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LongValueRecord;

public class LayoutRecordReader
{


    public LayoutRecordReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        LongValueRecord emfMiterLimitRecord = new LongValueRecord(recordWrapper[0]);
        BinaryReader2 binaryReader = new BinaryReader2(seekableStream);
        // The mask keeps the stored value within 0 to 4294967295.
        emfMiterLimitRecord.setValue(binaryReader.readUInt32() & 0xffffffffL);
        recordWrapper[0] = emfMiterLimitRecord;
        return true;
    }
}
