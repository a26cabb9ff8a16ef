package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Where the bytes of a font file come from: a file path or an array in memory.
 */
public abstract class FontSource2 {
    /** Opens a new stream over the font data; the caller closes it. */
    public abstract Stream2 openStream();

    /** Length of the data in bytes, 0 when there is none. */
    public abstract int getLength();

    /** True when the data can be read. */
    public abstract boolean exists();
}
