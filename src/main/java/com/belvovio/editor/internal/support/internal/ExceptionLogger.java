package com.belvovio.editor.internal.support.internal;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Records a failure that the engine recovers from (the caller goes on with a fallback), so that
 * it is not lost silently.
 */
public final class ExceptionLogger {

    private static final Logger LOGGER = Logger.getLogger(ExceptionLogger.class.getName());

    private ExceptionLogger() {
    }

    public static void log(Throwable e) {
        LOGGER.log(Level.FINE, e == null ? "" : String.valueOf(e.getMessage()), e);
    }
}
