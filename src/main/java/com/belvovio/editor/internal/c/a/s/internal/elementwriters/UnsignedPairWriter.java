/*
 * Writes the X and then the Y of an EmfPlusPointOffset, each as an unsigned 32-bit value.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusPointOffset;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes a pair of unsigned 32-bit values.
 */
public class UnsignedPairWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        EmfPlusPointOffset pair = (EmfPlusPointOffset) source;
        BinaryWriter out = new BinaryWriter(stream);
        // Each coordinate is masked to its low 32 bits, so a negative X such as -3 is written as
        // 4294967293.
        out.writeUInt32(pair.getX() & 0xFFFFFFFFL);
        out.writeUInt32(pair.getY() & 0xFFFFFFFFL);
    }
}
