/*
 * Static helpers that send debug output to Debug2.debug. The info, debug and message variants all
 * end in the same call, and logIf adds a guard. Exceptions are logged as text alone or with the
 * throwable attached, according to a LogLevel that defaults to Full. The check methods rely on
 * Java assertions, so they do nothing unless assertions are enabled.
 */
package com.belvovio.editor.internal.c.a.e.internal.diagnostics;

import com.belvovio.editor.internal.c.a.e.internal.logging.Debug2;

public class DebugLog {

    private static boolean enabled = true;
    private static int errorCount = 0;
    private static int warnCount = 0;
    private static com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog.LogLevel defaultLevel = com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog.LogLevel.Full;
    private static final Debug2.Marker libraryLevel = new Debug2.Marker() {};

    public static void checkCondition(boolean value) {
        assert (value);
    }

    public static void checkConditionWithMessage(boolean value, String message) {
        assert (value) : message;
    }

    public static void logInfo(String message) {
        logMessage(message);
    }

    public static void logMessage(String message) {
            Debug2.debug(message);
    }

    public static void logDebug(String message) {
        logMessage(message);
    }

    public static void logIf(boolean conditionToDebug, String message) {
        if (conditionToDebug) {
            logDebug(message);
        }
    }

    public static void logExceptionAt(Throwable exception, LogLevel logLevel) {
        // None matches no case, so nothing is logged for it. Message drops the stack trace, while
        // Full passes the exception on.
        switch (logLevel) {
            case Message: logMessage(exception.toString()); break;
            case Full: Debug2.debug(exception.toString(), exception); break;
        }
    }

    public static void logException(Throwable exception) {
        logExceptionAt(exception, defaultLevel);
    }

    public static enum LogLevel
    {
        None,
        Message,
        Full;
        /**
         Returns values clone
         */
        public static com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog.LogLevel[] copyValues()
        {
            return (com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog.LogLevel[]) values().clone();
        }
    }

}
