/*
 * Static debug output helpers that all end in Log. Plain writes go through Log.log, formatted
 * writes through Log.logWithCategory with the private sink category, and exceptions through
 * writeException according to a DebugLevel.
 */
package com.belvovio.editor.internal.compat.base.net.internal.diagnostics;

import com.belvovio.editor.internal.c.a.s.internal.logging.Log;

public class Debug2 {

    public enum DebugLevel {
        None,
        Message,
        Full;

        public static DebugLevel[] getAllLevels() {
            return (DebugLevel[]) values().clone();
        }
    }

    private static boolean enabled = true;
    private static int indentLevel = 0;
    private static int indentCount = 0;
    private static DebugLevel level = DebugLevel.Full;

    private static final Log.Category sink = new Log.Category() {
    };

    /**
     * These rely on Java assert, so they check nothing unless assertions are enabled with -ea, and
     * only then does fail throw AssertionError.
     */
    public static void assertCondition(boolean condition) {
        assert condition;
    }

    public static void assertConditionWithMessage(boolean condition, String message) {
        assert condition : message;
    }

    public static void fail(String message) {
        assert false : message;
    }

    public static void writeLine(String message) {
        write(message);
    }

    public static void write(String message) {
        Log.log(message);
    }

    public static void writeFormat(String message, Object... args) {
        Log.logWithCategory(sink, message, args);
    }

    public static void writeVerbose(String message) {
        write(message);
    }

    public static void writeLineIf(boolean condition, String message) {
        if (condition) {
            writeVerbose(message);
        }
    }

    /**
     * Message logs the exception's toString, Full logs it as an error with the throwable attached,
     * and None writes nothing.
     */
    public static void writeException(Throwable e, DebugLevel debugLevel) {
        switch (debugLevel) {
            case Message:
                write(e.toString());
                break;
            case Full:
                Log.logError(e.toString(), e);
                break;
        }
    }

    /**
     * Uses the static level, which starts as Full.
     */
    public static void writeExceptionDefault(Throwable e) {
        writeException(e, Debug2.level);
    }

}
