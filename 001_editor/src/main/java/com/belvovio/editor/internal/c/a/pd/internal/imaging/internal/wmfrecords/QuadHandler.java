/*
 * Reads and writes a RangeSpan as four 16-bit fields: unsigned start and end values, then signed
 * start and end flags. read fills them in stream order and write emits them in that same order, so
 * changing one side means changing the other. A record that is not a RangeSpan makes either method
 * throw an ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeSpan;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class QuadHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        RangeSpan entity = TypeHelper.<RangeSpan>tryCast(record, RangeSpan.class);
        if (entity == null) {
            // Raised before any field is read, so the stream position is not moved for a wrong
            // record type.
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }

        // Values are read unsigned and the flags signed; write uses the matching writeUInt16 and
        // writeInt16 for each.
        entity.setStartValue(reader.readUInt16());
        entity.setEndValue(reader.readUInt16());
        entity.setStartFlags(reader.readInt16());
        entity.setEndFlags(reader.readInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        RangeSpan entity = TypeHelper.<RangeSpan>tryCast(record, RangeSpan.class);
        if (entity == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }

        writer.writeUInt16(entity.getStartValue());
        writer.writeUInt16(entity.getEndValue());
        // Flags follow both values, mirroring read.
        writer.writeInt16(entity.getStartFlags());
        writer.writeInt16(entity.getEndFlags());
    }
}
