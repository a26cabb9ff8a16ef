/*
 * Replaces the record in record[0] with an EmfTextAlignRecord holding one 32-bit text alignment
 * value read from the stream, and returns true.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfTextAlignRecord;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;

public class TextAlignFilterApplier {
    public static boolean applyFilter(EmfRecord2[] record, SeekableStream stream) {
        EmfTextAlignRecord r = new EmfTextAlignRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        r.setTextAlignment(reader.readInt32());
        record[0] = r;    
        return true;
    }
}
