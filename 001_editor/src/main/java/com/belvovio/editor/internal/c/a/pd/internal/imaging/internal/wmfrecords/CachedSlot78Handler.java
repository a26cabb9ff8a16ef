/*
 * Reads and writes cachedSlot78 records. On read, the result of readColorWithAlpha is stored along
 * with a separate byte that the reader returns through a one-element array. On write, value() and
 * extra() go to writeUInt24WithByte in one call. Both methods first narrow the record with
 * TypeHelper.tryCast and throw ArgumentException for other record types.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.RecordHeader2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.cachedSlot78;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.ImageStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records2.WmfWriter;

public class CachedSlot78Handler extends RecordHandlerBase {
    @Override
    public void read(ImageRecord record, ImageStreamReader reader, RecordHeader2 recordHeader2) {
        final cachedSlot78 recTyped = TypeHelper.tryCast(record, cachedSlot78.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't read object ", TypeResolver.getTypeOf(record).getName()));
        }
        int i = 0;
        // one-element out parameter filled by the reader
        byte[] argExtra0 = {0};
        // readColorWithAlpha both returns its main result and stores a byte into argExtra0[0]. The
        // array must therefore exist with at least one element before the call, and its slot is
        // read only after the call returns.
        recTyped.value(reader.readColorWithAlpha(argExtra0));
        recTyped.value(argExtra0[0]);
    }

    @Override
    public void write(ImageRecord record, WmfWriter writer) {
        final cachedSlot78 recTyped = TypeHelper.tryCast(record, cachedSlot78.class);
        if (recTyped == null) {
            throw new ArgumentException(StringUtils.concat(TypeResolver.getTypeOf(this).getName(), " don't write object ", TypeResolver.getTypeOf(record).getName()));
        }
        // value() and extra() go to a single writer call, so their relative order in the output is
        // set by writeUInt24WithByte rather than here.
        writer.writeUInt24WithByte(recTyped.value(), recTyped.extra());
    }
}
