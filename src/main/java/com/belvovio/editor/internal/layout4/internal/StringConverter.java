package com.belvovio.editor.internal.layout4.internal;

/**
 * Turns one string into another (for example a namespace URI into its other form).
 */
public interface StringConverter {
    String convert(String input);
}
