package com.belvovio.editor.internal.c.a.e.internal.fontregistry;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Provides access to an underlying font file.
 */
public abstract class FontSource2 {
    /**
     * Opens a stream to read the font data.
     */
    public abstract Stream openStream();

    /**
     * Indicates if the font data exists.
     */
    public abstract boolean exists();
}
