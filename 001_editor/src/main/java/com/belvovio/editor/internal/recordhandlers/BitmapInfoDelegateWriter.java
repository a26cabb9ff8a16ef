package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.RefRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.BitmapInfoWriter;

/**
 * Delegates writing to bitmap info writer.
 */
public class BitmapInfoDelegateWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        RefRecord rec = (RefRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // BitmapInfoWriter produces the entire body from the target; nothing else is written here,
        // and the result is always true.
        new BitmapInfoWriter().writeRecord(writer, rec.getTarget());
        return true;
    }
}
