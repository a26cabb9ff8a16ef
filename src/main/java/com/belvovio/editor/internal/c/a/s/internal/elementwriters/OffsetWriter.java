/*
 * Writes one signed 32-bit integer taken from the brush id of an EmfPlusSetInterpolationMode2
 * record.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusSetInterpolationMode2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes a single 32-bit signed integer.
 */
public class OffsetWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        // Any other record type fails this cast with a ClassCastException.
        EmfPlusSetInterpolationMode2 entry = (EmfPlusSetInterpolationMode2) source;
        BinaryWriter out = new BinaryWriter(stream);
        // No masking is applied, so the value keeps its sign.
        out.writeInt(entry.getBrushId());
    }
}
