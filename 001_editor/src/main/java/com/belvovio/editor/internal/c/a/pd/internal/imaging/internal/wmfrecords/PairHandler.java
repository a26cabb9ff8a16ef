/*
 * Serializes a RangeLink as two unsigned 16-bit values, start then end, and read and write keep
 * that order so the two stay paired. Any other record type is refused with an ArgumentException
 * naming both classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RangeLink;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class PairHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        RangeLink obj = TypeHelper.<RangeLink>tryCast(record, RangeLink.class);
        if (obj == null) {
            // Thrown before any reader call, so nothing is consumed from the stream for a record
            // of the wrong type.
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }

        // Exactly two unsigned values are read, with no check against the header's size.
        obj.setStartValue(reader.readUInt16());
        obj.setEndValue(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        RangeLink obj = TypeHelper.<RangeLink>tryCast(record, RangeLink.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }

        // Same order as read: start value, then end value.
        writer.writeUInt16(obj.getStartValue());
        writer.writeUInt16(obj.getEndValue());
    }
}
