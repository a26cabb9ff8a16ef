/*
 * Static entry points that pass assertions, failure reports, formatted error, warning and
 * information lines, and category-tagged writes on to Trace. The class keeps no state of its own:
 * the enabled flag, indent level and indent size are read from and written to Trace. Overloads
 * differ mainly in whether they add a category, a condition or format arguments, and each maps to
 * exactly one Trace method.
 */
package com.belvovio.editor.internal.c.a.i.internal.checks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Static facade that forwards to {@link Trace}.
 */
public class Debug2 {
    /**
     * Private so the class is used only through its static methods.
     */
    private Debug2() {
    }

    public static void checkCondition(boolean condition) {
        Trace.assertTrue(condition);
    }

    public static void checkCondition(boolean condition, String message) {
        Trace.assertTrueWithMessage(condition, message);
    }

    public static void checkCondition(boolean condition, String message, String detailMessage) {
        Trace.assertTrueWithCategory(condition, message, detailMessage);
    }

    public static void checkState() {
        Trace.failNotImplemented();
    }

    public static void reportError(String message) {
        Trace.failWithMessage(message);
    }

    /**
     * With two String arguments Java picks this fixed-arity overload over the varargs one, so the
     * second string goes to Trace as a category and no formatting takes place.
     */
    public static void reportError(String message, String detailMessage) {
        Trace.failWithCategory(message, detailMessage);
    }

    public static void enableTracing() {
        Trace.throwNotImplemented();
    }

    public static void disableTracing() {
        Trace.abortNotImplemented();
    }

    /**
     * Throws directly instead of going through Trace.
     */
    public static void throwNotImplemented() {
        throw new NotImplementedException();
    }

    public static void reportError2(String message) {
        // Wraps the message in the "Error: 0 : {0}" pattern before writing, e.g. "disk full" is
        // written as "Error: 0 : disk full".
        Trace.writeTraceLine(StringHelper.format("Error: 0 : {0}", new Object[]{message}));
    }

    public static void reportError(String payloadFormat, Object... values) {
        // Formats twice: first the caller's pattern with its values, then the result in the prefix
        // pattern. For example ("{0} of {1}", 3, 5) becomes "Error: 0 : 3 of 5", and braces in the
        // formatted payload are not read as placeholders again.
        Trace.writeTraceLine(StringHelper.format("Error: 0 : {0}", new Object[]{StringHelper.format(payloadFormat, values)}));
    }

    public static void reportInformation(String message) {
        Trace.writeTraceLine(StringHelper.format("Information: 0 : {0}", new Object[]{message}));
    }

    public static void reportInformation(String payloadFormat, Object... values) {
        // Same two-step formatting as the error overload, with the "Information" prefix.
        Trace.writeTraceLine(StringHelper.format("Information: 0 : {0}", new Object[]{StringHelper.format(payloadFormat, values)}));
    }

    public static void reportWarning(String message) {
        Trace.writeTraceLine(StringHelper.format("Warning: 0 : {0}", new Object[]{message}));
    }

    public static void reportWarning(String payloadFormat, Object... values) {
        // Reached only with non-String extra arguments or more than one argument; a single String
        // argument selects the category overload further down.
        Trace.writeTraceLine(StringHelper.format("Warning: 0 : {0}", new Object[]{StringHelper.format(payloadFormat, values)}));
    }

    public static void flush() {
        Trace.unsupported();
    }

    public static void checkValue(Object value) {
        Trace.writeObject(value);
    }

    public static void traceMessage(String message) {
        Trace.writeLine(message);
    }

    public static void checkValue(Object value, String category) {
        Trace.writeObjectWithCategory(value, category);
    }

    public static void traceMessage(String message, String category) {
        Trace.writeLineWithCategory(message, category);
    }

    public static void checkValue(boolean condition, Object value) {
        Trace.writeObjectIf(condition, value);
    }

    public static void traceCondition(boolean condition, String message) {
        // A String message selects this overload over the Object one and goes to writeLineIf;
        // other objects go to writeExceptionIf.
        Trace.writeLineIf(condition, message);
    }

    public static void checkValue(boolean condition, Object value, String category) {
        Trace.writeObjectWithCategoryIf(condition, value, category);
    }

    public static void traceCondition(boolean condition, String message, String category) {
        Trace.writeLineWithCategoryIf(condition, message, category);
    }

    public static void writeLine(String message) {
        Trace.writeTraceLine(message);
    }

    public static void traceValue(Object value) {
        Trace.writeObjectOrException(value);
    }

    public static void traceValue(Object value, String category) {
        Trace.writeExceptionWithCategory(value, category);
    }

    public static void reportWarning(String message, String category) {
        // Writes with a category and adds no "Warning" prefix, unlike the single-argument
        // reportWarning.
        Trace.writeCategoryLine(message, category);
    }

    public static void traceCondition(boolean condition, Object data) {
        Trace.writeExceptionIf(condition, data);
    }

    public static void reportWarningIf(boolean condition, String message) {
        Trace.writeTraceLineIf(condition, message);
    }

    public static void traceCondition(boolean condition, Object data, String category) {
        Trace.writeExceptionWithCategoryIf(condition, data, category);
    }

    public static void reportWarningIf(boolean condition, String message, String category) {
        Trace.writeCategoryLineIf(condition, message, category);
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }

    public static void setEnabled(boolean value) {
        Trace.setEnabled(value);
    }

    public static int getErrorCount() {
        // Returns Trace's indent level; no error count is kept here.
        return Trace.getIndentLevel();
    }

    public static void setIndentLevel(int value) {
        Trace.setIndentLevel(value);
    }

    public static int getWarningCount() {
        // Returns Trace's indent size; no warning count is kept here.
        return Trace.getIndentSize();
    }

    public static void setIndentSize(int value) {
        Trace.setIndentSize(value);
    }
}
