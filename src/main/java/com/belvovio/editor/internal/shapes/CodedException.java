/*
 * An exception carrying a numeric error code, plus an optional message, detail strings and cause.
 */
package com.belvovio.editor.internal.shapes;

class CodedException extends Exception {



    private String message;

    private int errorCode;

    private String[] details;

    public CodedException() {
        super();
    }

    public CodedException(int errorCode,
            String[] details, String message, Throwable cause) {
        super(message, cause);
        this.message = message;
        this.errorCode = errorCode;
        this.details = details;
    }

    public CodedException(int errorCode, String message) {
        super(message);
        this.message = message;
        this.errorCode = errorCode;
    }

    /**
     * No message is passed on here or in the no-argument constructor, so getMessage returns null
     * for these.
     */
    public CodedException(int errorCode, String[] details) {
        this.errorCode = errorCode;
        this.details = details;
    }

    /**
     * Returns the stored field rather than the superclass message.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
