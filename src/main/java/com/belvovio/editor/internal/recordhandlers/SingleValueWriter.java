/*
 * Writes a FlagRecord body as its flags value alone, unmasked, and always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.FlagRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class SingleValueWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        FlagRecord target = (FlagRecord) record;
        // No mask turns the value into an int or long, so the overload used follows the declared
        // type of getFlags.
        new BinaryWriter(stream).write(target.getFlags());
        return handled;
    }
}
