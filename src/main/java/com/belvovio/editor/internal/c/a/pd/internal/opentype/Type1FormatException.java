/*
 * Package-level exception that passes its message, and optionally a causing RuntimeException,
 * straight to FontFormatException4.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.opentype.FontFormatException4;

class Type1FormatException extends FontFormatException4 {
    public Type1FormatException() {
        super();
    }

    public Type1FormatException(String message) {
        super(message);
    }

    public Type1FormatException(String message, RuntimeException exception) {
        super(message, exception);
    }
}
