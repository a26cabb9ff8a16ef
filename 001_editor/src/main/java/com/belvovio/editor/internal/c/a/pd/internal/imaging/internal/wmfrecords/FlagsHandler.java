/*
 * Reads and writes a ColorSpanRecord: a color followed by signed 16-bit start and end values. read
 * and write use the same field order, color first, so a record written here lines up with what
 * read expects. Any other record type is rejected with an ArgumentException before the reader or
 * writer is touched.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ColorSpanRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class FlagsHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 parameter) {
        ColorSpanRecord obj = TypeHelper.<ColorSpanRecord>tryCast(record, ColorSpanRecord.class);
        // tryCast yields null when the record is not a ColorSpanRecord; the message carries both
        // class names to show which handler got which record.
        if (obj == null) {
            throw new ArgumentException(
                    StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }

        obj.setColor(reader.readColor());
        obj.setStart(reader.readInt16());
        obj.setEnd(reader.readInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ColorSpanRecord obj = TypeHelper.<ColorSpanRecord>tryCast(record, ColorSpanRecord.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }

        // Order matches read: color, then start, then end.
        writer.writeUInt24(obj.getColor());
        writer.writeInt16(obj.getStart());
        writer.writeInt16(obj.getEnd());
    }
}
