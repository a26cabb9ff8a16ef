package com.belvovio.editor.internal.css.imaging.internal.style;

/**
 * Gives the counter style registered under a name (list-style-type, counter() and counters()
 * formats).
 */
public interface CssPropertyProvider {
    CssProperty getProperty(String name);
}
