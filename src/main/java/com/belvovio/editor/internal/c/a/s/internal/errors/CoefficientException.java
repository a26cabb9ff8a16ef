package com.belvovio.editor.internal.c.a.s.internal.errors;

/**
 * Exception raised when a quantized DCT coefficient needs more bits than the scan encoder's
 * Huffman tables allow.
 */
public class CoefficientException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    /**
     * Initializes a new instance of the CoefficientException class with the specified message.
     * @param message exception message
     */
    public CoefficientException(String message) {
        super(message);
    }
}
