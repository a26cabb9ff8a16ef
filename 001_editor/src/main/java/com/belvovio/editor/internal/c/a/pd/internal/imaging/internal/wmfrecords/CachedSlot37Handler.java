/*
 * Reads and writes the payload of cachedSlot37 records, a single point taken from the stream by
 * readPointYX and emitted by writePointYX. Both methods start by narrowing the generic ImageRecord
 * with TypeHelper.tryCast, so the handler acts only on its own record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot37;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot37Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot37 recTyped = TypeHelper.tryCast(record, cachedSlot37.class);
        // A null from tryCast means the record is some other type. The exception names this
        // handler and the record's class, and it is thrown before any byte is read.
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        // readPointYX takes no length argument, so recordHeader2 is not consulted for this record.
        recTyped.value(reader.readPointYX());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot37 recTyped = TypeHelper.tryCast(record, cachedSlot37.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        writer.writePointYX(recTyped.data());
    }
}
