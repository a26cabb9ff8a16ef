package com.belvovio.editor.internal.c.a.c;

/**
 * Represents a factory class which provides some more functionalities.
 */
public class CellsFactory {
    /**
     * Creates a new style object.
     */
    public Style createStyle() {
        // Each call returns a new Style built with a null argument; nothing is shared between
        // calls.
        return new Style(null);
    }

}
