/*
 * Condition checks are forwarded to DebugLog only while the static enabled flag is true. The flag
 * starts false, so calls do nothing, though callers still evaluate their arguments.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.internal.diagnostics.DebugLog;

class ContractAssert {
    static boolean enabled = false;

    public static void assertTrue(boolean condition) {
        if (enabled) {
            DebugLog.checkCondition(condition);
        }
    }

    public static void assertTrueWithMessage(boolean condition, String message) {
        if (enabled) {
            DebugLog.checkConditionWithMessage(condition, message);
        }
    }
}
