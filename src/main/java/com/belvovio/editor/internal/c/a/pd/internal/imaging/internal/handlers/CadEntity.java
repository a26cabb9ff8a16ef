package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handlers;

import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Runs an OutputStreamHandler on its OutputStream wrapped as a Stream2.
 */
public final class CadEntity {
    private CadEntity() {
    }

    /**
     * Wraps the handler's OutputStream (a StreamToOutputStream gives back its own stream),
     * lets the handler write to it and flushes what was written. The OutputStream stays open.
     */
    public static void invoke(OutputStreamHandler handler) {
        Stream2 stream = Stream2.fromJava(handler.getOutputStream());
        handler.handle(stream);
        stream.flush();
    }
}
