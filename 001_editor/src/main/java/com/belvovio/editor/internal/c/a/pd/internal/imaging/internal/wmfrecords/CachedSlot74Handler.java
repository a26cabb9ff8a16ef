/*
 * Reads and writes cachedSlot74 records: a signed 16-bit value, which on read may be followed by
 * an unsigned 16-bit extra field depending on the record header's size. Each method throws
 * ArgumentException for any record that tryCast cannot narrow to cachedSlot74.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot74;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot74Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot74 recTyped = TypeHelper.tryCast(record, cachedSlot74.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        recTyped.value(reader.readInt16());

        // The extra field is read only when size() exceeds 4. A header reporting 4 yields just the
        // value, while 5 or more also consumes one more UInt16; otherwise this read leaves extra
        // unset.
        if(recordHeader2.size()>4)
        recTyped.extra(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot74 recTyped = TypeHelper.tryCast(record, cachedSlot74.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        // The (short) cast keeps the low 16 bits, so an int value of 65537 would be written as 1.
        writer.writeInt16((short) recTyped.value());
    }
}
