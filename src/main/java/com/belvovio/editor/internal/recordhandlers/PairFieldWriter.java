/*
 * Writes a SizeRecord body as width followed by height, both unmasked, and always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.SizeRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class PairFieldWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        SizeRecord target = (SizeRecord) record;
        // Width precedes height, so swapping these calls would swap the two values in the output.
        writer.write(target.getWidth());
        writer.write(target.getHeight());
        return handled;
    }
}
