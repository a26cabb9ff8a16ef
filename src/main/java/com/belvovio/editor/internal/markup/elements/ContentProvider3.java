package com.belvovio.editor.internal.markup.elements;

/**
 * Implemented by elements which provide a {@link VaryColors} content.
 */
public interface ContentProvider3
{
    /**
     * Returns the VaryColors content of the implementing element.
     */
    VaryColors getContent();
}
