/*
 * Holds a 32-bit flags word read from and written back to four bytes; on playback the whole word
 * goes to the renderer's popStates, which decides what it means. Only the default constructor
 * exists, so flags is set by read.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.io.IOException;

public final class FlagsRecord extends Record {
    int flags;

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        // Reads exactly four bytes at offset; recordSize is not consulted.
        flags = ByteUtil.readInt(data, offset);
    }

    @Override
    public int getDeclaredSize() {
        return 0x22;
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        ByteUtil.writeInt(data, offset, flags);
        offset += 4;
        // Returns offset + 4, the position after the flags word.
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        emfRenderer.popStates(flags);
    }
}
