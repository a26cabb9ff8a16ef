package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.s.internal.RangeInfo.ResourceContext;
import com.belvovio.editor.internal.c.a.s.internal.visitors.IVisitable;

/**
 * Provides a visitable source for a document.
 */
public abstract class RenderSource {
    /**
     * Creates the source for the given document.
     */
    public abstract IVisitable createSource(ResourceContext shape);

    /**
     * Gets whether this source is supported.
     */
    public abstract boolean isSupported();
}
