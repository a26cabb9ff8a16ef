/*
 * Turns a save-state record into a PlainRecord without reading anything from the stream.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PlainRecord;

public class EmfSaveDcReader {
    public static boolean read(EmfRecord2[] records, SeekableStream stream) {
        // The record has no body, so the stream argument is not used.
        PlainRecord plainRecord = new PlainRecord(records[0]);
        records[0] = plainRecord;
        return true;
    }
}
