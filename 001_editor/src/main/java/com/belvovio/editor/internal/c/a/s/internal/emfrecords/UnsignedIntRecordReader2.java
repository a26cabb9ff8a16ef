/*
 * Wraps slot 0 as a MiterLimitRecord that holds one unsigned 32-bit value read from the current
 * stream position.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.MiterLimitRecord;

public class UnsignedIntRecordReader2 {

    public static boolean readUnsignedInt(EmfRecord2[] records, SeekableStream stream) {
        MiterLimitRecord miterLimit = new MiterLimitRecord((EmfRecord2) records[0]);
        BinaryReader2 reader = new BinaryReader2(stream);

        // The mask keeps the low 32 bits, so the limit is in the range 0 to 4294967295 and is
        // never negative.
        miterLimit.setMiterLimit(reader.readUInt32() & 0x00000000FFFFFFFFL);

        records[0] = miterLimit;
        return true;
    }
}
