/*
 * Abstract base that holds one CachedImage, fixed at construction and shared as context by tiles
 * and their components.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiles;

import com.belvovio.editor.internal.c.a.pd.internal.multipage.CachedImage;

public abstract class ContextHolder {
    private final CachedImage context;
    public ContextHolder(CachedImage context) {
        this.context = context;
    }

    public CachedImage getContext() {
        return context;
    }
}
