/*
 * Holds four int-coded ArrowType instances, codes 0 to 3, under two sets of fields that share
 * codes but not objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class ArrowType extends EnumBase<ArrowType> {
    protected ArrowType() {
    }

    protected ArrowType(int value) {
        super(value);
    }

    /**
     * The valueN ints are compile-time constants, so callers get the number inlined and must be
     * recompiled if one changes.
     */
    public static final int value0 = 0;
    public static final ArrowType constant0 = new ArrowType(value0);
    public static final int value1 = 1;
    public static final ArrowType constant1 = new ArrowType(value1);
    public static final int value2 = 2;
    public static final ArrowType constant2 = new ArrowType(value2);
    public static final int value3 = 3;
    public static final ArrowType constant3 = new ArrowType(value3);

    // The names the CSS converter uses for these codes.
    public static final ArrowType Above = new ArrowType(0);
    public static final ArrowType Behind = new ArrowType(1);
    public static final ArrowType Front = new ArrowType(2);
    public static final ArrowType Back = new ArrowType(3);

    static {
        // Runs once, on first use of the class, after every field above is assigned.
        EnumBase.register(ArrowType.class);
    }
}
