package com.belvovio.editor.internal.opentype;

/**
 * Interface for font objects with children
 */
public interface ChildProvider {
    /**
     * Gets an array of children fonts
     */
    FontInfo2[] getChildren();
}
