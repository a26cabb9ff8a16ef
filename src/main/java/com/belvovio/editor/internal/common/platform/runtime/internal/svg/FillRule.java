/*
 * Declares the two fill-rule integer constants and registers their names with Enum, so the value 0
 * maps to NonZero and 1 maps to EvenOdd.
 */
package com.belvovio.editor.internal.common.platform.runtime.internal.svg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Fill rule is enumeration
 */
public final class FillRule extends Enum {

    /**
     * Non-zero fill rule
     */
    public static final int nonZero = 0;

    /**
     * Even-odd fill rule
     */
    public static final int evenOdd = 1;

    /**
     * Private constructor
     */
    private FillRule() {
    }

    private static final class FillRuleValues extends Enum.SimpleEnum {
        FillRuleValues() {
            super(FillRule.class, Integer.class);

            addConstant("NonZero", (long) nonZero);
            addConstant("EvenOdd", (long) evenOdd);
        }
    }

    static {
        // Runs when the class is initialized. Reading nonZero or evenOdd alone does not trigger
        // it, because they are compile-time constants.
        Enum.register(new FillRuleValues());
    }
}
