/*
 * Logging entry points whose bodies do nothing; isEnabled returns a private flag that nothing in
 * this class assigns, so it stays false.
 */
package com.belvovio.editor.internal.c.a.s.internal.logging;

public final class Log
{

    private static boolean enabled;

    public static boolean isEnabled()
    {
        return Log.enabled;
    }

    public static void log(String message)
    {
    }

    public static void logWithCategory(Category category, String format, Object... arg)
    {
    }

    public static void logError(String message, Throwable ex)
    {
    }

    public static abstract class Category
    {

    }
}
