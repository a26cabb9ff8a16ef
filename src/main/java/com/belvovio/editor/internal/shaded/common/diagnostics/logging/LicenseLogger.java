package com.belvovio.editor.internal.shaded.common.diagnostics.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log of the licensing, metering and stream helpers, over java.util.logging (logger
 * "LicenseLogger"): debug is FINE, info INFO, warn WARNING, error and logError SEVERE. Logging
 * never throws.
 */
public final class LicenseLogger
{
    private static final Logger LOGGER = Logger.getLogger("LicenseLogger");

    private LicenseLogger()
    {
    }

    public static void debug(String message)
    {
        LOGGER.log(Level.FINE, message);
    }

    public static void info(String message)
    {
        LOGGER.log(Level.INFO, message);
    }

    public static void warn(Throwable error, String message)
    {
        LOGGER.log(Level.WARNING, message, error);
    }

    public static void error(Throwable error, String message)
    {
        LOGGER.log(Level.SEVERE, message, error);
    }

    public static void logError(Throwable error, String message)
    {
        LOGGER.log(Level.SEVERE, message, error);
    }
}
