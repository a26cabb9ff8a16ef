/*
 * Writes the pen id of a SetPenIdRecord as the entire body, a single unsigned 32-bit value.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.SetPenIdRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes the pen id as an unsigned 32-bit value.
 */
public class UnsignedTrailerWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        SetPenIdRecord entry = (SetPenIdRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        // The mask maps a negative id to its unsigned value, so -1 becomes 4294967295.
        // Non-negative ids are written unchanged.
        out.writeUInt32(entry.getPenId() & 0xFFFFFFFFL);
    }
}
