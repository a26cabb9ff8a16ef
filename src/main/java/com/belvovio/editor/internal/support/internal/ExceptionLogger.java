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

    /**
     * A diagnostic message about data the engine reads past (an unknown token, a missing record).
     */
    public static void log(String message) {
        LOGGER.log(Level.FINE, message);
    }

    public static void info(String message) {
        LOGGER.log(Level.INFO, message);
    }

    /**
     * Whether log calls are recorded; callers skip building costly messages otherwise.
     */
    public static boolean isEnabled() {
        return LOGGER.isLoggable(Level.FINE);
    }

    public static boolean isDebugEnabled() {
        return LOGGER.isLoggable(Level.FINEST);
    }

    public static void handle(Throwable e) {
        log(e);
    }

    public static void logException(Throwable e) {
        log(e);
    }
}
