/*
 * Wraps slot 0 as a StretchModeRecord and stores one 32-bit value from the stream as its mode.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.StretchModeRecord;

public class IntegerRecordReader {

    public static boolean readInteger(EmfRecord2[] records, SeekableStream stream) {
        BinaryReader2 reader = new BinaryReader2(stream);

        StretchModeRecord stretchModeRecord = new StretchModeRecord((EmfRecord2) records[0]);
        // Narrowing to int makes values above 2147483647 negative; for example, 0xFFFFFFFF is
        // stored as -1.
        stretchModeRecord.setMode((int) (reader.readUInt32()));

        records[0] = stretchModeRecord;
        return true;
    }
}
