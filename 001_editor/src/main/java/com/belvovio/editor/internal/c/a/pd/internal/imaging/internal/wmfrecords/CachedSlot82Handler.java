/*
 * Reads and writes cachedSlot82 records carrying a single point, read with readPointYX and written
 * with writePointYX. Each direction clones the point before handing it on. Both methods narrow the
 * ImageRecord with TypeHelper.tryCast first and throw ArgumentException when the record belongs to
 * another class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot82;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot82Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot82 recTyped = TypeHelper.tryCast(record, cachedSlot82.class);
        // The exception message combines this handler's class name with the record's class name,
        // and nothing is read or written before it is thrown.
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        // The size in recordHeader2 is not used, and the record is given the Clone() result rather
        // than the reader's returned instance.
        recTyped.value(reader.readPointYX().Clone());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot82 recTyped = TypeHelper.tryCast(record, cachedSlot82.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        // data() is cloned before the write, so writePointYX never receives the record's own
        // object.
        writer.writePointYX(recTyped.data().Clone());
    }
}
