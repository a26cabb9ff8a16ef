package com.belvovio.editor.internal.c.a.c;

/**
 * Represents the exception thrown by the cells component.
 */
public class CellsException extends IllegalStateException {
    /**
     * The code travels with the message; the exception is unchecked, and the engine's readers
     * (this package and internal.shapes) create it.
     */
    private int code;

    public CellsException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CellsException(int code, String message, Exception e) {
        super(message, e);
        this.code = code;
    }

    /**
     * Gets the exception's code.
     */
    public int getCode() {
        return code;
    }

}
