package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.OutputStream;

/**
 * Work to be done on a java.io.OutputStream seen as a Stream2; CadEntity.invoke supplies the stream.
 */
public abstract class OutputStreamHandler {
    private final OutputStream outputStream;

    protected OutputStreamHandler(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    public final OutputStream getOutputStream() {
        return outputStream;
    }

    public abstract void handle(Stream2 stream);
}
