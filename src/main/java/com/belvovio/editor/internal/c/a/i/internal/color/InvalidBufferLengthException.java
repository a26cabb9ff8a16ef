package com.belvovio.editor.internal.c.a.i.internal.color;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown when a pixel buffer's length does not fit the pixel layout (for example an RGB input that
 * is not whole triples for a 4-byte CMYK output).
 */
public class InvalidBufferLengthException extends Exception {

    public InvalidBufferLengthException() {
    }
}
