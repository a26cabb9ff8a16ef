package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Shared trace log of the binary document readers: record dumps go to a java.util.logging logger
 * at debug levels, so they show only when that logger is configured for them.
 */
public final class Logger2 {
    private static final Logger2 instance = new Logger2();

    private final Logger logger = Logger.getLogger(Logger2.class.getName());

    private Logger2() {
    }

    public static Logger2 getInstance() {
        return instance;
    }

    public void log(String message) {
        logger.log(Level.FINE, message);
    }

    public void info(String message) {
        logger.log(Level.INFO, message);
    }

    public void trace(String message) {
        logger.log(Level.FINEST, message);
    }
}
