/*
 * Writes a draw-rects body: the object id as a signed int, the rectangle count as an unsigned
 * 32-bit value, then the rectangles in compressed or full form.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.emfplus.records.EmfPlusDrawRects2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes an object id, a rectangle count and the rectangles in compressed
 * or full form.
 */
public class UnsignedSizedArrayWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        // Any record that is not an EmfPlusDrawRects2 fails this cast with ClassCastException.
        EmfPlusDrawRects2 entry = (EmfPlusDrawRects2) source;
        BinaryWriter out = new BinaryWriter(stream);
        // The object id comes before the count. SizedArrayWriter writes the same tail without this
        // leading field.
        out.writeInt(entry.getObjectId());
        out.writeUInt32(entry.getCount() & 0xFFFFFFFFL);
        // Compressed data goes through writeGroups as ShortRectangle values, and anything else
        // goes through writeEntries as FloatRectangle values.
        if (entry.isCompressed()) {
            RecordArrayWriter.writeGroups(TypeHelper.coerce(entry.getRectData(), ShortRectangle[].class), out);
        } else {
            RecordArrayWriter.writeEntries(TypeHelper.coerce(entry.getRectData(), FloatRectangle[].class), out);
        }
    }
}
