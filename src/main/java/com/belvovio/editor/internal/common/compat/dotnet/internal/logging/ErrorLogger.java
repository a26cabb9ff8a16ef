package com.belvovio.editor.internal.common.compat.dotnet.internal.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The trace output of the diagnostics helpers, over java.util.logging (logger "ErrorLogger"): trace
 * messages are FINE, errors SEVERE with their throwable. Logging never throws.
 */
public final class ErrorLogger
{
    private static final Logger LOGGER = Logger.getLogger("ErrorLogger");

    /**
     * Builds the text of a formatted trace message from its format and values.
     */
    public interface CssEscapeChecker
    {
        String format(String sourceText, Object... values);
    }

    private ErrorLogger()
    {
    }

    public static void log(String message)
    {
        LOGGER.log(Level.FINE, message);
    }

    public static void logError(String message, Throwable error)
    {
        LOGGER.log(Level.SEVERE, message, error);
    }

    /**
     * The text is built by the formatter only when FINE output is on.
     */
    public static void logFormatted(CssEscapeChecker formatter, String format, Object... values)
    {
        if (LOGGER.isLoggable(Level.FINE))
        {
            LOGGER.log(Level.FINE, formatter.format(format, values));
        }
    }
}
