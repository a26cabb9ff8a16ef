/*
 * Holds four int-coded LineCap2 instances, codes 0 to 3, named AUTO, START, END and NONE and also
 * kept as constantN, plus value to read an instance's code.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class LineCap2 extends EnumBase<LineCap2> {
    protected LineCap2() {
    }

    protected LineCap2(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final LineCap2 constant0 = new LineCap2(value0);
    public static final int value1 = 1;
    public static final LineCap2 constant1 = new LineCap2(value1);
    public static final int value2 = 2;
    public static final LineCap2 constant2 = new LineCap2(value2);
    public static final int value3 = 3;
    public static final LineCap2 constant3 = new LineCap2(value3);

    // The names the CSS converter uses for these codes.
    public static final LineCap2 AUTO = new LineCap2(0);
    public static final LineCap2 START = new LineCap2(1);
    public static final LineCap2 END = new LineCap2(2);
    /**
     * NONE has code 3 here, unlike classes in this package where NONE is 0.
     */
    public static final LineCap2 NONE = new LineCap2(3);

    static {
        register(LineCap2.class);
    }

    /**
     * Gives the getValue result as an int, ready for a switch on the valueN labels.
     */
    public int value()
    {
        return getValue();
    }
}
