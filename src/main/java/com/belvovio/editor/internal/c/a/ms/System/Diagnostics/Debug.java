/*
 * Static diagnostics helper. Its assert_ and fail methods throw AssertionError, and its write,
 * writeLine and print variants all end in print or a direct Log4jLogger.debug call, so each
 * produces debug-level log entries. Conditional variants only test their flag before delegating,
 * and category variants add the category text in front. Throwables passed to writeLine go through
 * writeThrowable, which reports them according to the class-wide throwableInformationLevel. All
 * state is static, so settings and output are shared by every caller, including Trace, which
 * forwards here.
 */
package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.core.logger.Log4jLogger;

/**
 * Debug diagnostics emitted through the log4j logger.
 */
public class Debug {
    /**
     * None matches no case in writeThrowable's switch and so logs nothing; Message logs only the
     * exception's toString text.
     */
    public enum ThrowableInformationLevel {
        None,       // Don't write the exception at all
        Message,    // Write the message of the exception
        Full        // Write the entire stack trace (default)
    }

    //
    // Public static methods
    //

    public static void assert_(boolean condition) {
        // Thrown explicitly, so the check runs even when the JVM has assertions disabled.
        if (!condition) {
            throw new AssertionError();
        }
    }

    public static void assert_(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError(message);
        }
    }

    public static void assert_(boolean condition, String message, String detailMessage) {
        // Message and detail are joined by one space, e.g. "bad" and "x=3" give "bad x=3"; a null
        // part appears as the text null.
        if (!condition) {
            throw new AssertionError(message + " " + detailMessage);
        }
    }

    public static void close() {
        throw new NotImplementedException();
    }

    public static void fail(String message) {
        // Throws unconditionally, so no code after a fail call in the caller is reached.
        throw new AssertionError(message);
    }

    public static void fail(String message, String detailMessage) {
        throw new AssertionError(message + " " + detailMessage);
    }

    public static void flush() {
        throw new NotImplementedException();
    }

    public static void indent() {
        throw new NotImplementedException();
    }

    public static void unindent() {
        throw new NotImplementedException();
    }

    public static void write(Object value) {
        // value must be non-null, since toString is called on it directly.
        print(value.toString());
    }

    public static void write(String message) {
        print(message);
    }

    public static void write(Object value, String category) {
        // The category comes first, e.g. value 5 with category "IO" logs "IO: 5".
        print(StringExtensions.format("{0}: {1}", category, value.toString()));
    }

    public static void write(String message, String category) {
        print(StringExtensions.format("{0}: {1}", category, message));
    }

    public static void writeIf(boolean condition, Object value) {
        // Each writeIf overload only checks the condition and delegates to the matching write
        // overload.
        if (condition)
            write(value);
    }

    public static void writeIf(boolean condition, String message) {
        if (condition)
            write(message);
    }

    public static void writeIf(boolean condition, Object value, String category) {
        if (condition)
            write(value, category);
    }

    public static void writeIf(boolean condition, String message, String category) {
        if (condition)
            write(message, category);
    }

    //
    // Public static methods - not standard
    //

    public static String getCallerClassName() {
        // Index 0 of the trace is this method itself, so index 1 is the method that called
        // getCallerClassName, and that method's class name is returned.
        return new Throwable().getStackTrace()[1].getClassName();
    }

    public static void print(String message) {
        // The message is logged as given, with no placeholder expansion.
        Log4jLogger.debug(message);
    }

    public static void print(String message, Object... params) {
        // The shared formatter leaves the message untouched when params is empty and otherwise
        // expands {n} placeholders.
        Log4jLogger.debug(message_formatter, message, params);
    }

    public static void writeLine(String message) {
        print(message);
    }

    public static void writeLine(Object value) {
        // Throwables go to writeThrowable so the current level decides how much of them is logged;
        // other values are logged by their toString text.
        if (value instanceof Throwable)
            writeThrowable((Throwable)value);
        else
            print(value.toString());
    }

    public static void writeLine(Object value, String category) {
        // Produces two separate log entries, the category prefix and then the value, because write
        // and writeLine each call print.
        write(category + ": ");
        writeLine(value);
    }

    public static void writeLine(String message, String category) {
        write(category + ": ");
        writeLine(message);
    }

    public static void writeLineIf(boolean condition, Object value) {
        if (condition)
            writeLine(value);
    }

    public static void writeLineIf(boolean condition, String message) {
        if (condition)
            writeLine(message);
    }

    public static void writeLineIf(boolean condition, Object value, String category) {
        if (condition)
            writeLine(value, category);
    }

    public static void writeLineIf(boolean condition, String message, String category) {
        if (condition)
            writeLine(message, category);
    }

    public static void writeThrowable(Throwable exception, ThrowableInformationLevel level) {
        switch (level) {
            case Message: print(exception.toString()); break;
            case Full: Log4jLogger.debug(exception.toString(), exception); break;
            default: break;
        }
    }

    public static void writeThrowable(Throwable exception) {
        // Uses the class-wide level, which starts at Full.
        writeThrowable(exception, throwableInformationLevel);
    }

    //
    // Public static properties
    //

    public static boolean get_AutoFlush() {
        return autoFlush;
    }

    public static void set_AutoFlush(boolean value) {
        autoFlush = value;
    }

    public static int get_IndentLevel() {
        return indentLevel;
    }

    public static void set_IndentLevel(int value) {
        indentLevel = value;
    }

    public static int get_IndentSize() {
        return indentSize;
    }

    public static void set_IndentSize(int value) {
        indentSize = value;
    }

    //
    // Private fields
    //

    private static boolean autoFlush = true;

    private static int indentLevel = 0;

    private static int indentSize = 0;

    /**
     * Output write exception to appropriate output. (Default: Full)
     */
    private static ThrowableInformationLevel throwableInformationLevel = ThrowableInformationLevel.Full;

    //
    // Private static fields
    //

    private static final Log4jLogger.MessageFormatter message_formatter = new Log4jLogger.MessageFormatter() {
        @Override
        public String format(String format, Object... params) {
            // With no params the format is returned verbatim, so braces in a plain message are not
            // parsed; e.g. "{0} items" with params 3 gives "3 items".
            return params.length == 0 ? format : StringExtensions.format(format, params);
        }
    };
}
