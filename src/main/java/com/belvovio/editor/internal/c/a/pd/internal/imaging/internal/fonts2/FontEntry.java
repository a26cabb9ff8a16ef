package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Where the data of one font file comes from (FontCatalog reads the faces of each entry).
 */
public abstract class FontEntry {
    /** Opens a new stream over the font data; the caller closes it. */
    public abstract Stream2 getFontData();

    /** Size of the font data in bytes, 0 when there is none. */
    public abstract int getFileSize();

    /** True when the font data can be read. */
    public abstract boolean exists();
}
