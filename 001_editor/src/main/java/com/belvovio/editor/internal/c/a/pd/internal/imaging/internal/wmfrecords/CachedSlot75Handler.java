/*
 * Reads and writes cachedSlot75 records, whose value is an unsigned 16-bit field. On read, a
 * second unsigned 16-bit extra field follows when the record header's size() is greater than 4.
 * Both methods narrow the incoming ImageRecord with TypeHelper.tryCast and throw ArgumentException
 * for any other record class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot75;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot75Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot75 recTyped = TypeHelper.tryCast(record, cachedSlot75.class);
        // The check runs before any read, so a mismatched record leaves the stream position
        // untouched.
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        recTyped.value(reader.readUInt16());
        // With a size() of 4 or less, only the value is consumed. Above 4, the next UInt16 becomes
        // extra; for example, a size of 5 reads both fields.
        if(recordHeader2.size()>4)
        recTyped.extra(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot75 recTyped = TypeHelper.tryCast(record, cachedSlot75.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        writer.writeUInt16(recTyped.value());
    }
}
