package com.belvovio.editor.internal.c.a.pd.internal.threading2;

import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;

/**
 * Debug.Assert under the name this code imports: a false condition fails with an AssertionError
 * carrying the message (as the runtime's Debug.assert_).
 */
public final class Assert {

    private Assert() {
    }

    public static void isTrue(boolean condition) {
        Debug.assert_(condition);
    }

    public static void isTrue(boolean condition, String message) {
        Debug.assert_(condition, message);
    }

    public static void check(boolean condition) {
        Debug.assert_(condition);
    }

    public static void check(boolean condition, String message) {
        Debug.assert_(condition, message);
    }

    /**
     * Fails unconditionally with the message.
     */
    public static void fail(String message) {
        Debug.fail(message);
    }
}
