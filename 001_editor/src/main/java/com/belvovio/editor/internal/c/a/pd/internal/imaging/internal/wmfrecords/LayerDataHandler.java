/*
 * Reads and writes a NamedRecord with a variable layout: a point, a signed count kept in index, a
 * flag word kept in size, an optional rectangle, an ANSI title with a pad byte, and an optional
 * array of shorts. The count is both the title length and the number of shorts. hasRectangle
 * decides from the flags whether the rectangle is present, and the trailing array is read only
 * when fitsInRemaining finds room for it inside the record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.NamedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.RecordSizes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class LayerDataHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        NamedRecord obj = TypeHelper.<NamedRecord>tryCast(record, NamedRecord.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }

        obj.setPosition(reader.readPointYX());
        obj.setIndex(reader.readInt16());
        obj.setSize(reader.readUInt16());
        // For example flags 2 or 6 read a rectangle, while flags 1 or 8 skip it.
        if (hasRectangle(obj)) {
            obj.setBounds(new Rectangle2(reader.readUInt16(), reader.readUInt16(), reader.readUInt16(), reader.readUInt16()));
        }

        {
            // the reader hands back the pad byte through this one-element array
            byte[] padByteOut = new byte[]{0};
            // The pad byte read after the title ends up in kind, and write puts it back after the
            // title through writeStringWithPadByte.
            obj.setTitle(reader.readAnsiString(obj.getIndex(), padByteOut));
            obj.setKind(padByteOut[0]);
        }

        if (fitsInRemaining(reader, header, obj)) {
            // When the check fails values is left untouched, and write emits the array only when
            // values is non-null.
            obj.setValues(reader.readShortArray(obj.getIndex()));
        }
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        NamedRecord obj = TypeHelper.<NamedRecord>tryCast(record, NamedRecord.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }

        writer.writePointYX(obj.getPosition());
        // The count slot is filled from the title's length, not from index, so a title changed
        // after reading sets the count written here.
        writer.writeInt16((short) obj.getTitle().length());
        writer.writeUInt16(obj.getSize());

        if (hasRectangle(obj)) {
            Rectangle2 bounds = obj.getBounds();
            writer.writeUInt16(bounds.getX());
            writer.writeUInt16(bounds.getY());
            writer.writeUInt16(bounds.getWidth());
            writer.writeUInt16(bounds.getHeight());
        }

        writer.writeStringWithPadByte(obj.getTitle(), obj.getKind());
        if (obj.getValues() != null) {
            writer.writeInt16Array(obj.getValues());
        }
    }

    // a rectangle follows when flag bit 2 or bit 4 is set
    private static boolean hasRectangle(NamedRecord record) {
        int flags = record.getSize();
        return (flags & 2) == 2 || (flags & 4) == 4;
    }

    private static boolean fitsInRemaining(ImageStreamReader reader, RecordHeader2 header, NamedRecord record) {
        // The record ends at its header size plus the saved offset; e.g. size 40, saved offset 100
        // and position 130 leave 10 bytes, so a count of 5 (10 bytes) is read but 6 (12 bytes) is
        // not.
        long max = RecordSizes.sizeOf(header) + reader.getSavedOffset();
        long remainingBytes = max - reader.getPosition();
        return byteLength(record) <= remainingBytes;
    }

    private static int byteLength(NamedRecord record) {
        // Each entry is a 16-bit short, so two bytes per counted entry.
        return record.getIndex() * 2;
    }
}
