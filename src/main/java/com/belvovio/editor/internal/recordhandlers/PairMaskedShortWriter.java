package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.records5.IntPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;

/**
 * Writes pair of the masked short record.
 */
public class PairMaskedShortWriter extends RecordHandler {
    /**
     * Writes body only of the provided record.
     *
     * @param record The record to write.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IntPairRecord rec = (IntPairRecord) record;

        BinaryWriter writer = new BinaryWriter(stream);
        // Both values are cut to 16 bits, first then second, e.g. 0x1FFFF is written as 0xFFFF.
        writer.writeShort(rec.getFirst() & 0xffff);
        writer.writeShort(rec.getSecond() & 0xffff);

        return true;
    }
}
