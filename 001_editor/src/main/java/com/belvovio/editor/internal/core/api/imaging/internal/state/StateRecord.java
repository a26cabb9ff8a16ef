/*
 * Holds one 32-bit state value, read from and written to four bytes, and passes it to the
 * renderer's setArcDirection on playback. Two mode constants sit alongside it, but the methods
 * shown never compare state with them, so any value read is forwarded.
 */
package com.belvovio.editor.internal.core.api.imaging.internal.state;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;
import com.belvovio.editor.internal.emf.Metafile;
import java.io.IOException;

public final class StateRecord extends Record {
    /**
     * Named values 1 and 2 visible within this package; the methods below do not reference them.
     */
    static final int MODE_FIRST = 1;
    static final int MODE_SECOND = 2;

    int state;

    @Override
    public void read(byte[] data, int offset, int recordSize) throws MetafileException, IOException {
        state = ByteUtil.readInt(data, offset);
    }

    @Override
    public int getDeclaredSize() {
        return 0x39;
    }

    @Override
    public int getSize()
    {
        return 4;
    }

    @Override
    public int write(byte[] data, int offset)
    {
        ByteUtil.writeInt(data, offset, state);
        offset += 4;
        return offset;
    }

    @Override
    protected void processRecord(EmfRecorder emfRenderer, Metafile metaFile, int containerLevel) throws MetafileException {
        // state goes through unchanged, including values other than 1 or 2.
        emfRenderer.setArcDirection(state);
    }
}
