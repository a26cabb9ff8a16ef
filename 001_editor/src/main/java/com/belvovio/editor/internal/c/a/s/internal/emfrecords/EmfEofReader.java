/*
 * Turns an end-of-file record into a TypedRecord without reading any bytes from the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.TypedRecord;

public class EmfEofReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        // The record has no body, so the stream argument is not used.
        TypedRecord typedRecord = new TypedRecord(records[0]);
        records[0] = typedRecord;
        return true;
    }
}
