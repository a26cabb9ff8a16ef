/*
 * Reads and writes cachedSlot80 records whose payload is one point, read with readPointYX and
 * written with writePointYX. In both directions the point passes through Clone() before it is
 * handed on. Both methods first narrow the ImageRecord via TypeHelper.tryCast and throw
 * ArgumentException when it is some other record type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot80;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot80Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot80 recTyped = TypeHelper.tryCast(record, cachedSlot80.class);
        // The check runs before the reader is touched, so a wrong record type consumes no bytes.
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        // The record receives the result of Clone(), not the instance that readPointYX returned.
        recTyped.value(reader.readPointYX().Clone());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot80 recTyped = TypeHelper.tryCast(record, cachedSlot80.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        // The writer likewise receives the result of Clone() rather than the record's own data()
        // object.
        writer.writePointYX(recTyped.data().Clone());
    }
}
