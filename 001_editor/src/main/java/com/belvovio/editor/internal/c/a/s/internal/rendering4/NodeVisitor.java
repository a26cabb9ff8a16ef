package com.belvovio.editor.internal.c.a.s.internal.rendering4;

/**
 * Provides measures to visit (render) an element.
 */
public interface NodeVisitor {
    /**
     * Called with an element to render; implementations may return without acting on it.
     */
    void accept(RenderElement render);
}
