/*
 * Writes a pen record body: nine 16-bit header fields, then the brush data through PenWriter, then
 * the bounds through BoundsWriter when the record has them.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.emfplus.records.PenRecord;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.BoundsWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.PenWriter;

/**
 * Writes the complex metadata stored within pen records.
 */
public final class ExtendedHeaderWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        PenRecord header = (PenRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        // The write order fixes the byte layout. Reordering any of these calls shifts every later
        // field.
        out.writeShort(header.getVersion());
        out.writeShort(header.getPenType());
        out.writeShort(header.getPenFlags());
        out.writeShort(header.getStartCap());
        out.writeShort(header.getEndCap());
        out.writeShort(header.getJoinType());
        // Only the dash style is masked, keeping its low 16 bits, so -1 becomes 65535.
        out.writeShort(header.getDashStyle() & 0xFFFF);
        out.writeShort(header.getMiterLimit());
        out.writeShort(header.getLineStyle());
        new PenWriter().write(header.getBrushData(), out);
        // Without bounds, the body ends right after the brush data.
        if (header.hasBounds()) {
            new BoundsWriter().write(header.getBounds(), out);
        }
    }
}
