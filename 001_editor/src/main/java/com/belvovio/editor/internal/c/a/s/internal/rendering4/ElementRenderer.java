package com.belvovio.editor.internal.c.a.s.internal.rendering4;

import com.belvovio.editor.internal.c.a.s.internal.RangeInfo.ResourceContext;

/**
 * Provides capability to render a named element.
 */
public abstract class ElementRenderer {
    /**
     * Creates a named node.
     */
    public abstract RenderElement createNode(ResourceContext parent);

    /**
     * Gets if this renderer is available.
     */
    public abstract boolean isAvailable();

    /**
     * Gets a string list of supported names.
     */
    public abstract String[] getSupportedFormats();

    /**
     * Gets the listener for the node, or null if there is none.
     */
    public NodeVisitor getListener(ResourceContext document) {
        // Renderers without a listener need not override this, so callers must handle null.
        return null;
    }
}
