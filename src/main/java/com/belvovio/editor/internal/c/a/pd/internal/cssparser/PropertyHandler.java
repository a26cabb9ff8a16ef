package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

/**
 * Receives the declarations the parser (and the shorthand properties, for their longhands) produce:
 * a property name, its value as lexical units, and whether it was !important.
 */
public interface PropertyHandler {
    void processProperty(String name, CssLexicalUnit value, boolean important);

    // The shorthand properties hand their longhands on under these names.
    default void setProperty(String name, CssLexicalUnit value, boolean important) {
        processProperty(name, value, important);
    }

    default void setPropertyValue(String name, CssLexicalUnit value, boolean important) {
        processProperty(name, value, important);
    }
}
