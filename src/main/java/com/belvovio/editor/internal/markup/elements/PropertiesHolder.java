package com.belvovio.editor.internal.markup.elements;

/**
 * Provides access to properties.
 */
public interface PropertiesHolder
{
    /**
     * Gets the properties.
     */
    VaryColors getProperties();
}
