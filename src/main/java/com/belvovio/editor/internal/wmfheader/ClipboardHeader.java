package com.belvovio.editor.internal.wmfheader;

import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;

/**
 * Clipboard metaheader that may precede a WMF (the METAFILEPICT fields). Clipboard16Header reads
 * them as shorts, Clipboard32Header as ints.
 */
public abstract class ClipboardHeader {
    /**
     * The mapping mode, 1 to 8.
     */
    int type;
    /**
     * The horizontal extent.
     */
    int objectCount;
    /**
     * The vertical extent.
     */
    int maxRecordSize;
    /**
     * The metafile handle, kept as read.
     */
    int reserved;

    /**
     * Reads the header at offset; returns the number of bytes it takes.
     */
    public abstract int read(byte[] data, int offset) throws EmfException2;

    /**
     * The mapping mode, 1 to 8.
     */
    public int getMapMode() {
        return type;
    }

    /**
     * The horizontal extent.
     */
    public int getWidth() {
        return objectCount;
    }

    /**
     * The vertical extent.
     */
    public int getHeight() {
        return maxRecordSize;
    }
}
