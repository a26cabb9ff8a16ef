/*
 * Declares the fill-rule codes as int constants and, when the class is initialized, registers a
 * table that maps each code to its constant name.
 */
package com.belvovio.editor.internal.c.a.i.internal.fillrule;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FillRule extends Enum {

    public static final int NonZero = 0;

    public static final int EvenOdd = 1;

    /**
     Private constructor to prevent instantiation.
     */
    private FillRule() {
    }

    static {
        Enum.register(new FillRuleValues());
    }

}

final class FillRuleValues extends Enum.SimpleEnum {

    FillRuleValues() {
        // Names are keyed by Integer values, which match the int constants.
        super(FillRule.class, Integer.class);
        addConstant("NonZero", FillRule.NonZero);
        addConstant("EvenOdd", FillRule.EvenOdd);
    }

}
