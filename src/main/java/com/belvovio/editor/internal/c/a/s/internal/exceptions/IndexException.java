package com.belvovio.editor.internal.c.a.s.internal.exceptions;

/**
 * Thrown when a TIFF image's tags hold values that do not fit together (bits per sample,
 * photometric, samples per pixel, color map, subsampling) or strip data cannot be decoded or
 * packed; the validators pass a code naming the kind of the mismatch.
 */
public class IndexException extends com.belvovio.editor.internal.c.a.s.exceptions.Exception {
    private final int code;

    public IndexException(String message) {
        this(message, 0);
    }

    public IndexException(String message, int code) {
        super(message);
        this.code = code;
    }
}
