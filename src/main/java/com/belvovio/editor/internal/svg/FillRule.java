package com.belvovio.editor.internal.svg;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class FillRule extends Enum {
    private FillRule() {
    }

    static {
        // Registers the names and values when the class loads.
        Enum.register(new FillRuleEnum());
    }

    private static final class FillRuleEnum extends Enum.SimpleEnum {
        FillRuleEnum() {
            super(FillRule.class, Integer.class);
            // These values must match NON_ZERO and EVEN_ODD below; change both together.
            addConstant("NonZero", 0L);
            addConstant("EvenOdd", 1L);
        }
    }


    /**
     * The fill rule is a non-zero winding rule.
     */
    public static final int NON_ZERO = 0;

    /**
     * The fill rule is an even-odd rule.
     */
    public static final int EVEN_ODD = 1;

}
