/*
 * Font format error that carries only a message to FontParseException.
 */
package com.belvovio.editor.internal.opentype;

public class FontFormatException2 extends FontParseException {
    public FontFormatException2(String message) {
        super(message);
    }
}
