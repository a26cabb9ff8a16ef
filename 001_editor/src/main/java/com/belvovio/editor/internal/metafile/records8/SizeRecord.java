package com.belvovio.editor.internal.metafile.records8;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import java.awt.Dimension;
import java.io.IOException;

/**
 * Represents a set of USHORTS representing dimensions
 */
public abstract class SizeRecord extends RecordBase {
    /**
     * Gets the record size.
     */
    protected Dimension size;

    /**
     * Load raw data
     */
    @Override
    public void read(byte[] data, int index, int size) throws RenderException, IOException {
        // The height is stored before the width in the raw data.
        this.size = new Dimension(
                ByteUtils.readShort(data, index + 2),
                ByteUtils.readShort(data, index));
    }
}
