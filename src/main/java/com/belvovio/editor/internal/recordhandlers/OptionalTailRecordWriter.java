/*
 * Writes an ImageRecord body: color type, bit depth, channels and the data offset cut to 16 bits.
 * Then come an optional palette through RectWriter, the pixels, and an optional array of indices.
 * Bits of the data offset decide the palette and a non-null indices array decides the tail, so the
 * body length varies. The method always returns true.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ImageRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.metafile.records6.RectWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.PrimitiveArrayWriter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class OptionalTailRecordWriter extends RecordHandler {

    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        boolean handled = true;
        BinaryWriter writer = new BinaryWriter(stream);
        ImageRecord target = (ImageRecord) record;
        writer.write(target.getColorType());
        writer.write(target.getBitDepth());
        writer.write(target.getChannels());
        writer.write(target.getDataOffset() & 0xffff);
        // The palette is only written when bit 2 or bit 1 of the data offset is set
        if ((target.getDataOffset() & 4) == 4 || (target.getDataOffset() & 2) == 2) {
            new RectWriter().writeRecord(writer, target.getPalette());
        }
        writer.write(target.getPixels());
        // A null array leaves the body ending at the pixels; otherwise PrimitiveArrayWriter
        // appends the indices as shorts.
        if (target.getIndices() != null) {
            PrimitiveArrayWriter.writeShorts(target.getIndices(), writer);
        }
        return handled;
    }
}
