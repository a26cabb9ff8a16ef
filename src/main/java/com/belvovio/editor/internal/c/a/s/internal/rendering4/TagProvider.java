package com.belvovio.editor.internal.c.a.s.internal.rendering4;

/**
 * Provides the tag under which a handler is registered.
 */
public interface TagProvider {
    /**
     * Returns a general element name, or null for all elements.
     */
    String getTag();
}
