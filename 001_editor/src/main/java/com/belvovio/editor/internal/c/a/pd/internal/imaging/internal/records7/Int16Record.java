/*
 * Record of type 16 whose payload is a single int kept in a 4-byte field. read takes it from the
 * buffer at the given position, ignoring length, and write puts it back and returns the position
 * just past it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.io.IOException;

public final class  Int16Record extends Record {
    int value;

    @Override
    public void read(final byte[] buffer, int position, int length) throws ImageFormatException, IOException {
        this.value = BinaryIO.readInt(buffer, position);
    }

    @Override
    public int getRecordType() {
        return 16;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int write(final byte[] buffer, int bufferPosition) {
        // Exactly getDataSize() bytes are written, so the returned position stays in step with the
        // declared size.
        BinaryIO.writeInt(buffer, bufferPosition, value);
        bufferPosition += 4;
        return bufferPosition;
    }
}
