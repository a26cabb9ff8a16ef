/*
 * Writes a StyleRecord body: the color cut to 16 bits, then the thickness only when the record's
 * offset, read as unsigned 32 bits, is greater than 4. The method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.StyleRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class ExtendedHeaderWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        StyleRecord target = (StyleRecord) record;
        writer.write(target.getColor() & 0xffff);
        // The thickness is only present when the unsigned offset exceeds 4
        if ((target.getOffset() & 0xffffffffL) > 4L) {
            writer.write(target.getThickness());
        }
        return handled;
    }
}
