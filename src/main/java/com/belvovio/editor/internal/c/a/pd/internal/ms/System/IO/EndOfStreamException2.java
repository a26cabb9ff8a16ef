package com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO;

/**
 * Thrown when a read goes past the end of a stream (System.IO.EndOfStreamException); an I/O error.
 */
public class EndOfStreamException2 extends IOException2 {

    public EndOfStreamException2() {
        super("Unable to read beyond the end of the stream.");
    }

    public EndOfStreamException2(String message) {
        super(message);
    }
}
