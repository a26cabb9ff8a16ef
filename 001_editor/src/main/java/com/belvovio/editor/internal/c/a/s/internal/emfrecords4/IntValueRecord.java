/*
 * Holds one 4-byte integer read from type-48 record data. It does not override processRecord, so
 * this class adds parsing only.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import java.io.IOException;

public final class IntValueRecord extends BaseRecord {
    int value;

    @Override
    public void read(byte[] data, int position, int size)
            throws RenderException, IOException {
        value = ByteUtils.readInt(data, position);
    }

    @Override
    public int getRecordType() {
        return 48;
    }
}
