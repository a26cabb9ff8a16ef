/*
 * Reads one 4-byte integer as record type 40. When processed, it asks the EMF record context to
 * remove the object that integer identifies.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.io.IOException;

public class IntHandlerRecord extends BaseRecord {
    int value;

    @Override
    public void read(byte[] data, int position, int size)
            throws RenderException, IOException {
        value = ByteUtils.readInt(data, position);
    }

    @Override
    public int getRecordType() {
        return 40;
    }

    @Override
    public void processRecord(EmfRecordContext context, Metafile metafile,
                              int image) throws RenderException {
        // Uses the value stored by read, so read must run first; otherwise the field's default of
        // 0 is what gets removed.
        context.removeObject(this.value);
    }
}
