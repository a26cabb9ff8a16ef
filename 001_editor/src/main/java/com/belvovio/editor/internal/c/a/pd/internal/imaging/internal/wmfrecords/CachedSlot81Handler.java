/*
 * Handles cachedSlot81 records, whose only payload is a point. read stores a Clone() of what
 * readPointYX returns, and write passes a Clone() of data() to writePointYX. A TypeHelper.tryCast
 * guard at the top of each method throws ArgumentException, naming both classes, when the record
 * is not a cachedSlot81.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot81;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot81Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot81 recTyped = TypeHelper.tryCast(record, cachedSlot81.class);
        // A failed cast is reported before any stream call, so neither the reader nor the writer
        // advances for a mismatched record.
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        // recordHeader2 plays no part; the point is read in one call, and the record keeps the
        // cloned result.
        recTyped.value(reader.readPointYX().Clone());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot81 recTyped = TypeHelper.tryCast(record, cachedSlot81.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        // Cloning before the write hands writePointYX a separate object from the one the record
        // holds.
        writer.writePointYX(recTyped.data().Clone());
    }
}
