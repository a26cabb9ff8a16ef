/*
 * Writes a draw-image body in a fixed order: the attributes id as unsigned 32-bit, the source unit
 * as a signed int, the source rectangle through ArcWriter, then the rectangle data.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.emfplus.records.DrawImageRecord;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordSerializer;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.ArcWriter;
import com.belvovio.editor.internal.c.a.s.internal.recordwriters.RectWriter;

/**
 * Serialises draw-image records: attributes id, source unit, source rectangle
 * and the rectangle data in compressed or full form.
 */
public class DualStreamWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        DrawImageRecord entry = (DrawImageRecord) source;
        BinaryWriter out = new BinaryWriter(stream);
        out.writeUInt32(entry.getImageAttributesId() & 0xFFFFFFFFL);
        out.writeInt(entry.getSrcUnit());
        // The source rectangle always uses ArcWriter. Only the later rectangle data depends on the
        // compressed flag.
        new ArcWriter().write(entry.getSrcRect(), out);
        // Compressed data goes through RectWriter and other data through ArcWriter, the same split
        // used in ConditionalBlockWriter.
        if (entry.isCompressed()) {
            new RectWriter().write(entry.getRectData(), out);
        } else {
            new ArcWriter().write(entry.getRectData(), out);
        }
    }
}
