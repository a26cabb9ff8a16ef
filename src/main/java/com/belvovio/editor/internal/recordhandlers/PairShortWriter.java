package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.IntPairRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes pair short record.
 */
public class PairShortWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IntPairRecord2 rec = (IntPairRecord2) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // Each value keeps only its low 16 bits, e.g. 65536 is written as 0 and -1 as 0xFFFF;
        // first precedes second.
        writer.writeShort(rec.getFirst() & 0xffff);
        writer.writeShort(rec.getSecond() & 0xffff);
        return true;
    }
}
