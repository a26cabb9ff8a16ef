package com.belvovio.editor.internal.c.a.i.internal.loaders;

/**
 * A pixel loader whose progress can be saved and put back, so that a caller can retry a tile after a
 * failure. The state object is opaque to the caller.
 */
public interface PixelLoaderWrapper {
    Object saveState();

    void restoreState(Object state);
}
