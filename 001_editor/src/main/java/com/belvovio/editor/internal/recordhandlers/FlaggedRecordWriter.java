/*
 * Serializes a TextRunRecord body through a BinaryWriter wrapped around the given stream, writing
 * length, position, rotation, opacity, flags and count in a fixed order. The malformed flag picks
 * between two layouts. Regular records carry the scale after the position. Malformed ones instead
 * end with the font, written by BitmapRecordWriter. The method returns true in both cases.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TextRunRecord;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;
import com.belvovio.editor.internal.core.layout.drawing.internal.util.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class FlaggedRecordWriter extends RecordHandler {
    
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        // The cast throws ClassCastException if this handler is given any other record type.
        TextRunRecord target = (TextRunRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // The length passes through UnsignedConverter, and the mask keeps the low 32 bits of that
        // result as a long.
        writer.write(UnsignedConverter.toUnsigned(target.getLength()) & 0xffffffffL);
        writer.write(target.getX());
        writer.write(target.getY());
        // The scale is written only for regular records, the font only for malformed ones
        if (!target.isMalformed()) {
            writer.write(target.getScale());
        }
        writer.write(target.getRotation());
        writer.write(target.getOpacity());
        writer.write(target.getFlags());
        writer.write(target.getCount());
        // This is checked again after the count so the font lands last. If isMalformed returns the
        // same value both times, a record gets either the scale or the font, never both.
        if (target.isMalformed()) {
            new BitmapRecordWriter().writeRecord(writer, target.getFont());
        }
        return true;
    }
}
