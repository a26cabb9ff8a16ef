package com.belvovio.editor.internal.c.a.ms.core.logger;

import java.lang.reflect.Method;

/**
 * Class-wrapper to use Apache Log4j Logger through reflection. Log4j logger will be used only if
 * next condition are true:
 * <ul>
 * <li>System property aspose.debug is set to "enabled" (case insensitive)</li>
 * <li>Log4j jar and dependencies were added to classpath</li>
 * </ul>
 * In all other cases this logger is passive.
 */
public final class Log4jLogger {
    /**
     * True when debug logging is turned on and the Log4j logger was found.
     */
    private static boolean AsposeDebugEnabled = false;
    /**
     * Debug message formatter.
     */
    public static abstract class MessageFormatter {
        public abstract String format(String message, Object... args);
    }
    /////////////////////////////////////////////////////////////////////////////////////
    // Apache Log4j Logger
    private static Object logger;
    private static Method getLogger;
    private static Method debug1;
    private static Method debug2;

    static {
        try {
            // Reading the property can throw, for example under a security manager. Any failure
            // leaves debug logging off.
            AsposeDebugEnabled = "enabled".equalsIgnoreCase(System.getProperty("aspose.debug"));
        } catch (Exception e) {
            // do nothing
        }
        if (AsposeDebugEnabled) {
            try {
                // Log4j is reached only through reflection, so it need not be on the classpath.
                // Any missing class or method leaves logger null.
                Class log4jLogger = Class.forName("org.apache.log4j.Logger");
                getLogger = log4jLogger.getMethod("getLogger", String.class);
                debug1 = log4jLogger.getMethod("debug", Object.class);
                debug2 = log4jLogger.getMethod("debug", Object.class, Throwable.class);
                logger = getLogger.invoke(null, "Aspose");
            } catch (Exception e) {
                // do nothing
            }
        }
        // Debug stays on only if the logger was actually obtained. This is decided once at class
        // load and never changes afterwards.
        AsposeDebugEnabled &= logger != null;
    }

    public static boolean isDebugEnabled() {
        return AsposeDebugEnabled;
    }

    public static void debug(String message) {
        if (isDebugEnabled()) {
            try {
                // Failures inside Log4j are swallowed so that logging never breaks the caller.
                debug1.invoke(logger, message);
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    /**
     * The formatter is called only when debug is enabled, so disabled logging costs no formatting.
     */
    public static void debug(MessageFormatter formatter, String format, Object... args) {
        if (isDebugEnabled()) {
            try {
                debug1.invoke(logger, formatter.format(format, args));
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    public static void debug(String message, Throwable t) {
        if (isDebugEnabled()) {
            try {
                debug2.invoke(logger, message, t);
            } catch (Exception e) {
                // do nothing
            }
        }
    }
}
