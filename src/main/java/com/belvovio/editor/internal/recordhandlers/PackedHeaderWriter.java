/*
 * Writes a ClipRecord body: the left clip cut to 16 bits, then the clip flags only when the
 * offset, read as unsigned 32 bits, is above 4. The method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ClipRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class PackedHeaderWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        ClipRecord target = (ClipRecord) record;
        writer.write(target.getClipLeft() & 0xffff);
        // The flags are only present when the unsigned offset exceeds 4
        if ((target.getOffset() & 0xffffffffL) > 4L) {
            writer.write(target.getClipFlags());
        }
        return handled;
    }
}
