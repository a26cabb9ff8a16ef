/*
 * Writes the body of an IntIntRefRecord as two 16-bit fields followed by its target object. The
 * target's runtime type picks which bitmap writer serializes it, so callers hand over any such
 * record without choosing a writer.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.records5.IntIntRefRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.PictureHeader;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.BitmapDataWriter;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;

/**
 * Writes conditional reference record.
 */
public class ConditionalRefWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        IntIntRefRecord rec = (IntIntRefRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);
        // Only the low 16 bits of each value are passed on, so a first value of 0x12345 is written
        // from 0x2345.
        writer.writeShort(rec.getFirst() & 0xffff);
        writer.writeShort(rec.getSecond() & 0xffff);

        // A PictureHeader target goes to BitmapDataWriter. Any other target is cast to DibImage,
        // so a non-null target of a third type throws ClassCastException and nothing after the two
        // shorts is written.
        if (TypeHelper.isInstance2(rec.getTarget(), PictureHeader.class)) {
            new BitmapDataWriter().writeRecord(writer, rec.getTarget());

        } else {
            new BitmapRecordWriter().writeRecord(writer, (DibImage) rec.getTarget());
        }

        return true;
    }
}
