/*
 * Writes a ShortPropertiesRecord body as its eight values, first through eighth, without masking.
 * There are no optional parts, and the method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.ShortPropertiesRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class RecordHeaderWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        ShortPropertiesRecord target = (ShortPropertiesRecord) record;
        // The write order is the body layout, so moving any of these calls would shift every later
        // value in the output.
        writer.write(target.getFirst());
        writer.write(target.getSecond());
        writer.write(target.getThird());
        writer.write(target.getFourth());
        writer.write(target.getFifth());
        writer.write(target.getSixth());
        writer.write(target.getSeventh());
        writer.write(target.getEighth());
        return handled;
    }
}
