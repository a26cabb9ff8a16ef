/*
 * Reads and writes cachedSlot77 records, whose whole payload is one unsigned 16-bit value, read
 * with readUInt16 and written back with writeUInt16. Both methods guard with TypeHelper.tryCast
 * and throw ArgumentException naming both classes when the record is not a cachedSlot77.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot77;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot77Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot77 recTyped = TypeHelper.tryCast(record, cachedSlot77.class);
        if (recTyped == null) {
            // A null result means the record is not a cachedSlot77, and the throw happens before
            // any stream access.
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        // The header size is not checked here, so exactly one UInt16 is consumed whatever size()
        // reports.
        recTyped.value(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot77 recTyped = TypeHelper.tryCast(record, cachedSlot77.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        // Only value() is emitted, matching the single field read above.
        writer.writeUInt16(recTyped.value());
    }
}
