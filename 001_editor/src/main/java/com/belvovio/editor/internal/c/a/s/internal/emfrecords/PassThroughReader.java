/*
 * Reads nothing from the stream. The caller's record in recordWrapper[0] is only rewrapped as a
 * PlainRecord, so the stream position stays unchanged, and true is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.PlainRecord;

public class PassThroughReader
{

    public PassThroughReader()
    {
    }

    public static boolean read(EmfRecord2[] recordWrapper, SeekableStream seekableStream)
    {
        PlainRecord emfHeaderRecord = new PlainRecord(recordWrapper[0]);
        recordWrapper[0] = emfHeaderRecord;
        return true;
    }
}
