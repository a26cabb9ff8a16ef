/*
 * Sends debug messages to a log4j 1.x Logger that is looked up by reflection. The static
 * initializer decides once whether logging is on. A system property, or else an environment
 * variable of the same name, must equal "enabled" in any case, and the Logger class, both debug
 * methods and a named logger must all be found. When any of these is missing, the debug calls do
 * nothing.
 */
package com.belvovio.editor.internal.c.a.e.internal.logging;

import java.lang.reflect.Method;

public final class Debug2 {
    private static Object logger;
    private static Method getLoggerMethod;
    private static Method debugMethod;
    private static Method debugThrowableMethod;
    private static boolean enabled;

    // Enabled by the "aspose.debug" property or environment variable; log4j is looked up reflectively
    static {
        try {
            String property = System.getProperty("aspose.debug");
            if (property == null) {
                property = System.getenv("aspose.debug");
            }
            // Calling equalsIgnoreCase on the literal means a missing property gives false rather
            // than an exception.
            enabled = "enabled".equalsIgnoreCase(property);
        } catch (Exception e) {
        }

        if (enabled) {
            try {
                Class<?> loggerClass = Class.forName("org.apache.log4j.Logger");
                getLoggerMethod = loggerClass.getMethod("getLogger", String.class);
                debugMethod = loggerClass.getMethod("debug", Object.class);
                debugThrowableMethod = loggerClass.getMethod("debug", Object.class, Throwable.class);
                logger = getLoggerMethod.invoke(null, "Aspose");
            } catch (Exception e) {
            }
        }
        // A failed lookup leaves logger null, which turns logging off, so the debug methods never
        // reach Method fields that were never set.
        enabled = enabled && logger != null;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String message) {
        if (isEnabled()) {
            try {
                // Exceptions from the reflective call, including ones thrown by the logger, are
                // swallowed here, so a logging failure does not reach the caller.
                debugMethod.invoke(logger, message);
            } catch (Exception e) {
            }
        }
    }

    public static void debug(String message, Throwable throwable) {
        if (isEnabled()) {
            try {
                debugThrowableMethod.invoke(logger, message, throwable);
            } catch (Exception e) {
            }
        }
    }

    public abstract static class Marker {
    }
}
