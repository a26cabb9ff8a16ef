/*
 * Reads a single 32-bit value into a ValueRecord built from the incoming record and returns it
 * through slot 0 of the caller's array.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.ValueRecord;

public class LongRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        ValueRecord fr = new ValueRecord(record[0]);
        BinaryReader2 br = new BinaryReader2(s);

        fr.setValue(br.readUInt32());

        record[0] = fr;
        return true;
    }

}
