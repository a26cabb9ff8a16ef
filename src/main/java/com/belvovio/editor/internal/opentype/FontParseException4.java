/*
 * Application exception with three constructors: no arguments, a message, or a message with a
 * RuntimeException cause. Each passes straight to ApplicationException.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;

public class FontParseException4 extends ApplicationException {
    public FontParseException4() {
    }

    public FontParseException4(String message) {
        super(message);
    }

    public FontParseException4(String message, RuntimeException inner) {
        super(message, inner);
    }
}
