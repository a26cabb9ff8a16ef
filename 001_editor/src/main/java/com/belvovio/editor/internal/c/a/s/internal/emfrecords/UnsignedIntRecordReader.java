/*
 * Reads one 32-bit layout mode into a LayoutModeRecord that replaces the record in slot 0 of the
 * array. The value is masked to its low 32 bits, so it is non-negative as a long.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.LayoutModeRecord;

public class UnsignedIntRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        LayoutModeRecord fr = new LayoutModeRecord(record[0]);
        BinaryReader2 br = new BinaryReader2(s);

        fr.setLayoutMode(br.readUInt32() & 0xFFFFFFFFL);

        record[0] = fr;
        return true;
    }

}
