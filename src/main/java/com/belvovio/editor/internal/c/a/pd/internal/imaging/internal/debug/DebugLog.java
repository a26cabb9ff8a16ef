package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.debug;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

import java.lang.reflect.Method;

/**
 * Helper class for logging events in 3-rd party assemblies.
 */
public final class DebugLog {
    private static boolean enabled;
    private static Object logger;
    private static Method getLoggerMethod;
    private static Method debugMethod;
    private static Method debugThrowableMethod;

    /**
     * Returns whether debug information logging is enabled.
     *
     * @return <c>true</c> if debug information logging enabled; otherwise, <c>false</c>.
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Logs a message
     *
     * @param message A string object which is a message being logged.
     */
    public static void debug(String message) {
        if (isEnabled()) {
            try {
                // A failure inside the logger is swallowed so that logging does not disturb the
                // caller.
                debugMethod.invoke(logger, message);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Logs a message using format.
     *
     * @param formatter Message formatter.
     * @param format    A message format string.
     * @param args      An array of argument objects.
     */
    public static void debugFormat(MessageFormatter formatter, String format, Object... args) {
        if (isEnabled()) {
            try {
                debugMethod.invoke(logger, formatter.format(format, args));
            } catch (FormatException fe) {
                try {
                    // A format failure is logged as the exception itself instead of being dropped.
                    debugThrowableMethod.invoke(logger, fe.toString(), fe);
                } catch (Exception e) {
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Logs a message representing an exception.
     *
     * @param message A string object which is a message being logged.
     * @param ex      An exception to log.
     */
    public static void debugException(String message, Throwable ex) {
        if (isEnabled()) {
            try {
                debugThrowableMethod.invoke(logger, message, ex);
            } catch (Exception e) {
            }
        }
    }

    static {
        try {
            // The system property takes precedence over the environment variable. Only the value
            // "enabled", in any letter case, turns logging on.
            String debugSetting = System.getProperty("aspose.debug");
            if (debugSetting == null) {
                debugSetting = System.getenv("aspose.debug");
            }

            DebugLog.enabled = "enabled".equalsIgnoreCase(debugSetting);
        } catch (Exception e) {
            // might happen if security manager is activated
        }

        if (DebugLog.enabled) {
            try {
                // log4j is reached through reflection, so this class works without it on the
                // classpath. Any failure here leaves the logger null.
                Class loggerClass = Class.forName("org.apache.log4j.Logger");
                DebugLog.getLoggerMethod = loggerClass.getMethod("getLogger", String.class);
                DebugLog.debugMethod = loggerClass.getMethod("debug", Object.class);
                DebugLog.debugThrowableMethod = loggerClass.getMethod("debug", Object.class, Throwable.class);
                DebugLog.logger = DebugLog.getLoggerMethod.invoke(null, "Aspose");
            } catch (Exception e) {
            }
        }

        // Logging stays on only when it was requested and a logger was obtained. The logger is
        // assigned after all three methods, so a non-null logger means every method is set.
        DebugLog.enabled &= DebugLog.logger != null;
    }

    public abstract static class MessageFormatter {
        /**
         * Formats a message.
         *
         * @param format A message format string.
         * @param args   An array of argument objects.
         */
        public abstract String format(String format, Object... args);
    }
}
