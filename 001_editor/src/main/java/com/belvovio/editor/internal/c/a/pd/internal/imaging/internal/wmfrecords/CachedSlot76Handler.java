/*
 * Serializes cachedSlot76 records as an unsigned 16-bit value; on read, an unsigned 16-bit extra
 * field is also taken when the header's size() exceeds 4. read and write each begin with the same
 * tryCast guard, so only cachedSlot76 instances reach the stream calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot76;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot76Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot76 recTyped = TypeHelper.tryCast(record, cachedSlot76.class);
        // The error text joins the handler's class name, a fixed phrase and the record's class
        // name, so a handler given the wrong record is visible in the message.
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        recTyped.value(reader.readUInt16());
        // This test decides how many UInt16 fields are consumed: one for a size of 4 or less, two
        // for anything larger.
        if(recordHeader2.size()>4)
        recTyped.extra(reader.readUInt16());
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot76 recTyped = TypeHelper.tryCast(record, cachedSlot76.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        writer.writeUInt16(recTyped.value());
    }
}
