/*
 * Record of type 34 holding one 4-byte int, read and written the same way as the other single-int
 * records here. On apply it asks the renderer to restore the state identified by that value; the
 * state argument passed in is not used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import java.io.IOException;

public final class  Int34Record extends Record {
    int value;

    @Override
    public void read(final byte[] buffer, int position, int length) throws ImageFormatException, IOException {
        // Only the four bytes at position are read; length is not checked against them.
        this.value = BinaryIO.readInt(buffer, position);
    }

    @Override
    public int getRecordType() {
        return 34;
    }

    @Override
    public int getDataSize() {
        return 4;
    }

    @Override
    public int write(final byte[] buffer, int bufferPosition) {
        BinaryIO.writeInt(buffer, bufferPosition, value);
        bufferPosition += 4;
        return bufferPosition;
    }

    @Override
    protected void apply(final MetafileRenderer renderer, final Metafile metaFile, final int state) throws ImageFormatException {
        // The stored value, not the state parameter, chooses which saved state is restored.
        renderer.restoreState(value);
    }
}
