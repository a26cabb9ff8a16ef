/*
 * Holds five int-coded DashStyle instances, codes 0 to 4, in a constantN set and a named set that
 * share codes but not objects; value returns an instance's code as an int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;

public final class DashStyle extends EnumBase<DashStyle> {
    protected DashStyle() {
    }

    protected DashStyle(int value) {
        super(value);
    }

    public static final int value0 = 0;
    public static final DashStyle constant0 = new DashStyle(value0);
    public static final int value1 = 1;
    public static final DashStyle constant1 = new DashStyle(value1);
    public static final int value2 = 2;
    public static final DashStyle constant2 = new DashStyle(value2);
    public static final int value3 = 3;
    public static final DashStyle constant3 = new DashStyle(value3);
    public static final int value4 = 4;
    public static final DashStyle constant4 = new DashStyle(value4);

    // The names the CSS converter uses for these codes.
    public static final DashStyle NORMAL = new DashStyle(0);
    public static final DashStyle SPELL_OUT = new DashStyle(1);
    public static final DashStyle DIGITS = new DashStyle(2);
    public static final DashStyle LITERAL_PUNCTUATION = new DashStyle(3);
    /**
     * NO_PUNCTUATION is the highest code, 4; no field here carries 5 or more.
     */
    public static final DashStyle NO_PUNCTUATION = new DashStyle(4);

    static {
        EnumBase.register(DashStyle.class);
    }

    /**
     * Returns getValue so callers can switch on an instance's code against the compile-time valueN
     * case labels.
     */
    public int value()
    {
        return getValue();
    }
}
