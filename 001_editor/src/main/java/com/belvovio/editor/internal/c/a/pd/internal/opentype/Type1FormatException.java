package com.belvovio.editor.internal.c.a.pd.internal.opentype;

class Type1FormatException extends FontFormatException {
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
