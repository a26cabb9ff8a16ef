package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gif2;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * A block of a GIF stream that GifImage2 keeps in its block list and writes in list order. The
 * block's setters mark it modified when a value changes.
 */
public abstract class GifBlock2 implements StreamWriter2 {
    private boolean modified;

    /**
     * Gets whether a value of the block changed since it was read or created.
     */
    public boolean isModified() {
        return modified;
    }

    protected void markModified(boolean value) {
        modified = value;
    }

    @Override
    public void write(Stream2 stream) {
        writeTo(stream);
    }

    /**
     * Writes the block, introducer and label included, to the stream.
     */
    public abstract void writeTo(Stream2 stream);
}
