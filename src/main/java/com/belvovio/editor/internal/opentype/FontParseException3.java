/*
 * Parse exception carrying a message and a runtime cause; FontLoader uses it to wrap unexpected
 * failures.
 */
package com.belvovio.editor.internal.opentype;

public class FontParseException3 extends FontParseException {
    public FontParseException3() {
    }

    public FontParseException3(String message, RuntimeException e) {
        super(message, e);
    }
}
