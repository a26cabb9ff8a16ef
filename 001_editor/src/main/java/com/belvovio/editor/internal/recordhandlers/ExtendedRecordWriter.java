/*
 * Writes a TextStyleRecord body as a 32-bit style-flags value, nine 16-bit style fields in fixed
 * order, and then the font info through BitmapRecordWriter. The order of the write calls is the
 * layout on the stream, so moving a line changes the format produced.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.core.api.shared.internal.numeric.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records5.TextStyleRecord;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.BitmapRecordWriter;

/**
 * Writes extended record.
 */
public class ExtendedRecordWriter extends RecordHandler {
    /**
     * Writes body of the provided record.
     *
     * @param record The record.
     * @param stream The output stream.
     */
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        TextStyleRecord rec = (TextStyleRecord) record;
        BinaryWriter writer = new BinaryWriter(stream);

        // The flags first pass through UnsignedConverter, then the long mask keeps the low 32 bits
        // as a non-negative long. For example, an int result of -1 is passed as 4294967295.
        writer.writeInt(UnsignedConverter.toUnsigned(rec.getStyleFlags()) & 0xffffffffL);
        // Font size is the only short field masked to 16 bits. The other eight go to writeShort as
        // returned by their getters.
        writer.writeShort(rec.getFontSize() & 0xffff);
        writer.writeShort(rec.getLineSpacing());
        writer.writeShort(rec.getLeftIndent());
        writer.writeShort(rec.getAlignment());
        writer.writeShort(rec.getSpacingBefore());
        writer.writeShort(rec.getRightIndent());
        writer.writeShort(rec.getFirstLineIndent());
        writer.writeShort(rec.getSpacingAfter());
        writer.writeShort(rec.getOutlineLevel());

        // Font info follows the ten fixed fields, so it must stay last for the fields before it to
        // keep their positions.
        new BitmapRecordWriter().writeRecord(writer, rec.getFontInfo());

        return true;
    }
}
