/*
 * Integer constants for the five ways a region bitmap is combined with the page, plus a
 * registration that pairs each constant's name with the same number.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Operators used to combine a region bitmap with the page bitmap.
 */
final class CombinationOperator extends EnumBase {

    private CombinationOperator() {
    }

    public static final int OR = 0;

    public static final int AND = 1;

    public static final int XOR = 2;

    public static final int XNOR = 3;

    public static final int REPLACE = 4;

    static {
        // Each registered name carries the same number as its int constant above; changing one
        // without the other would make the two disagree.
        register(new EnumRegistration(CombinationOperator.class, Integer.class) {{
            add("Or", 0L);
            add("And", 1L);
            add("Xor", 2L);
            add("Xnor", 3L);
            add("Replace", 4L);
        }});
    }
}
