/*
 * Reads one 4-byte integer as record type 37. When processed, it hands that integer to the
 * context's applyPreset.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.io.IOException;

public final class IntValueHandlerRecord extends BaseRecord {
    int value;

    @Override
    public void read(byte[] data, int position, int size)
            throws RenderException, IOException {
        value = ByteUtils.readInt(data, position);
    }

    @Override
    public int getRecordType() {
        return 37;
    }

    @Override
    protected void processRecord(EmfRecordContext context, Metafile metafile, int recordIndex) throws RenderException {
        // Relies on read having filled value; before that the field still holds 0, and 0 is what
        // would be applied.
        context.applyPreset(value);
    }
}
