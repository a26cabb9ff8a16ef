package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamhandlers;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.OutputStream;

/**
 * Work to be done on a java.io.OutputStream seen as a Stream; OutputStreamHandlers.run supplies the
 * stream (the Stream form of handlers.OutputStreamHandler).
 */
public abstract class OutputStreamHandler {
    private final OutputStream outputStream;

    protected OutputStreamHandler(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public final OutputStream getOutputStream() {
        return outputStream;
    }

    public abstract void handle(Stream stream);
}
