package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamhandlers;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.html.io.OutputStreamAdapter;

/**
 * Runs an OutputStreamHandler on its OutputStream wrapped as a Stream (as handlers.CadEntity does
 * for Stream2).
 */
public final class OutputStreamHandlers {
    private OutputStreamHandlers() {
    }

    /**
     * Wraps the handler's OutputStream, lets the handler write to it and flushes what was written.
     * The OutputStream stays open.
     */
    public static void run(OutputStreamHandler handler) {
        Stream stream = new OutputStreamAdapter(handler.getOutputStream());
        handler.handle(stream);
        stream.flush();
    }
}
