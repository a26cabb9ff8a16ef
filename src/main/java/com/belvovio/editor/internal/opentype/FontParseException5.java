/*
 * Font parsing exception that may carry a message and the runtime exception that caused it.
 */
package com.belvovio.editor.internal.opentype;

public class FontParseException5 extends OpenTypeException {
    public FontParseException5() {
    }

    public FontParseException5(String message, RuntimeException e) {
        super(message, e);
    }
}
