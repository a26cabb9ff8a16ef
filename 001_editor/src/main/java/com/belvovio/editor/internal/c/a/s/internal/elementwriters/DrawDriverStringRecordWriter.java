/*
 * Writes the body of a driver-string record: brush id, options flags, matrix-present flag and
 * glyph count, then the glyph array, the glyph positions and, when flagged, a transform matrix.
 * The order of these writes is the byte layout, so reordering the calls changes the output.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.recordwriters.PenWriter;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawDriverString2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

public class DrawDriverStringRecordWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 record, SeekableStream s) {
        EmfPlusDrawDriverString2 emfPlusDrawDriverString2 = (EmfPlusDrawDriverString2) record;
        BinaryWriter writer = new BinaryWriter(s);
        writer.writeInt(emfPlusDrawDriverString2.getBrushId());
        // The flags are masked to 32 bits inside a long, so a negative int such as -1 is passed as
        // 4294967295 rather than sign-extended.
        writer.write(emfPlusDrawDriverString2.getDriverStringOptionsFlags() & 0xffffffffL);
        writer.write(emfPlusDrawDriverString2.getMatrixPresent() & 0xffffffffL);
        writer.writeInt(emfPlusDrawDriverString2.getGlyphCount());
        PrimitiveArrayWriter.write(emfPlusDrawDriverString2.getGlyphs(), writer);
        RecordArrayWriter.write(emfPlusDrawDriverString2.getGlyphPos(), writer);
        // The matrix follows only when the flag equals exactly 1; any other nonzero value writes
        // no matrix.
        if ((emfPlusDrawDriverString2.getMatrixPresent() & 0xffffffffL) == 1L) {
            new PenWriter().write(emfPlusDrawDriverString2.getTransformMatrix(), writer);
        }
    }
}
