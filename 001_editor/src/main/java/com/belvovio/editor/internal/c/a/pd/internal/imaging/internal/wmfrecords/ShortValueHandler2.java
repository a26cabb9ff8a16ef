/*
 * Reads and writes the single unsigned 16-bit value of a ShortValueRecord, using readUInt16 and
 * writeUInt16 so the value keeps the same width and signedness in both directions. Other record
 * types are rejected with an ArgumentException naming this handler and the record's class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ShortValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class ShortValueHandler2 extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 header) {
        ShortValueRecord obj = TypeHelper.<ShortValueRecord>tryCast(record, ShortValueRecord.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }

        // The header is ignored; one value is read regardless of the record size it gives.
        obj.setValue(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        ShortValueRecord obj = TypeHelper.<ShortValueRecord>tryCast(record, ShortValueRecord.class);
        if (obj == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }

        // Nothing else is written after the value, matching read.
        writer.writeUInt16(obj.getValue());
    }
}
