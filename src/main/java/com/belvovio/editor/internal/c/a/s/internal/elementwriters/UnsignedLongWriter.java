/*
 * Writes the stack index of a StackIndexRecord2 as the whole body: a single unsigned 32-bit value.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.StackIndexRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes the stack index as a single unsigned 32-bit value.
 */
public class UnsignedLongWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        // Other record types fail this cast with ClassCastException.
        StackIndexRecord2 entry = (StackIndexRecord2) source;
        BinaryWriter out = new BinaryWriter(stream);
        // Masking with 0xFFFFFFFFL keeps the low 32 bits, so an index of -1 is written as
        // 4294967295.
        out.writeUInt32(entry.getStackIndex() & 0xFFFFFFFFL);
    }
}
