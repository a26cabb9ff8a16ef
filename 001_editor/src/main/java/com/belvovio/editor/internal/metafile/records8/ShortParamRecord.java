/*
 * Package-private base for records that hold a single short, which read fills from the raw bytes
 * and subclasses pass to the renderer in execute.
 */
package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import java.io.IOException;

/**
 * Represents a single USHORT value
 */
abstract class ShortParamRecord extends RecordBase {
    /**
     * Gets the value.
     */
    short value;

    /**
     * Load raw data
     */
    @Override
    public void read(byte[] data, int index, int size) throws RenderException, IOException {
        // The size argument is not used.
        value = ByteUtils.readShort(data, index);
    }
}
