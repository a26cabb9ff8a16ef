package com.belvovio.editor.internal.shapes;

/**
 * Represents a text style.
 */
class TextStyle {
    /**
     * Text style name.
     */
    String name;

    /**
     * Text style font.
     */
    Font font;
}
