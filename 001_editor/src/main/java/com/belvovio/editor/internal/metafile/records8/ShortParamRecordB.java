package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.io.IOException;

/**
 * Record that restores a saved renderer state
 */
public final class ShortParamRecordB extends RecordBase {
    /**
     * Gets the state value present in the Record.
     */
    short value;

    /**
     * Load raw data
     */
    @Override
    public void read(byte[] data, int index, int size) throws RenderException, IOException {
        // Same two-byte read as ShortParamRecord, but this class extends RecordBase directly, so
        // it is not a ShortParamRecord. Size is not used.
        value = ByteUtils.readShort(data, index);
    }

    @Override
    public int getRecordType() {
        return 0x0127;
    }

    @Override
    public void execute(GraphicsRenderer graphics, Metafile mtf, int checkPointIndex) throws RenderException {
        // Restore the state of the graphics context
        graphics.restoreState(value);

        // The state is restored before the base execute runs.
        super.execute(graphics, mtf, checkPointIndex);
    }
}
