package com.belvovio.editor.internal.c.a.pd.internal.debug;

import com.belvovio.editor.internal.c.a.pd.internal.threading2.Assert;

/**
 * A helper class that simplifies debug mode management.
 */
public class DebugFacade {
    /**
     * Indicates if debug mode is enabled.
     * 
     * @return <c>true</c> if debug mode is enabled; otherwise, <c>false</c>.
     */
    public static boolean isEnabled() {
        // Read from Assert on every call and never cached here, so a change made through Assert
        // directly is seen at once.
        return Assert.isEnabled();
    }

    /**
     * Sets the value which indicates if debug mode is enabled.
     * 
     * @param value <c>true</c> if debug mode is enabled; otherwise, <c>false</c>.
     */
    public static void setEnabled(boolean value) {
        // Passed straight to Assert, because this class keeps no state of its own.
        Assert.setEnabled(value);
    }

    /**
     * Gets the current debug level.
     * 
     * @return The current debug level.
     */
    public static int getLevel() {
        return Assert.getLevel();
    }

    /**
     * Sets the value that indicates the current debug level.
     * 
     * @param value The current debug level.
     */
    public static void setLevel(int value) {
        // No range check is made here, so any int reaches Assert unchanged, including zero or a
        // negative value.
        Assert.setLevel(value);
    }

    /**
     * Gets the indent size.
     * 
     * @return The indent size.
     */
    public static int getIndentSize() {
        return Assert.getIndentSize();
    }

    /** Sets the indent size. */
    public static void setIndentSize(int value) {
        // As with the level, zero or negative sizes are forwarded without checking.
        Assert.setIndentSize(value);
    }

    /**
     * Sets a value indicating whether debug listener should be automatically flushed upon output of the information.
     * 
     * @param value <c>true</c> to flush the listener automatically; otherwise, <c>false</c>.
     */
    public static void setAutoFlush(boolean value) {
        Assert.setAutoFlush(value);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output.
     */
    public static void check(boolean isValid, String message) {
        // Java evaluates isValid and message before this call, so any cost or side effect of
        // building them happens even when debug mode is off.
        Assert.check(isValid, message);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output.
     * @param format Composite format string used to format message.
     */
    public static void check(boolean isValid, String message, String format) {
        // With three arguments and a String-typed message, the call binds here and the third
        // string is taken as a format. A message typed as Object binds to the category overload
        // instead. A null literal as message also picks this overload.
        Assert.check(isValid, message, format);
    }

    /** Clears the output buffer. */
    public static void clear() {
        Assert.clear();
    }

    /**
     * Writes a message to a default category to the listener.
     * 
     * @param message The text of the message to write.
     */
    public static void write(String message) {
        Assert.write(message);
    }

    /**
     * Writes a message to a specified category to the listener.
     * 
     * @param message The text of the message to write.
     * @param category Name of the category to write a message to.
     */
    public static void write(String message, String category) {
        Assert.write(message, category);
    }

    /**
     * Decreases the indent level.
     */
    public static void unindent() {
        // Calls to indent and unindent are not counted or paired here, so the caller must keep
        // them balanced.
        Assert.unindent();
    }

    /**
     * Increases the indent level.
     */
    public static void indent() {
        Assert.indent();
    }

    /**
     * Writes a line of text to a default category to the listener.
     * 
     * @param message The text of the message to write.
     */
    public static void writeLine(String message) {
        Assert.writeLine(message);
    }

    /**
     * Writes a formatted string to a default category to the listener.
     * 
     * @param format A composite format string.
     * @param args An object array containing zero or more objects to write.
     */
    public static void writeFormat(String format, Object... args) {
        // Called with only a format, args arrives as an empty array rather than null.
        Assert.writeFormat(format, args);
    }

    /**
     * Flushes output buffer of the listener.
     */
    public static void flush() {
        Assert.flush();
    }

    /**
     * Reports an error message to the listener.
     * 
     * @param message A message describing an error.
     */
    public static void fail(String message) {
        Assert.fail(message);
    }

    /**
     * Writes a category name and a value of a specified object to the listener.
     * 
     * @param value The object to write.
     */
    public static void write(Object value) {
        // A String argument binds to write(String) at compile time. This overload is reached only
        // for expressions typed as Object or another non-String type.
        Assert.write(value);
    }

    /**
     * Writes a message followed by a line terminator to a specified category to the listener.
     * 
     * @param message The text of the message to write.
     * @param category The category name used to organize the output.
     */
    public static void writeLine(String message, String category) {
        Assert.writeLine(message, category);
    }

    /**
     * Writes a category name and a value of a specified object to the listener.
     * 
     * @param value The object to write.
     * @param category The category name used to organize the output.
     */
    public static void write(Object value, String category) {
        Assert.write(value, category);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output.
     */
    public static void checkLine(boolean isValid, String message) {
        Assert.checkLine(isValid, message);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output.
     */
    public static void check(boolean isValid, Object message) {
        // Chosen over check(boolean, String) only when message is not statically typed as String.
        Assert.check(isValid, message);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output. If message is null - no message will be written.
     * @param category The category name used to organize the output.
     */
    public static void check(boolean isValid, Object message, String category) {
        // Reached only when message is statically not a String. With a String-typed message, the
        // call goes to the format overload of check.
        Assert.check(isValid, message, category);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output.
     * @param category The category name used to organize the output.
     */
    public static void checkLine(boolean isValid, String message, String category) {
        Assert.checkLine(isValid, message, category);
    }

    /**
     * Writes a line of text followed by line terminator to the listener.
     * 
     * @param message The text of the message to write.
     */
    public static void writeLine(Object message) {
        // As with write, String-typed arguments resolve to writeLine(String) and never reach this
        // overload.
        Assert.writeLine(message);
    }

    /**
     * Writes a line of text followed by line terminator to a specified category to the listener.
     * 
     * @param message The text of the message to write. If message is null - no message will be written.
     * @param category The category name used to organize the output.
     */
    public static void writeLine(Object message, String category) {
        Assert.writeLine(message, category);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output. If message is null - no message will be written.
     */
    public static void checkLine(boolean isValid, Object message) {
        // Chosen only for non-String message expressions, and String arguments go to
        // checkLine(boolean, String).
        Assert.checkLine(isValid, message);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output.
     * @param category The category name used to organize the output.
     */
    public static void checkLine(boolean isValid, Object message, String category) {
        Assert.checkLine(isValid, message, category);
    }

    /**
     * Reports an error message to the listener.
     * 
     * @param message A message describing an error.
     */
    public static void failWith(String message) {
        Assert.failWith(message);
    }

    /**
     * Reports an error message to the listener.
     * 
     * @param message A message describing an error.
     * @param detailMessage A user-supplied message.
     */
    public static void fail(String message, String detailMessage) {
        Assert.fail(message, detailMessage);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output.
     */
    public static void checkFail(boolean isValid, String message) {
        Assert.checkFail(isValid, message);
    }

    /**
     * Checks a condition and reports the error if the condition is <c>false</c>.
     * 
     * @param isValid The condition to check.
     * @param message The message to output.
     * @param detailMessage A user-supplied message.
     */
    public static void checkFail(boolean isValid, String message, String detailMessage) {
        Assert.checkFail(isValid, message, detailMessage);
    }
}
