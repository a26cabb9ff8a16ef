package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;

/**
 * The pixel data of one channel, height rows of rowBytes bytes each: read from its stored form,
 * or written into it and then finished.
 */
public abstract class ChannelData {
    private final Size size;
    private final int rowBytes;

    protected ChannelData(Size size, int rowBytes) {
        this.size = size;
        this.rowBytes = rowBytes;
    }

    public Size getSize() {
        return this.size;
    }

    public int getRowBytes() {
        return this.rowBytes;
    }

    protected abstract boolean isCompressed();

    /**
     * Ends writing and returns the stored bytes.
     */
    public abstract byte[] finish();

    /**
     * Reads the whole channel, height times rowBytes bytes, into data.
     */
    public abstract void readRawData(byte[] data);

    public abstract void writeData(byte[] data);
}
