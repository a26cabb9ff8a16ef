/*
 * Parses a type-51 record as two consecutive 4-byte integers and adds no processing step of its
 * own.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import java.io.IOException;

public final class TwoIntRecord extends BaseRecord {
    int firstValue;
    int secondValue;

    @Override
    public void read(byte[] data, int position, int size)
            throws RenderException, IOException {
        firstValue = ByteUtils.readInt(data, position);
        position += 4;
        // The second integer starts four bytes after the first; the local change to position does
        // not reach the caller.
        secondValue = ByteUtils.readInt(data, position);
    }

    @Override
    public int getRecordType() {
        return 51;
    }
}
