package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Where the bytes of a font file come from: a file path or an array in memory.
 */
public abstract class FontFileSource {
    /** Opens a new stream over the font data; the caller closes it. */
    public abstract Stream openStream();

    /** Length of the data in bytes, 0 when there is none. */
    public abstract int getLength();

    /** True when the data can be read. */
    public abstract boolean isValid();
}
