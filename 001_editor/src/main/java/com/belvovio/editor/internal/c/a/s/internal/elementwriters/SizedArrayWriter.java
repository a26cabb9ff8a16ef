/*
 * Writes a fill-rects body: an unsigned 32-bit rectangle count, then the rectangles as
 * ShortRectangle groups when compressed, or as FloatRectangle entries otherwise.
 */
package com.belvovio.editor.internal.c.a.s.internal.elementwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.emfplus.records.EmfPlusFillRects2;
import com.belvovio.editor.internal.emfplus.records.EmfPlusRecord2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortRectangle;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.records.RecordArrayWriter;
import com.belvovio.editor.internal.records.RecordSerializer;

/**
 * Writes rectangle lists that may appear in compressed or expanded form.
 */
public class SizedArrayWriter extends RecordSerializer {
    @Override
    public void writeBody(EmfPlusRecord2 source, SeekableStream stream) {
        // A source of any other record type makes this cast throw ClassCastException.
        EmfPlusFillRects2 entry = (EmfPlusFillRects2) source;
        BinaryWriter out = new BinaryWriter(stream);
        // The mask turns a negative int count into its unsigned value, so -1 becomes 4294967295.
        out.writeUInt32(entry.getCount() & 0xFFFFFFFFL);
        // The compressed flag alone picks the array class passed to TypeHelper.coerce and the
        // matching RecordArrayWriter method.
        if (entry.isCompressed()) {
            RecordArrayWriter.writeGroups(TypeHelper.coerce(entry.getRectData(), ShortRectangle[].class), out);
        } else {
            RecordArrayWriter.writeEntries(TypeHelper.coerce(entry.getRectData(), FloatRectangle[].class), out);
        }
    }
}
