/*
 * Groups debug switches as static final booleans, a shared timestamp and a nested Stopwatch for
 * timing code. Because the switches are compile-time constants, branches guarded by a false switch
 * can be dropped by the compiler. createLogger returns the named java.util.logging Logger with
 * parent forwarding turned off. Stopwatch records System.currentTimeMillis when it is built, and
 * its methods report elapsed milliseconds, passing a line to logTiming once a threshold is passed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import java.util.logging.Logger;

/**
 * Debug facilities
 */
public final class DebugUtils {
    // Enable/disable different parts of debug
    private static final boolean selectorParserDebug = false;
    /**
     * These are constant values that javac inlines into the classes reading them, so flipping one
     * needs those classes recompiled.
     */
    public static final boolean executionTimingDebug = false;
    public static final boolean saxDebug = false;
    public static final boolean xpathFlagsDebug = false;
    public static final boolean netStreamDebug = false;
    public static final boolean xpathTraceDebug = false;
    public static final boolean tokenizerStatsDebug = false;
    public static final boolean elementByIdDebug = false;
    public static final boolean exceptionLogDebug = true;
    public static final boolean remoteResourceDebug = false;
    public static final boolean localResourceDebug = false;
    public static final boolean imageLoadingDebug = true;
    public static final boolean imageStateDebug = false;
    public static final boolean selectorsDebug = false;
    public static final boolean importantIssueDebug = true;
    public static final boolean importantIssueTrace = true;
    public static final boolean importantIssueReport = true;
    public static final boolean drawOutlineDebug = false;
    public static final boolean drawNodesDebug = false;
    public static final boolean rangeActionDebug = false;
    public static final boolean styleSetDebug = true;

    /**
     * Process-wide value that starts at 0 and holds whatever setTimestamp last stored.
     */
    private static long timestamp = 0;

    public static boolean isDebugEnabled() {
        return false;
    }

    public static void setDebugEnabled(boolean value) {
    }


    /**
     * Creates a logger with the given name that does not forward to parent handlers.
     */
    public static Logger createLogger(String logger_name) {
        // Logger.getLogger returns the same instance for the same name, so the setting below
        // applies to every holder of this logger.
        Logger logger = Logger.getLogger(logger_name);
        // Without this, records would also travel up to the parent and root handlers, as well as
        // this logger's own.
        logger.setUseParentHandlers(false);
        return logger;
    }


    public static long getTimestamp() {
        return timestamp;
    }

    public static void setTimestamp(long value) {
        timestamp = value;
    }

    public static void reportThrowable(Throwable e) {
    }


    public static void logDebug(String message) {
    }


    public static void logTiming(String message) {
    }


    public static void checkCondition(Boolean condition, String message) {
        // condition is a boxed Boolean, so passing null makes this negation unbox it and throw
        // NullPointerException.
        if (!condition) {
        }
    }


    private static void traceInternal(String message) {
    }


    private static void warnInternal(String message) {
    }


    public static class Stopwatch {
        private long startTime = 0;


        public Stopwatch() {
            // Timing starts here; start() is only a shorthand for this constructor.
            startTime = System.currentTimeMillis();
        }


        // Methods  /////////////////////////////////////////////////////////////////////////////


        public static Stopwatch start() {
            return new Stopwatch();
        }


        public void reset() {

        }


        /**
         * With enabled false, this reads no clock and returns 0. Otherwise it returns the elapsed
         * milliseconds and logs only above 100: started at 1000 and stopped at 1250, it returns
         * 250 and logs the label followed by " -> " and 250.
         */
        public long stopAndLog(String typeOfPeriod, boolean enabled) {
            long result = 0;
            if (enabled) {
                result = System.currentTimeMillis() - startTime;
                long period = result;
                if (period > 100)
                    logTiming(typeOfPeriod + " -> \t" + period);
            }
            return result;
        }


        public void stop(String typeOfPeriod) {
            // Passing false means stopAndLog neither reads the clock nor logs.
            stopAndLog(typeOfPeriod, false);
        }


        /**
         * Always measures and returns the elapsed time. The comparison is strict, so with a
         * threshold of 200 a period of exactly 200 is not logged.
         */
        public long logIfSlower(String typeOfPeriod, long msThresholdTime) {
            long result = System.currentTimeMillis() - startTime;
            long period = result;
            if (period > msThresholdTime)
                logTiming(typeOfPeriod + " -> \t" + period);
            return result;
        }


        public void logSeconds(String typeOfPeriod) {
            long period = System.currentTimeMillis() - startTime;
            if (period > 0)
                logTiming(typeOfPeriod + period / 1000);
        }

    }

}
