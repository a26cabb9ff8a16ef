/*
 * Reads and writes cachedSlot79 records as two consecutive unsigned 16-bit fields, value then
 * extra, and write emits them in the same order read consumes them. Both methods narrow the record
 * through TypeHelper.tryCast and reject anything else with ArgumentException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot79;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot79Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot79 recTyped = TypeHelper.tryCast(record, cachedSlot79.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        recTyped.value(reader.readUInt16());
        // The second field is read without consulting recordHeader2, so each record consumes
        // exactly two UInt16 values.
        recTyped.extra(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot79 recTyped = TypeHelper.tryCast(record, cachedSlot79.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        // Writing value before extra mirrors the read order. Swapping these two lines would
        // transpose the fields: value 1 and extra 2 would read back as value 2 and extra 1.
        writer.writeUInt16(recTyped.value());
        writer.writeUInt16(recTyped.extra());
    }
}
