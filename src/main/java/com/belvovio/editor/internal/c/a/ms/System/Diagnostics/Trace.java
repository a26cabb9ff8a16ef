/*
 * A static facade over Debug. Assertion, fail and write calls are forwarded unchanged, so their
 * output and exceptions match Debug's. The AutoFlush and indent properties read and write Debug's
 * static fields, so Trace and Debug share one set of settings. The traceError, traceInformation
 * and traceWarning families add a level prefix and send the result through Debug.writeLine as one
 * entry. The private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.ms.System.Diagnostics;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Trace facade that forwards to {@link Debug}.
 */
public class Trace {

    // Constructors

    // Do not allow this class to be instantiated

    private Trace() { }

    //
    // Public static methods
    //

    public static void assert_(boolean condition) {
        Debug.assert_(condition);
    }

    public static void assert_(boolean condition, String message) {
        Debug.assert_(condition, message);
    }

    public static void assert_(boolean condition, String message, String detailMessage) {
        Debug.assert_(condition, message, detailMessage);
    }

    public static void close() {
        Debug.close();
    }

    public static void fail(String message) {
        Debug.fail(message);
    }

    public static void fail(String message, String detailMessage) {
        Debug.fail(message, detailMessage);
    }

    public static void flush() {
        Debug.flush();
    }

    public static void indent() {
        Debug.indent();
    }

    public static void refresh() {
        throw new NotImplementedException();
    }

    public static void traceError(String message) {
        // For example, the message "disk full" is logged as "Error: 0 : disk full".
        Debug.writeLine(StringExtensions.format("Error: 0 : {0}", message));
    }

    public static void traceError(String format, Object... args) {
        // The caller's format is expanded first and the result is inserted as {0}, so braces
        // produced by args are not reinterpreted. For example, "{0} of {1}" with 3 and 5 gives
        // "Error: 0 : 3 of 5".
        Debug.writeLine(StringExtensions.format("Error: 0 : {0}",
            StringExtensions.format(format, args)));
    }

    public static void traceInformation(String message) {
        // Same shape as traceError, with the Information prefix.
        Debug.writeLine(StringExtensions.format("Information: 0 : {0}", message));
    }

    public static void traceInformation(String format, Object... args) {
        Debug.writeLine(StringExtensions.format("Information: 0 : {0}",
            StringExtensions.format(format, args)));
    }

    public static void traceWarning(String message) {
        // Same shape as traceError, with the Warning prefix.
        Debug.writeLine(StringExtensions.format("Warning: 0 : {0}", message));
    }

    public static void traceWarning(String format, Object... args) {
        Debug.writeLine(StringExtensions.format("Warning: 0 : {0}",
            StringExtensions.format(format, args)));
    }

    public static void unindent() {
        Debug.unindent();
    }

    /**
     * Forwarded to Debug.write, so value must be non-null there.
     */
    public static void write(Object value) {
        Debug.write(value);
    }

    public static void write(String message) {
        Debug.write(message);
    }

    public static void write(Object value, String category) {
        Debug.write(value, category);
    }

    public static void write(String message, String category) {
        Debug.write(message, category);
    }

    public static void writeIf(boolean condition, Object value) {
        Debug.writeIf(condition, value);
    }

    public static void writeIf(boolean condition, String message) {
        Debug.writeIf(condition, message);
    }

    public static void writeIf(boolean condition, Object value, String category) {
        Debug.writeIf(condition, value, category);
    }

    public static void writeIf(boolean condition, String message, String category) {
        Debug.writeIf(condition, message, category);
    }

    public static void writeLine(String message) {
        Debug.writeLine(message);
    }

    public static void writeLine(Object value) {
        Debug.writeLine(value);
    }

    /**
     * Through Debug this yields two log entries, the category prefix and then the value.
     */
    public static void writeLine(Object value, String category) {
        Debug.writeLine(value, category);
    }

    public static void writeLine(String message, String category) {
        Debug.writeLine(message, category);
    }

    public static void writeLineIf(boolean condition, Object value) {
        Debug.writeLineIf(condition, value);
    }

    public static void writeLineIf(boolean condition, String message) {
        Debug.writeLineIf(condition, message);
    }

    public static void writeLineIf(boolean condition, Object value, String category) {
        Debug.writeLineIf(condition, value, category);
    }

    public static void writeLineIf(boolean condition, String message, String category) {
        Debug.writeLineIf(condition, message, category);
    }

    //
    // Public static properties
    //

    public static boolean get_AutoFlush() {
        // Reads Debug's static field, so a value set through either class is visible through both.
        return Debug.get_AutoFlush();
    }

    public static void set_AutoFlush(boolean autoFlush) {
        Debug.set_AutoFlush(autoFlush);
    }

    public static int get_IndentLevel() {
        return Debug.get_IndentLevel();
    }

    public static void set_IndentLevel(int indentLevel) {
        // Writes Debug's field directly; Trace keeps no indent state of its own.
        Debug.set_IndentLevel(indentLevel);
    }

    public static int get_IndentSize() {
        return Debug.get_IndentSize();
    }

    public static void set_IndentSize(int indentSize) {
        Debug.set_IndentSize(indentSize);
    }
}
