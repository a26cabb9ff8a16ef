/*
 * Moves an ExtFloodFillRecord between a metafile stream and its fields. read fills start, color,
 * end and endColor from the reader in that order, and write emits the same four fields in the same
 * order, so the two methods must be changed together to keep a written record readable by this
 * handler. Both first narrow the generic ImageRecord and reject any other record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ExtFloodFillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class ColorRangeHandler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ExtFloodFillRecord obj = TypeHelper.<ExtFloodFillRecord>tryCast(record, ExtFloodFillRecord.class);
        if (obj == null) {
            // When tryCast gives null the record is of another type, and the ArgumentException
            // names both this handler's class and the record's class.
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }

        obj.setStart(reader.readUInt16());
        obj.setColor(reader.readColor());
        obj.setEnd(reader.readInt16());
        obj.setEndColor(reader.readInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ExtFloodFillRecord obj = TypeHelper.<ExtFloodFillRecord>tryCast(record, ExtFloodFillRecord.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }

        // Field order here mirrors read: start, color, end, endColor.
        writer.writeUInt16(obj.getStart());
        writer.writeUInt24(obj.getColor());
        writer.writeInt16(obj.getEnd());
        writer.writeInt16(obj.getEndColor());
    }
}
