/*
 * Moves the output stream by the low 16 bits of the record's tint without writing bytes, and
 * always reports the record as handled.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords2;

import com.belvovio.editor.internal.c.a.s.internal.records5.ColorRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;

public class SkipOperandC extends RecordHandler {
    @Override
    protected boolean process(ColorRecord record, BinaryWriter output) {
        // The tint is read as an unsigned 16-bit count: 0x10005 gives 5, -1 gives 65535, and 0
        // leaves the stream alone.
        if ((record.getTint() & 0xffff) != 0) {
            output.getOutput().seek(record.getTint() & 0xffff, 1);
        }
        return true;
    }
}
