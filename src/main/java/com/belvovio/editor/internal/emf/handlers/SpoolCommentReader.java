package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentEmfSpool;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

/**
 * spool comment reader.
 */
final public class SpoolCommentReader {
    public static boolean readSpool(EmfRecord[] result, BinaryReader2 reader, int dataSize, int commentIdentifier) {
        EmfCommentEmfSpool top = new EmfCommentEmfSpool(result[0]);
        top.setDataSize(dataSize);
        top.setCommentIdentifier(commentIdentifier);
        if (top.getDataSize() > 8) // Try to read optional spool record id
        {
            top.setEmfSpoolRecordIdentifier(reader.readInt());
            reader.getStream().seek((top.getDataSize() - 8L), 1); // pass rest, relative to current position
        } else
        {
            reader.getStream().seek((top.getDataSize() - 4L), 1); // pass rest, relative to current position
        }
        result[0] = top;
        return true;
    }

    private SpoolCommentReader() {
    }
}
