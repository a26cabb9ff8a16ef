/*
 * Holds five int-coded Unit3 instances, codes 0 to 4, named NONE, FIRST, LAST, FORCE_END and
 * ALLOW_END, with each code also kept as a separate constantN object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class Unit3 extends EnumBase<Unit3> {
    /**
     * Both constructors are protected in a final class, so instances can be made only from this
     * package.
     */
    protected Unit3() {
    }

    protected Unit3(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final Unit3 constant0 = new Unit3(value0);
    public static final int value1 = 1;
    public static final Unit3 constant1 = new Unit3(value1);
    public static final int value2 = 2;
    public static final Unit3 constant2 = new Unit3(value2);
    public static final int value3 = 3;
    public static final Unit3 constant3 = new Unit3(value3);
    public static final int value4 = 4;
    public static final Unit3 constant4 = new Unit3(value4);

    // The names the CSS converter uses for these codes.
    public static final Unit3 NONE = new Unit3(0);
    public static final Unit3 FIRST = new Unit3(1);
    public static final Unit3 LAST = new Unit3(2);
    public static final Unit3 FORCE_END = new Unit3(3);
    public static final Unit3 ALLOW_END = new Unit3(4);

    static {
        // Runs once all ten instances are built.
        EnumBase.register(Unit3.class);
    }
}
