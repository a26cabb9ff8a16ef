package com.belvovio.editor.internal.imaging.pixels;

import com.belvovio.editor.internal.c.a.i.ProgressEventHandler;
import com.belvovio.editor.internal.progress.b;
import com.belvovio.editor.internal.progress.c;
import com.belvovio.editor.internal.progress.e;

/**
 * Adapts a ProgressEventHandler to the b interface. Instances come only from the static factories.
 */
public final class ProgressHandlerWrapper implements b {
    private final ProgressEventHandler handler;

    private ProgressHandlerWrapper(ProgressEventHandler progressEventHandler) {
        this.handler = progressEventHandler;
    }

    @Override
    public ProgressEventHandler getProgressEventHandler() {
        return this.handler;
    }

    /**
     * A null callback gives null, so callers must treat null as no progress reporting.
     */
    public static c wrapHandler(int count, ProgressEventHandler callback) {
        if (callback == null) {
            return null;
        }

        return e.a(count, new ProgressHandlerWrapper(callback));
    }

    /**
     * Returns null when info or its handler info is missing.
     */
    public static c wrapHandlerInfo(int count, c info) {
        if (info == null || info.getProgressEventHandlerInfo() == null) {
            return null;
        }
        return e.a(count, new ProgressHandlerWrapper(info.getProgressEventHandlerInfo().a()));

    }
}
